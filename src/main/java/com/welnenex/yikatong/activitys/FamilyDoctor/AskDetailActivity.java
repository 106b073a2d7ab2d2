/*
 * Loads one ask thread by the askId extra once the screen is created, and lists its rows through
 * an AskDetailAdapter when the reply arrives, in the list the base class set up.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.os.Bundle;

import com.welnenex.yikatong.activitys.FamilyDoctor.adapter.AskDetailAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.AskInfoListResultBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ChatDetailActivity;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;

/** An ask thread (extra askId): the question, then the resident's and the doctor's rows. */
public class AskDetailActivity extends ChatDetailActivity {

    private AskDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since it sets the layout and the listView that the reply handler fills.
        super.onCreate(savedInstanceState);
        ApiClient.getInstance().getAskInfoList(getIntent().getStringExtra("askId")).enqueue(new CallbackWrapper<>((success, response, message) -> {
            // A failed reply, or one without data, yields null here after threadOf has shown its
            // toast, so the list stays empty.
            AskInfoListResultBean thread = threadOf(success, response);
            if (thread != null) {
                adapter = new AskDetailAdapter(this, thread.receiveList, true, false, thread, null);
                listView.setAdapter(adapter);
            }
        }));
    }

    @Override
    protected void setPlayingAudioUrl(String url) {
        // The base class calls this when a clip starts and with "" when it stops, so the adapter
        // can mark the playing row.
        adapter.setPlayingAudioUrl(url);
    }
}
