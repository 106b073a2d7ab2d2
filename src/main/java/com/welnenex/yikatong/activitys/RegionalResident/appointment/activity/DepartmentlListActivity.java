package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;

/** A hospital's departments, opened from the appointment list (titled in the manifest). */
public class DepartmentlListActivity extends ActivitySupport {
}
