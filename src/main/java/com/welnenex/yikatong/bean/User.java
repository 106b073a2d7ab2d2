/*
 * Holds the user both as parsed from login, queryUser, updateUser and loadUser replies and as sent
 * in the getTrueName request body. Gson matches JSON keys to these field names exactly, so
 * upper-case fields such as TOKEN pair with upper-case keys, and renaming one breaks both parsing
 * and sending. Private fields with a setter and no getter, such as IDCARDNUMBER, reach the backend
 * when the object is sent as that body.
 */
package com.welnenex.yikatong.bean;

/** The logged-in user, as the backend sends it and UserManager keeps it. */
public class User {

    private String id;
    private String userId;
    private String name;
    private String CELLPHONENUMBER;
    private String TOKEN;
    private String PORTRAITURL;
    private String NICKNAME;
    private String PORTRAITNAME;
    private String IDCARDNUMBER;
    private String IDCARDPHOTOURL;
    /**
     * An int, so it reads 0 when a reply leaves it out; the same holds for realNameStatus.
     */
    private int CERTIFICATIONSTATUS;
    private String realName;
    private String realNameID;
    private int realNameStatus;
    /**
     * Passed as the cityCode query parameter of requests, for example queryPhysicalPackages.
     */
    private String CITYCODE;
    private String areaId;
    private String pid;
    private String teamId;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getCELLPHONENUMBER() {
        return CELLPHONENUMBER;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public String getPORTRAITURL() {
        return PORTRAITURL;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public String getPORTRAITNAME() {
        return PORTRAITNAME;
    }

    public void setPORTRAITNAME(String PORTRAITNAME) {
        this.PORTRAITNAME = PORTRAITNAME;
    }

    public void setIDCARDNUMBER(String IDCARDNUMBER) {
        this.IDCARDNUMBER = IDCARDNUMBER;
    }

    public void setIDCARDPHOTOURL(String IDCARDPHOTOURL) {
        this.IDCARDPHOTOURL = IDCARDPHOTOURL;
    }

    public void setCERTIFICATIONSTATUS(int CERTIFICATIONSTATUS) {
        this.CERTIFICATIONSTATUS = CERTIFICATIONSTATUS;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealNameID() {
        return realNameID;
    }

    public void setRealNameID(String realNameID) {
        this.realNameID = realNameID;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getPid() {
        return pid;
    }

    public String getTeamId() {
        return teamId;
    }
}
