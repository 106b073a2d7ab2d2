/*
 * Base for chat-screen tests. Before each test it sets a media provider that makes every clip one
 * second long. A test then opens a screen with paired string extras, reads or taps rows by asking
 * the list's adapter for views, and checks the play status the backend keeps for a reply. The
 * activity and list fields are set by open and used by every other helper, so open must run first.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Opens a chat screen on its thread and works its rows as a user would; every voice clip lasts a second. */
public abstract class ChatTestSupport extends BackendTestSupport {

    protected Activity activity;
    protected ListView list;

    @Before
    public void clipsLastASecond() {
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay, which the two-second
        // idle in letClipsEnd outlasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts a screen with string extras (name, value, ...) and waits until it shows its thread. */
    protected void open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras must come as name, value pairs; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        list = activity.findViewById(R.id.chat_list);
        // Returns only once the list has an adapter, since every row helper goes through that
        // adapter.
        waitUntil(() -> list.getAdapter() != null);
    }

    protected View row(int position) {
        // Passes no view to reuse, so callers work on the view the adapter returns for that
        // position rather than on one the list has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    protected List<String> rowTexts(int position) {
        return texts(row(position));
    }

    protected void tap(int position, int viewId) {
        row(position).findViewById(viewId).performClick();
        waitUntil(() -> true);
    }

    protected boolean playing(int position) {
        return row(position).findViewById(R.id.soundProgress).getVisibility() == View.VISIBLE;
    }

    protected void letClipsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The playStatus the backend keeps for a row of a thread table. */
    protected String playStatus(String table, String rows, String receiveId) {
        for (JsonElement thread : backend.table(table)) {
            for (JsonElement row : thread.getAsJsonObject().getAsJsonArray(rows)) {
                if (row.getAsJsonObject().get("receiveId").getAsString().equals(receiveId)) {
                    return row.getAsJsonObject().get("playStatus").getAsString();
                }
            }
        }
        return null;
    }
}
