/*
 * A region name with the hospitals in it, as one element of the list the getHospitals request
 * returns.
 */
package com.welnenex.yikatong.bean;

import java.util.ArrayList;

public class HospitalAdressBean {

    private String regionName;
    private ArrayList<HospitalInfoBean> hospitalInfos;

    public String getRegionName() {
        return regionName;
    }

    public ArrayList<HospitalInfoBean> getHospitalInfos() {
        return hospitalInfos;
    }
}
