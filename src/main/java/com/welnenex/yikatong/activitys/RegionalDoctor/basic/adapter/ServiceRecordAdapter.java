/*
 * Lists the service records of one group, each row showing the record's time and content from
 * service_record_item. Every row shares the single click listener the host passes in. The tag
 * {groupPosition, position} set in getView is how that listener tells which record of which group
 * was tapped.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.SignResidentDetailDataphsrecordsserviceRecordsBean;

import java.util.List;

/**
 * The service records of one group of SignResidentDetailAdapter. A tap on a record goes to the
 * host's listener, with the view tagged {group position, record position}.
 */
public class ServiceRecordAdapter extends BaseAdapter {
	private Context context;
	private List<SignResidentDetailDataphsrecordsserviceRecordsBean> records;
	private View.OnClickListener itemClickListener;
	private int groupPosition;

	public ServiceRecordAdapter(Context context, List<SignResidentDetailDataphsrecordsserviceRecordsBean> records, View.OnClickListener itemClickListener, int groupPosition) {
		this.context = context;
		this.records = records;
		this.itemClickListener = itemClickListener;
		this.groupPosition = groupPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they come; the texts, tag and listener are all set again
		// below, so a reused row never keeps its former record.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.service_record_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.service_time_txt)).setText(records.get(position).serviceTime);
		((TextView) convertView.findViewById(R.id.service_content_txt)).setText(records.get(position).serviceContent);
		// Example: the third record of group 1 is tagged {1, 2}.
		convertView.setTag(new int[]{groupPosition, position});
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}

	@Override
	public int getCount() {
		// A null record list gives an empty group rather than an exception.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
