package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean;

/** One entry of the backend's relationship dictionary. */
public class CommonRelationBean {

    private String itemName;
    private String itemCode;

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }
}
