package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.io.Serializable;

/** A service record of the family doctor; orderReviews is null until the user reviews it. */
public class SignServiceEvaluateListBean implements Serializable {

    public String id;
    public String itemName;
    public String createUserName;
    public String followUpDate;
    public String content;
    public OrderReviews orderReviews;

    public static class OrderReviews implements Serializable {
        public String content;
        /** The score: twice the stars. */
        public int beHelp;
    }
}
