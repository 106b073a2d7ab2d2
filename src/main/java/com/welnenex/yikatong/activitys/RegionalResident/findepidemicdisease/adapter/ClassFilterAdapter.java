/*
 * Backs the hospital-grade filter grid: a 全部 cell first, then one cell per DJBean, labelled with
 * jitemName and ditemName joined. Cells come from TypeGridAdapter.cell, so both filter grids share
 * one look.
 */
package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.DJBean;

import java.util.List;

/** The hospital-grade filter grid: cell 0 is "全部", cell n is list[n - 1] (grade and sub-grade). */
public class ClassFilterAdapter extends BaseAdapter {

    private final Context context;
    private final List<DJBean> list;
    /**
     * Defaults to 0, so 全部 starts highlighted; the setter does not notify, so the caller must
     * redraw the grid after changing it.
     */
    private int selectedPosition;

    public ClassFilterAdapter(Context context, List<DJBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: jitemName "A" and ditemName "B" give the label "AB".
        String text = position == 0 ? "全部" : list.get(position - 1).jitemName + list.get(position - 1).ditemName;
        return TypeGridAdapter.cell(context, convertView, text, position == selectedPosition);
    }
}
