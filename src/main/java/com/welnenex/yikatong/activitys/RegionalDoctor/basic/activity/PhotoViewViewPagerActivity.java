/*
 * Lists the picture URLs from the IMAGE_PATH_LIST extra, one per row. Picasso loads each into an
 * image view that keeps its aspect ratio, and the list scrolls to the row given by
 * IMAGE_PATH_INDEX.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.welnenex.yikatong.R;

/** Pictures at full width (extra IMAGE_PATH_LIST), opened at the tapped one (extra IMAGE_PATH_INDEX). */
public class PhotoViewViewPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ListView list = (ListView) findViewById(R.id.chat_list);
        // Resource 0 is never inflated, since getView builds its own ImageView.
        list.setAdapter(new ArrayAdapter<String>(this, 0, getIntent().getStringArrayListExtra("IMAGE_PATH_LIST")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Any recycled row is an ImageView made here, so the cast holds, and loading into
                // it again replaces the earlier picture.
                ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                view.setAdjustViewBounds(true);
                // A failed load shows the same drawable as the placeholder.
                Picasso.with(getContext()).load(getItem(position)).placeholder(R.drawable.home_info_img).error(R.drawable.home_info_img).into(view);
                return view;
            }
        });
        // Without the extra, the list starts at the first picture.
        list.setSelection(getIntent().getIntExtra("IMAGE_PATH_INDEX", 0));
    }
}
