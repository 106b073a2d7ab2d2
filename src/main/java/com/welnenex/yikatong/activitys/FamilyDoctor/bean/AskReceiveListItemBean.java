package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

/** A row of an ask thread; receiveId "0" is the opening question, type "1" the resident's rows. */
public class AskReceiveListItemBean {

    public String receiveId;
    public String type;
    public String createTime;
    public String content;
    public String picUrl1;
    public String picUrl2;
    public String picUrl3;
    public String audioUrl;
    public String audioTime;
    public String playStatus;
    public String residentName;
    public String residentAreaName;
    public String residentSex;
    public String residentAge;
    public String residentHeadUrl;
}
