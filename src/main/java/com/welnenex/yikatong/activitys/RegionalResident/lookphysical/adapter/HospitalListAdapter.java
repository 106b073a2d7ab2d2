package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.bean.LookPhysicalHspListBean;

import java.util.List;

/** The physical-exam institution rows: row n is list[n]. */
public class HospitalListAdapter extends BaseAdapter {

    private final Context context;
    private List<LookPhysicalHspListBean> list;

    public HospitalListAdapter(Context context, List<LookPhysicalHspListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows the given rows, for example after a sort. */
    public void setData(List<LookPhysicalHspListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.appoint_hospital_item, parent, false);
        LookPhysicalHspListBean hospital = list.get(position);
        ((TextView) row.findViewById(R.id.hospital_name)).setText(hospital.getItemName());
        ((TextView) row.findViewById(R.id.hospital_grade)).setText(hospital.getCommConfigUnitgradeName() + "  " + hospital.getCommConfigUnittypeName());
        ((TextView) row.findViewById(R.id.hospital_distance)).setText("体检量 " + hospital.getDateClinicNum() + "    距离 " + hospital.getDistance() + "km");
        return row;
    }
}
