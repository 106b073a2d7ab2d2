package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;

/** The hospital search screen, opened from the appointment list (titled in the manifest). */
public class AppointSearch extends ActivitySupport {
}
