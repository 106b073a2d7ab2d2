/*
 * Lists drug-dispensing records, one row each, with the resident's name, the record's drug names
 * joined by commas, the date part of the creation time and whether the resident has confirmed.
 * Rows are recycled through a holder kept as the view tag. Every field is read again from the list
 * by position on each bind, so all four views are overwritten and a recycled row never shows stale
 * data.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDataBean;

import java.util.List;

public class SendDrugsRecordAdapter extends BaseAdapter {

    private Context context = null;
    private List<SendDrugsRecordDataBean> records;


    public SendDrugsRecordAdapter(Context context, List<SendDrugsRecordDataBean> records) {
        this.context = context;
        this.records = records;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SendDrugsRecordHolder holder;
        //缓存view ,可以降低内存
        if (view == null) {
            // Inflates the row and looks up its four text views only on first use; after that the
            // views come from the tag.
            view = LayoutInflater.from(context).inflate(R.layout.senddurgsrecord_item_layout, null);
            holder = new SendDrugsRecordHolder();
            holder.residentNameView = (TextView) view
                    .findViewById(R.id.name_txt);
            holder.drugView = (TextView) view
                    .findViewById(R.id.drug_txt);
            holder.timeView = (TextView) view
                    .findViewById(R.id.time_txt);

            holder.statusView = (TextView) view
                    .findViewById(R.id.status_txt);
            view.setTag(holder);
        } else {
            holder = (SendDrugsRecordHolder) view.getTag();
        }

        holder.residentNameView.setText(records.get(position).getResidentName());

        // Builds the list with no leading comma: for drugs A, B and C the loop gives "A", then
        // "A,B", then "A,B,C". An empty drug list leaves the text empty.
        String drug = "";
        for (int i = 0; i < records.get(position).getDrugList().size(); i++) {

            if (i == 0) {
                drug = records.get(position).getDrugList().get(i).getDrugName();
            } else {
                drug += "," + records.get(position).getDrugList().get(i).getDrugName();
            }
        }
        holder.drugView.setText(drug);


        // Keeps the first 10 characters, so a value starting with yyyy-MM-dd loses its time part.
        // A null value or one of 10 characters or fewer is passed unchanged.
        if (records.get(position).getCreateDate() != null && records.get(position).getCreateDate().length() > 10) {
            holder.timeView.setText(records.get(position).getCreateDate().substring(0, 10));
        } else {
            holder.timeView.setText(records.get(position).getCreateDate());
        }


        // Status "0" shows "resident not confirmed" in R.color.paiban. Any other value, including
        // null, shows "resident confirmed" in the theme blue. The color is set in both branches so
        // a recycled row never keeps the other color.
        if ("0".equals(records.get(position).getStatus())) {
            holder.statusView.setText("居民未确认");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.paiban));
        } else {
            holder.statusView.setText("居民已确认");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.blue_theme_color));
        }

        return view;
    }

    @Override
    public int getCount() {
        // The row count equals the current number of records.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class SendDrugsRecordHolder {
        TextView residentNameView;
        TextView drugView;
        TextView timeView;
        TextView statusView;

    }
}
