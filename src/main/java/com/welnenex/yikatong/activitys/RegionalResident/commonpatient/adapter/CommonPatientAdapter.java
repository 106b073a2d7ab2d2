/*
 * Draws each frequent patient in the two-line system layout: the name on the first line, and the
 * relationship and mobile phone on the second. It keeps the caller's list itself, so the owning
 * screen changes that list and then calls notifyDataSetChanged.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;

import java.util.List;

/** Rows of the frequent patients: the name, then the relationship and the phone. */
public class CommonPatientAdapter extends BaseAdapter {

    private final List<CommonPatientBean> patients;
    private final LayoutInflater inflater;

    public CommonPatientAdapter(Context context, List<CommonPatientBean> patients) {
        this.patients = patients;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; both texts are set again each time.
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        CommonPatientBean patient = patients.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(patient.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(patient.getRelationshipName() + "  " + patient.getMobelPhone());
        return view;
    }
}
