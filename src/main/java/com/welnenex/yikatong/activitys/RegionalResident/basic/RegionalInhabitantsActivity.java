package com.welnenex.yikatong.activitys.RegionalResident.basic;

/** The regional-resident screen (titled in the manifest); its statics carry the chosen region and hospital. */
public class RegionalInhabitantsActivity extends ActivitySupport {

    public static String regionCode;
    public static String regionName;
    public static String areaCode;
    public static String hospitalItemCode;
}
