package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

/** A row of a resident's ask; receiveId "0" is the opening question, type "1" the resident's rows. */
public class ResidentAskDatareceiveListBean {

    public String receiveId;
    public String type;
    public String createTime;
    public String content;
    public String picUrl1;
    public String audioUrl;
    public String audioTime;
    public String playStatus;
}
