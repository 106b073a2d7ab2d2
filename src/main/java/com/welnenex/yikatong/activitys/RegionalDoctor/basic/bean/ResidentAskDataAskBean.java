package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

/** The opening question of a resident's ask. */
public class ResidentAskDataAskBean {

    public String createTime;
    public String content;
    public String picUrl1;
    public String picUrl2;
    public String picUrl3;
    public String residentName;
}
