/*
 * Loads a resident's ask by the askId extra and, once it arrives, lists its receiveList through a
 * ResidentAskAdapter. A failed load leaves the list empty after the toast from threadOf.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import android.os.Bundle;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.adapter.ResidentAskAdapter;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;

/** A resident's ask (extra askId): the question, then the resident's and the doctor's rows. */
public class ResidentAskDetailActivity extends ChatDetailActivity {

    private ResidentAskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().getResidentAskDetail(getIntent().getStringExtra("askId")).enqueue(new CallbackWrapper<>((success, response, message) -> {
            ResidentAskDataBean ask = threadOf(success, response);
            if (ask != null) {
                // The activity fills two parameter slots of the adapter, which also gets the whole
                // ask besides its rows.
                adapter = new ResidentAskAdapter(this, this, ask.receiveList, ask);
                listView.setAdapter(adapter);
            }
        }));
    }

    @Override
    protected void setPlayingAudioUrl(String url) {
        // Forwards the playing clip's URL, or "" once playback stops, so the adapter can mark the
        // right row.
        adapter.setPlayingAudioUrl(url);
    }
}
