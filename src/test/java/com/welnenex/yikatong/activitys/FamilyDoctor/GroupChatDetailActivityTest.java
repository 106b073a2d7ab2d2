/*
 * Checks the group chat screen on the groupChats fixture through the inherited chat helpers. The
 * tests cover the time labels of rows, that only one voice clip plays at a time, and that an
 * unheard clip is stored as heard while a resident's avatar loads from the backend.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ChatTestSupport;

import java.util.Arrays;

import org.junit.Test;

public class GroupChatDetailActivityTest extends ChatTestSupport {

    @Test
    public void showsTheMessagesAndPlaysAClip() {
        open(GroupChatDetailActivity.class, "groupId", "g1");
        assertEquals(7, list.getCount());
        assertEquals(Arrays.asList("2024-05-06 08:00", "各位居民好，本周六上午社区义诊。"), rowTexts(0));
        assertEquals(Arrays.asList("2024-05-06 08:01", "需要带医保卡吗？"), rowTexts(1));

        tap(5, R.id.speechIv);
        assertTrue(playing(5));
        // Only the tapped clip plays, and its neighbour on row 4 stays idle.
        assertFalse(playing(4));
        letClipsEnd();
        assertFalse(playing(5));
    }

    @Test
    public void aRowThreeMinutesOrMoreAfterTheShownLabelsShowsItsTime() {
        // Row 4's time is moved three minutes or more past the last shown label, so that row gets
        // a time label of its own as its first text.
        backend.table("groupChats").get(0).getAsJsonObject().getAsJsonArray("list").get(4).getAsJsonObject().addProperty("createTime", "2024-05-06 08:13:00");
        open(GroupChatDetailActivity.class, "groupId", "g1");
        assertEquals("2024-05-06 08:13", rowTexts(4).get(0));
    }

    @Test
    public void anUnheardClipStaysHeardAndResidentsAvatarsLoadFromTheirAddress() {
        login(backend);
        open(GroupChatDetailActivity.class, "groupId", "g1");
        // Before playback, the unheard clip's icon carries a fixed tint colour.
        assertEquals(0xFF222222, ((ImageView) row(4).findViewById(R.id.speechIv)).getImageTintList().getDefaultColor());
        tap(4, R.id.speechIv);
        // Tapping the clip stores its status as "1", and the resident's avatar is then requested
        // from the backend's chat file path.
        waitUntil(() -> "1".equals(playStatus("groupChats", "list", "n5")));
        waitUntil(() -> backend.requested.contains("/AreaAppFile/chat/resident.png"));
    }
}
