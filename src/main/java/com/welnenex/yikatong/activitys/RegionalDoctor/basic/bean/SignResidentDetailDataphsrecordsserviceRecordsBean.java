package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

/** One service record of a signed resident. */
public class SignResidentDetailDataphsrecordsserviceRecordsBean {

    public String serviceTime;
    public String serviceContent;
}
