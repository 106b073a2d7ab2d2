/*
 * Shows up to five NewsListBean entries, each with a title, a creation time and a Picasso-loaded
 * picture in an item_health_knowledge row. The count caps the entries and getView binds each row
 * through a tag holder. The list passed in must not be null.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.welnenex.yikatong.view.RoundRecImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsListBean> newsList;
    private Context context;
    public NewsListAdapter(Context context, List<NewsListBean> newsList){
        this.context=context;
        this.newsList=newsList;
    }

    @Override
    public int getCount() {
        // Shows the first five entries, or fewer when the list holds fewer.
        return Math.min(5, newsList.size());
    }

    @Override
    public Object getItem(int position) {
        // Only positions below getCount are requested by the list view, so the index stays within
        // the first five entries.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder viewHolder = null;
        // Views are inflated only when there is no recycled view; a reused view keeps the holder
        // from its first inflation.
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_knowledge, null);
            viewHolder = new NewsViewHolder();
            viewHolder.imageView = (RoundRecImageView) convertView.findViewById(R.id.health_iv);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.content_tv);
            viewHolder.timeText=(TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(NewsViewHolder) convertView.getTag();
        }
        viewHolder.timeText.setText(newsList.get(position).createTime);
        viewHolder.titleText.setText(newsList.get(position).title);
        // travel_error shows while the picture loads. Every bind starts a new load, so a recycled
        // row ends up with the current entry's image.
        Picasso.with(context).load(newsList.get(position).picUrl).placeholder(R.drawable.travel_error).into(viewHolder.imageView);
        return convertView;
    }
    class NewsViewHolder {
        public RoundRecImageView imageView;
        public TextView titleText;
        public TextView timeText;
    }
}
