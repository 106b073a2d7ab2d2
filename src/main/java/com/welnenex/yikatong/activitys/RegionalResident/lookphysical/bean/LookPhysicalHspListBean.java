package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.bean;

import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointHospilListBean;

/** A physical-exam institution row: the fields of a hospital row, its clinic count being the exam count. */
public class LookPhysicalHspListBean extends AppointHospilListBean {
}
