/*
 * Holds one group-chat message as the backend reply carries it: text, one picture, a voice clip
 * with its length and play state, and the sender's details.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

/** A message of a group chat; userType "0" is the doctor. */
public class GroupAskInfoItem {

    public boolean isShowTime;
    public String receiveId;
    public String notifyId;
    public String userType;
    public String type;
    public String createTime;
    public String content;
    public String picUrl1;
    public String audioUrl;
    public String audioTime;
    public String playStatus;
    public String residentHeadUrl;
    public String name;
    public String sex;
    public String communityName;
}
