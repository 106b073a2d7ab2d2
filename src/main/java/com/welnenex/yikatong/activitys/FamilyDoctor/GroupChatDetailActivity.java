/*
 * Loads one group chat by the groupId extra and, once the reply arrives, lists its messages
 * through a GroupChatAdapter in the list the base class set up.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.os.Bundle;

import com.welnenex.yikatong.activitys.FamilyDoctor.adapter.GroupChatAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GetGroupAskInfoListResultInfo;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ChatDetailActivity;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;

/** A group chat (extra groupId): the doctor's messages on the left, the residents' on the right. */
public class GroupChatDetailActivity extends ChatDetailActivity {

    private GroupChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final because the reply lambda captures it; the id goes to the adapter as well
        // as to the request.
        final String groupId = getIntent().getStringExtra("groupId");
        ApiClient.getInstance().getGroupAskInfoList(groupId).enqueue(new CallbackWrapper<>((success, response, message) -> {
            // Null after a failed reply or one without data; threadOf has already shown a toast,
            // and no adapter is set.
            GetGroupAskInfoListResultInfo thread = threadOf(success, response);
            if (thread != null) {
                adapter = new GroupChatAdapter(this, thread.list, thread, null, groupId);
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
