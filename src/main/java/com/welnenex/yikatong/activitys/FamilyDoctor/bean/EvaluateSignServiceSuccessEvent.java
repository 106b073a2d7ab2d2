package com.welnenex.yikatong.activitys.FamilyDoctor.bean;

/** Posted when a review is stored, so the record list shows it. */
public class EvaluateSignServiceSuccessEvent {
}
