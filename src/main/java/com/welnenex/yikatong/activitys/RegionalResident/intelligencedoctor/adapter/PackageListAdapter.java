/*
 * Shows exam packages in a ListView, one row each, by filling the three text views of the
 * appoint_hospital_item layout with a package's name, its throng and a combined price line. The
 * adapter reads the list it was given on every call, so the owner of that list adds to it and then
 * calls notifyDataSetChanged.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;

import java.util.List;

/** Exam package rows (the hospital lists' three-line row): name, whom it is for, prices. */
public class PackageListAdapter extends BaseAdapter {

    private final List<LookphysicalPePackageBean> list;
    private final Context context;

    public PackageListAdapter(List<LookphysicalPePackageBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids are just positions, so an id does not stay with a package if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since every row has the same layout and all three texts
        // are overwritten below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.appoint_hospital_item, parent, false);
        // The price line joins both prices, so 300 and 320 give （男）￥300    （女）￥320, and a null
        // price shows as the text null.
        LookphysicalPePackageBean item = list.get(position);
        ((TextView) row.findViewById(R.id.hospital_name)).setText(item.setName);
        ((TextView) row.findViewById(R.id.hospital_grade)).setText(item.throng);
        ((TextView) row.findViewById(R.id.hospital_distance)).setText("（男）￥" + item.manPrice + "    （女）￥" + item.womenPrice);
        return row;
    }
}
