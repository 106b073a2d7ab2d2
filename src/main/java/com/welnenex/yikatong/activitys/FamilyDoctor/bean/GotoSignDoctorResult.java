/*
 * The reply that holds the list of family-doctor teams.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.util.List;

public class GotoSignDoctorResult {

    public List<SignDoctorInfoBean> data;
}
