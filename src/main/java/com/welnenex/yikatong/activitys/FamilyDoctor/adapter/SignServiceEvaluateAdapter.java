/*
 * Binds each service record to a row of sign_service_evaluate_item_lay, showing its item, doctor
 * and date. Each row shows exactly one of two buttons, chosen by whether the record has a review
 * yet. Both buttons of every row share the listener the caller passes in. Each button carries its
 * row position as its tag, so the listener can fetch the record with getItem.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.welnenex.yikatong.util.StringUtil;

import java.util.List;

/** The rows of the service records: "evaluate" on a record without a review, "look at" on one with. */
public class SignServiceEvaluateAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    private final List<SignServiceEvaluateListBean> records;
    private final View.OnClickListener listener;

    public SignServiceEvaluateAdapter(Context context, List<SignServiceEvaluateListBean> records, View.OnClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public SignServiceEvaluateListBean getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so everything below is set again on each call; otherwise a reused
            // row would keep the previous record's buttons and tags.
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_service_evaluate_item_lay, parent, false);
        }
        SignServiceEvaluateListBean record = records.get(position);
        ((TextView) convertView.findViewById(R.id.record_item_tv)).setText(StringUtil.nullToEmpty(record.itemName));
        ((TextView) convertView.findViewById(R.id.record_doctor_tv)).setText(StringUtil.nullToEmpty(record.createUserName));
        ((TextView) convertView.findViewById(R.id.record_time_tv)).setText(StringUtil.nullToEmpty(record.followUpDate));
        View evaluate = convertView.findViewById(R.id.evaluate);
        View lookat = convertView.findViewById(R.id.lookat);
        // The two visibilities are always opposite: a record whose orderReviews is null shows only
        // evaluate, and a reviewed record shows only lookat.
        evaluate.setVisibility(record.orderReviews == null ? View.VISIBLE : View.GONE);
        lookat.setVisibility(record.orderReviews == null ? View.GONE : View.VISIBLE);
        // The tag is the position boxed as an Integer, e.g. 3 for the fourth row, which the
        // listener turns back into a record.
        evaluate.setTag(position);
        lookat.setTag(position);
        evaluate.setOnClickListener(listener);
        lookat.setOnClickListener(listener);
        return convertView;
    }
}
