/*
 * Feeds the region picker's list: an extra first row 全部 sits ahead of the regions, so every
 * position past 0 maps to list[position - 1]. Each row is a one-line system text row. The row
 * whose text equals selectedRegion is drawn green, and all others dark grey.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.activitys.RegionalResident.appointment.bean.AppointRegionlist;

import java.util.List;

/** The region picker's rows: row 0 is "全部", row n is list[n - 1]. */
public class RegionAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppointRegionlist> list;

    public RegionAdapter(Context context, List<AppointRegionlist> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no region behind it, so it yields null.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(position == 0 ? "全部" : list.get(position - 1).getItemName());
        // The match is by displayed text, so setting selectedRegion to 全部 highlights the first
        // row, while a null selectedRegion highlights no row.
        row.setTextColor(row.getText().toString().equals(selectedRegion) ? Color.rgb(0x2E, 0x9B, 0x4E) : Color.rgb(0x33, 0x33, 0x33));
        return row;
    }

    /** The name of the region now chosen, shown in green; set by LookHspRegionActivity. */
    public String selectedRegion;
}
