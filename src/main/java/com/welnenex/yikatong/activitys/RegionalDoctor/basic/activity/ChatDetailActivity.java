package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;

import java.io.IOException;

/** Base of the chat screens: the rows of one thread in a list, and the player of their voice clips. */
public abstract class ChatDetailActivity extends BaseActivity {

    protected ListView listView;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        listView = (ListView) findViewById(R.id.chat_list);
    }

    /** Shows the row whose clip plays, through the screen's adapter; "" when none plays. */
    protected abstract void setPlayingAudioUrl(String url);

    /** Plays a voice clip of the backend; its row shows as playing until the clip ends. */
    public void playAudio(String url) {
        stopAudio();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stopAudio());
        player.setOnErrorListener((mp, what, extra) -> {
            stopAudio();
            showShortToast("语音播放失败");
            return true;
        });
        setPlayingAudioUrl(url);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            stopAudio();
            showShortToast("语音播放失败");
        }
    }

    private void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
            setPlayingAudioUrl("");
        }
    }

    @Override
    protected void onDestroy() {
        stopAudio();
        super.onDestroy();
    }

    /** The thread a reply brings, or null after telling the user that it could not be loaded. */
    protected <T> T threadOf(boolean success, BaseResponse<T> response) {
        if (success && response.getData() != null) {
            return response.getData();
        }
        showShortToast("加载失败，请稍后重试");
        return null;
    }
}
