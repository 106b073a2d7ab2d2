/*
 * Holds one region of the picker with getters only; RegionAdapter shows itemName as the row text.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.bean;

/** A region of the region picker. */
public class AppointRegionlist {

    private String id;
    private String itemCode;
    private String itemName;

    public String getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }
}
