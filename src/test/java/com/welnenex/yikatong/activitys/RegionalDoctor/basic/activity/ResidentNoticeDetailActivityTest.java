/*
 * Covers a notice thread: its row texts; playing an unheard clip, which hides the new-clip mark
 * and sets the backend's playStatus to 1; and the large-picture address for a picture stored in a
 * folder whose name starts with s.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welnenex.yikatong.R;

import java.util.Arrays;

import org.junit.Test;

public class ResidentNoticeDetailActivityTest extends ChatTestSupport {

    @Test
    public void showsTheTextsAndPlayingAnUnheardClipMarksItHeard() {
        login(backend);
        open(ResidentNoticeDetailActivity.class, "notifyId", "nt1", "noticeType", "1");
        assertEquals(6, list.getCount());
        assertEquals(Arrays.asList("2024-05-06 10:00", "您的体检报告已出，请查收。"), rowTexts(0));
        assertEquals(Arrays.asList("收到，谢谢医生。"), rowTexts(1));

        tap(3, R.id.speechIv);
        assertTrue(playing(3));
        // The new-clip mark is already hidden right after the tap, while the clip plays.
        assertEquals(View.GONE, row(3).findViewById(R.id.speechIsNewIv).getVisibility());
        waitUntil(() -> "1".equals(playStatus("noticeThreads", "receive", "nr4")));
    }

    @Test
    public void aPictureInAFolderStartingWithSOpensAtItsFullSizeAddress() {
        login(backend);
        // Receive entry 2 is the row tapped below; its picture is moved into the sp1 folder, and
        // the viewer is expected to get l.png in that same folder.
        backend.table("noticeThreads").get(0).getAsJsonObject().getAsJsonArray("receive").get(2).getAsJsonObject().addProperty("picUrl1", "AreaAppFile/chat/sp1/s.png");
        open(ResidentNoticeDetailActivity.class, "notifyId", "nt1", "noticeType", "1");
        tap(2, R.id.picIv);
        assertEquals(Arrays.asList(backend.url() + "AreaAppFile/chat/sp1/l.png"), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("IMAGE_PATH_LIST"));
    }
}
