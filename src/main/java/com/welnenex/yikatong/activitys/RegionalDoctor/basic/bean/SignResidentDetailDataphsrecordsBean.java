package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

import java.util.List;

/** A signed resident's service records of one service type. */
public class SignResidentDetailDataphsrecordsBean {

    public String serverType;
    public List<SignResidentDetailDataphsrecordsserviceRecordsBean> serviceRecords;
}
