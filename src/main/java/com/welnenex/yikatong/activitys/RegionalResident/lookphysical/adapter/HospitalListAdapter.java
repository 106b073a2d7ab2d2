package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.adapter;

import android.content.Context;

import com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter.AppointHospAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;

import java.util.List;

/** The physical-exam institution rows: hospital rows whose count is the exam count. */
public class HospitalListAdapter extends AppointHospAdapter {

    public HospitalListAdapter(Context context, List<LookPhysicalHspListBean> list) {
        super(context, list, "体检量");
    }
}
