/*
 * The reply that holds the family doctor's service records, one per row.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

import java.util.List;

public class SignServiceEvaluateListBeanResult {

    public List<SignServiceEvaluateListBean> data;
}
