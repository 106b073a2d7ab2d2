/*
 * Holds profile details as strings that callers set one field at a time. The class has no getters,
 * so values set here can be read back only by code that reads the fields directly.
 */
package com.welnenex.yikatong.bean;

/** The user's details as kept in the "userInfo" preferences. */
public class UserInfo {

    private String name;
    private String commConfigSexId;
    private String commConfigSexName;
    private String idNo;
    private String email;
    private String mobileTel;
    private String photo;
    private String userId;
    /**
     * A string like every other field, so the birthday is kept unchecked, in whatever text form
     * the setter received.
     */
    private String birthday;
    /**
     * Also a plain string rather than a boolean; its text is stored exactly as given.
     */
    private String photoFlag;
    private String securityUserBaseinfoId;

    public void setName(String name) {
        this.name = name;
    }

    public void setCommConfigSexId(String commConfigSexId) {
        this.commConfigSexId = commConfigSexId;
    }

    public void setCommConfigSexName(String commConfigSexName) {
        this.commConfigSexName = commConfigSexName;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhotoFlag(String photoFlag) {
        this.photoFlag = photoFlag;
    }

    public void setSecurityUserBaseinfoId(String securityUserBaseinfoId) {
        this.securityUserBaseinfoId = securityUserBaseinfoId;
    }
}
