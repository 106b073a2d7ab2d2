/*
 * Renders hospital rows for the appointment lists from appoint_hospital_item: the name, then grade
 * and type, then a count with its label and the distance in km. The public constructor labels the
 * count 门诊量; subclasses can pass another label, and a list of any bean subtype, through the
 * protected one. setData swaps the whole list and redraws.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointHospilListBean;

import java.util.List;

/** The hospital rows of the appointment lists: row n is list[n]. */
public class AppointHospAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The wildcard lets a subclass show a list of a bean subtype without copying it.
     */
    private List<? extends AppointHospilListBean> list;
    /** What the row's count is a count of. */
    private final String countLabel;

    public AppointHospAdapter(Context context, List<AppointHospilListBean> list) {
        // Callers of the public constructor get 门诊量 as the count label.
        this(context, list, "门诊量");
    }

    protected AppointHospAdapter(Context context, List<? extends AppointHospilListBean> list, String countLabel) {
        this.context = context;
        this.list = list;
        this.countLabel = countLabel;
    }

    /** Shows the given rows, for example after a sort. */
    public void setData(List<? extends AppointHospilListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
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
        AppointHospilListBean hospital = list.get(position);
        ((TextView) row.findViewById(R.id.hospital_name)).setText(hospital.getItemName());
        ((TextView) row.findViewById(R.id.hospital_grade)).setText(hospital.getCommConfigUnitgradeName() + "  " + hospital.getCommConfigUnittypeName());
        ((TextView) row.findViewById(R.id.hospital_distance)).setText(countLabel + " " + hospital.getDateClinicNum() + "    距离 " + hospital.getDistance() + "km");
        return row;
    }
}
