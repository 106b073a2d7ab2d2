/*
 * The data of a getTrueName reply, read through getters only. Gson fills fields by their exact
 * names, so IDCardNumber and IDCardPhotoUrl must keep this casing, and an absent status stays 0.
 */
package com.welnenex.yikatong.bean;

public class TrueNameEndity {

    private int certificationStatus;
    private String name;
    private String IDCardNumber;
    private String IDCardPhotoUrl;
    private String realName;
    private String realNameID;
    private int realNameStatus;

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getName() {
        return name;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public String getIDCardPhotoUrl() {
        return IDCardPhotoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameID() {
        return realNameID;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }
}
