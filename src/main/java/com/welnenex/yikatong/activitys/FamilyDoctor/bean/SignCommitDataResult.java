package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

/** The user's sign-up application; data is null when there is none. */
public class SignCommitDataResult {

    public SignCommitData data;

    public static class SignCommitData {
        public String id;
        /** "0" applied, "1" confirmed, "2"/"3" open for a new application. */
        public String status;
        public String appointDate;
        public String signWay;
        public String phone;
        public String address;
    }
}
