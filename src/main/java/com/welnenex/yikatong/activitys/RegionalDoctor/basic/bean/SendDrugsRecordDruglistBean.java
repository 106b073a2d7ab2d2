package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

/** A drug of a dispensing record, with its amount and unit. */
public class SendDrugsRecordDruglistBean {

    private String drugName;
    private String amount;
    private String unit;

    public String getDrugName() {
        return drugName;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }
}
