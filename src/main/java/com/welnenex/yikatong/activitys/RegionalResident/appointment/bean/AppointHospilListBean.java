/*
 * Holds one hospital of the appointment lists as plain strings, with a getter and a setter per
 * field. AppointHospAdapter shows its name, its grade and type names, its clinic count and its
 * distance.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.bean;

/** A hospital row of the appointment lists. */
public class AppointHospilListBean {

    /**
     * Grade id and grade name come as a pair; the adapter shows only the name.
     */
    private String commConfigUnitgradeId;
    private String commConfigUnitgradeName;
    /**
     * Type id and type name pair the same way; only the name is shown.
     */
    private String commConfigUnittypeId;
    private String commConfigUnittypeName;
    /**
     * Kept as a string, so it is shown exactly as given, with no number formatting.
     */
    private String dateClinicNum;
    /**
     * AppointHospAdapter appends km to it, so it is read as kilometres; being a string, it must be
     * parsed before any sort by distance.
     */
    private String distance;
    private String itemCode;
    private String itemName;
    /**
     * Latitude and longitude are strings as well; code that needs coordinates has to parse them
     * first.
     */
    private String hspLatitude;
    private String hspLongitude;
    private String tenantId;
    private String id;

    public String getCommConfigUnitgradeId() {
        return commConfigUnitgradeId;
    }

    public void setCommConfigUnitgradeId(String commConfigUnitgradeId) {
        this.commConfigUnitgradeId = commConfigUnitgradeId;
    }

    public String getCommConfigUnitgradeName() {
        return commConfigUnitgradeName;
    }

    public void setCommConfigUnitgradeName(String commConfigUnitgradeName) {
        this.commConfigUnitgradeName = commConfigUnitgradeName;
    }

    public String getCommConfigUnittypeId() {
        return commConfigUnittypeId;
    }

    public void setCommConfigUnittypeId(String commConfigUnittypeId) {
        this.commConfigUnittypeId = commConfigUnittypeId;
    }

    public String getCommConfigUnittypeName() {
        return commConfigUnittypeName;
    }

    public void setCommConfigUnittypeName(String commConfigUnittypeName) {
        this.commConfigUnittypeName = commConfigUnittypeName;
    }

    public String getDateClinicNum() {
        return dateClinicNum;
    }

    public void setDateClinicNum(String dateClinicNum) {
        this.dateClinicNum = dateClinicNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getHspLatitude() {
        return hspLatitude;
    }

    public void setHspLatitude(String hspLatitude) {
        this.hspLatitude = hspLatitude;
    }

    public String getHspLongitude() {
        return hspLongitude;
    }

    public void setHspLongitude(String hspLongitude) {
        this.hspLongitude = hspLongitude;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
