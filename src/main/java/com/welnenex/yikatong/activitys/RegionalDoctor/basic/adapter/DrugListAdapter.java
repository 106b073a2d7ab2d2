/*
 * Shows each dispensed drug as one row with its name and its amount followed by its unit. Recycled
 * rows are reused through a holder kept as the view's tag. The list is stored by reference, so
 * changes to it appear only after the owner calls notifyDataSetChanged.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;

import java.util.List;

public class DrugListAdapter extends BaseAdapter {
    private Context context = null;
    private List<SendDrugsRecordDruglistBean> drugList;

    public DrugListAdapter(Context context, List<SendDrugsRecordDruglistBean> drugList) {
        this.context = context;
        this.drugList = drugList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DrugItemHolder holder;
        // A row is inflated only when the list view offers no recycled one. Its two text views are
        // looked up once and kept in the holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.senddrugs_item_layout, null);
            holder = new DrugItemHolder();
            holder.drugNameView = (TextView) view
                    .findViewById(R.id.drugname_txt);
            holder.amountView = (TextView) view
                    .findViewById(R.id.num_txt);
            view.setTag(holder);
        } else {
            holder = (DrugItemHolder) view.getTag();
        }

        holder.drugNameView.setText(drugList.get(position).getDrugName());
        // Amount and unit are joined with no separator, so an amount of 2 with unit "box" reads
        // "2box".
        holder.amountView.setText(drugList.get(position).getAmount() + drugList.get(position).getUnit());

        return view;
    }

    class DrugItemHolder {
        TextView drugNameView;
        TextView amountView;
    }

    @Override
    public int getCount() {
        // The row count equals the current size of the list.
        return drugList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
