package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;

/** The doctors-by-symptom screen (titled in the manifest); the region picker writes its statics. */
public class MySymptomDocListActivity extends ActivitySupport {

    public static String filterType;
    public static String regionCode;
    public static String regionName;
}
