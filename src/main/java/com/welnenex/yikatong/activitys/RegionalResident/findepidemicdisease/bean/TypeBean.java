package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean;

/** A hospital type of the filter grid. */
public class TypeBean {

    public String itemCode;
    public String itemName;
}
