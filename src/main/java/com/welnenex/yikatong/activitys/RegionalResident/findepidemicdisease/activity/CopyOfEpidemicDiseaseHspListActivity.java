package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.activity;

import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;

/** The epidemic-disease hospital list (titled in the manifest); the region picker writes its statics. */
public class CopyOfEpidemicDiseaseHspListActivity extends ActivitySupport {

    public static String regionName;
    public static String regionId;
    public static int refreshFlag;
}
