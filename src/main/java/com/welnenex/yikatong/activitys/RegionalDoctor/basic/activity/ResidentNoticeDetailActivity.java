/*
 * Loads the replies to one notice by the notifyId extra. It lists them through a
 * NoticeChatAdapter, which also gets the noticeType extra and this activity.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter.NoticeChatAdapter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;

import java.util.List;

/** A notice conversation (extras notifyId, noticeType); playing a clip needs a logged-in user, who reports it heard. */
public class ResidentNoticeDetailActivity extends ChatDetailActivity {

    private NoticeChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().getNoticeReceiveList(getIntent().getStringExtra("notifyId")).enqueue(new CallbackWrapper<>((success, response, message) -> {
            // Here the reply's data is the row list itself, unlike the ask screens, whose data
            // wraps the rows.
            List<ResidentNoticeListDataReceiveBean> rows = threadOf(success, response);
            if (rows != null) {
                // noticeType is read from the intent only now, once the reply has come.
                adapter = new NoticeChatAdapter(this, rows, getIntent().getStringExtra("noticeType"), this);
                listView.setAdapter(adapter);
            }
        }));
    }

    @Override
    protected void setPlayingAudioUrl(String url) {
        // Forwards the playing clip's URL, or "" once playback stops, so the adapter can redraw
        // the playing row.
        adapter.setPlayingAudioUrl(url);
    }
}
