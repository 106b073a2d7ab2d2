package com.welnenex.yikatong.activitys.RegionalResident.medicalrecords.bean;

import java.io.Serializable;

/** A hospital handed back by a hospital picker. */
public class HspBean implements Serializable {

    private String hspName;
    private String authorityId;

    public String getHspName() {
        return hspName;
    }

    public String getAuthorityId() {
        return authorityId;
    }
}
