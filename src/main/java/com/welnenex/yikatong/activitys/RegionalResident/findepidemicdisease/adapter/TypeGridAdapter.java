/*
 * Backs the hospital-type filter grid with a 全部 cell and one cell per TypeBean, and supplies the
 * static cell builder that ClassFilterAdapter also uses. While collapsed it counts at most six
 * types, so the grid shows at most seven cells; setCollapsed(false) shows them all. Neither setter
 * calls notifyDataSetChanged, so the caller must redraw.
 */
package com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.bean.TypeBean;

import java.util.List;

/**
 * The hospital-type filter grid: cell 0 is "全部", cell n is list[n - 1]. Collapsed (the start),
 * it shows "全部" and the first six types only.
 */
public class TypeGridAdapter extends BaseAdapter {

    private static final int COLLAPSED_TYPES = 6;
    private final Context context;
    private final List<TypeBean> list;
    private int selectedPosition;
    private boolean collapsed = true;

    public TypeGridAdapter(Context context, List<TypeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public List<TypeBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // Example: 10 types give 7 cells collapsed and 11 expanded, while 4 types give 5 either
        // way.
        return 1 + (collapsed ? Math.min(list.size(), COLLAPSED_TYPES) : list.size());
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no type behind it, so it yields null.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return cell(context, convertView, position == 0 ? "全部" : list.get(position - 1).itemName, position == selectedPosition);
    }

    /** A grid cell: green with white text when selected, grey with dark text when not. */
    static TextView cell(Context context, View convertView, String text, boolean selected) {
        // A recycled TextView is reused; otherwise a new one is built in code, with no layout
        // file.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels, not dp.
        cell.setPadding(8, 16, 8, 16);
        cell.setText(text);
        cell.setTextColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        cell.setBackgroundColor(selected ? Color.rgb(0x2E, 0x9B, 0x4E) : Color.rgb(0xEE, 0xEE, 0xEE));
        return cell;
    }
}
