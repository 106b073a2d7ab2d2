package com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ask;

/** The time label of one chat row: its time, whether it must show, and the label (null when hidden). */
public class PublishTimeModel {

    public long timeValue;
    public boolean isForceShow;
    public String timeString;
}
