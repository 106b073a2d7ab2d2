package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.bean;

/** An exam package of an institution: its name, whom it is for, and its prices for men and women. */
public class LookphysicalPePackageBean {

    public String setName;
    public String throng;
    public String manPrice;
    public String womenPrice;
}
