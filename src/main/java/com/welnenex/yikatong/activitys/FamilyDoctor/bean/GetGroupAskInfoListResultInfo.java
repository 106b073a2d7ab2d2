package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.util.ArrayList;

/** A group chat: the doctor's head picture and the messages. */
public class GetGroupAskInfoListResultInfo {

    public String doctorHeadUrl;
    public ArrayList<GroupAskInfoItem> list;
}
