package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.util.ArrayList;

/** An ask thread: the doctor's head picture and the rows. */
public class AskInfoListResultBean {

    public String doctorHeadUrl;
    public ArrayList<AskReceiveListItemBean> receiveList;
}
