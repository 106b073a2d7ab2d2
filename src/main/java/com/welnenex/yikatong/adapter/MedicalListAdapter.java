/*
 * Draws one flat list that mixes region headers and hospitals. A String item becomes a region
 * title row, and any other item is cast to HospitalInfoBean and shown with its name, grade and
 * address. The two row kinds use different layouts, so they are reported as two view types.
 */
package com.welnenex.yikatong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.bean.HospitalInfoBean;

import java.util.List;

/** Region title rows (String) and hospital rows (HospitalInfoBean) from one list. */
public class MedicalListAdapter extends BaseAdapter {

    private static final int TYPE_REGION = 0, TYPE_HOSPITAL = 1;
    private final List<Object> items;
    private final LayoutInflater inflater;

    public MedicalListAdapter(List<Object> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For the items "East", h1, h2, "West", h3 the types are 0, 1, 1, 0, 1; only a String
        // counts as a region.
        return items.get(position) instanceof String ? TYPE_REGION : TYPE_HOSPITAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof String) {
            // ListView only recycles a view of the same type, so a view handed in here is a region
            // row and can be reused without checking.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_medical_region, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_region_name)).setText((String) item);
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medical_hospital, parent, false);
        }
        // Any item that is neither a String nor a HospitalInfoBean fails this cast with
        // ClassCastException.
        HospitalInfoBean hospital = (HospitalInfoBean) item;
        ((TextView) convertView.findViewById(R.id.tv_hospital_name)).setText(hospital.getHospitalName());
        ((TextView) convertView.findViewById(R.id.tv_hospital_grade)).setText(hospital.getGrade());
        ((TextView) convertView.findViewById(R.id.tv_hospital_address)).setText(hospital.getAddress());
        return convertView;
    }
}
