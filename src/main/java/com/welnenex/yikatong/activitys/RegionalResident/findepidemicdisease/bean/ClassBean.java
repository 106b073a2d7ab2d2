package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean;

/** A hospital grade or sub-grade. */
public class ClassBean {

    public String itemName;
    public String itemCode;
}
