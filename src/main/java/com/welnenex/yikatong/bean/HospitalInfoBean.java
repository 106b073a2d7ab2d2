/*
 * One hospital's name, address and grade, filled by Gson from the field names and shown in
 * MedicalListAdapter's hospital rows.
 */
package com.welnenex.yikatong.bean;

public class HospitalInfoBean {

    private String hospitalName;
    private String address;
    private String grade;

    public String getHospitalName() {
        return hospitalName;
    }

    public String getAddress() {
        return address;
    }

    public String getGrade() {
        return grade;
    }
}
