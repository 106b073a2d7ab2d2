/*
 * Opens a notice conversation: on create it asks the backend for the messages of the notifyId
 * extra. Once they arrive, it builds the thread adapter with the userId extra and puts it on the
 * inherited list view. Audio playback state is then handed to that adapter.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter.NoticeChatAdapter2;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;

import java.util.List;

/** A notice conversation opened first (extras notifyId, userId). */
public class ResidentNoticeFirstDetailActivity extends ChatDetailActivity {

    private NoticeChatAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().getNoticeReceiveList(getIntent().getStringExtra("notifyId")).enqueue(new CallbackWrapper<>((success, response, message) -> {
            List<ResidentNoticeListDataReceiveBean> rows = threadOf(success, response);
            // A null row list leaves the list view with no adapter, so the screen stays empty.
            if (rows != null) {
                adapter = new NoticeChatAdapter2(this, this, rows, getIntent().getStringExtra("userId"));
                listView.setAdapter(adapter);
            }
        }));
    }

    @Override
    protected void setPlayingAudioUrl(String url) {
        adapter.setPlayingAudioUrl(url);
    }
}
