package com.welnenex.yikatong.activitys.RegionalResident.healthKnowledge.activity.bean;

/** A health-knowledge article in a list. */
public class NewsListBean {

    public String title;
    public String createTime;
    public String picUrl;
}
