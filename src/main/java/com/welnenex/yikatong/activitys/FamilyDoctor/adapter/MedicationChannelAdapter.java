/*
 * Lists plain strings, one per row, in a single TextView per medication_chanel_item layout. Rows
 * reuse recycled views through a tag holder. The count is the size of the given list, which must
 * not be null.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;

import java.util.List;

public class MedicationChannelAdapter extends BaseAdapter {
	private Context context = null;

	private List<String> channelNames;

	public MedicationChannelAdapter(Context context,
			List<String> channelNames) {
		super();
		this.context = context;
		this.channelNames = channelNames;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;

		// Inflates and caches the TextView only once per view; recycled views skip the
		// findViewById lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.medication_chanel_item, null);
			holder = new ChannelViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.item_tujing_txt);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}

		// The adapter keeps the caller's list rather than a copy, so changes to it show after the
		// list view refreshes.
		String channelName = channelNames.get(position);
		holder.nameText.setText(channelName);

		return convertView;
	}

	@Override
	public int getCount() {
		return channelNames.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ChannelViewHolder {
		TextView nameText;
	}
}
