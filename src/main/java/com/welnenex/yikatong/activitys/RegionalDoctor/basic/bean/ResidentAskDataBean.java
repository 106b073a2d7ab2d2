package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

import java.util.ArrayList;

/** A resident's ask: who asks, the question and the rows. */
public class ResidentAskDataBean {

    public String residentHeadUrl;
    public String residentSex;
    public String residentAreaName;
    public String residentAge;
    public ResidentAskDataAskBean ask;
    public ArrayList<ResidentAskDatareceiveListBean> receiveList;
}
