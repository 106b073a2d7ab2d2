package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.io.Serializable;

/** A family-doctor team: a row of the team list and the team a sign-up application goes to. */
public class SignDoctorInfoBean implements Serializable {

    public String teamId;
    public String doctorName;
    public String hspName;
    public String headUrl;
    /** "1" when the team is deregistered. */
    public String status;
    public String signPsnId;
}
