package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean;

/** A cell of the grade grid: a grade (j) with an optional sub-grade (d). */
public class DJBean {

    public String jitemName;
    public String jitemCode;
    public String ditemName;
    public String ditemCode;
}
