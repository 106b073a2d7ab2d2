package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean;

/** A message of a notice conversation; userType "1" is the resident. */
public class ResidentNoticeListDataReceiveBean {

    public String receiveId;
    public String notifyId;
    public String userId;
    public String userType;
    public String createTime;
    public String content;
    public String picUrl1;
    public String audioUrl;
    public String audioTime;
    public String playStatus;
    public String sex;
    public String residentHeadUrl;
}
