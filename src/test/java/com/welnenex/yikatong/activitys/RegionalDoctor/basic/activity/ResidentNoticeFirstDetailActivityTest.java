/*
 * Opens the first-level notice thread and checks which rows show a time label. It also checks that
 * a tapped clip plays, is marked heard by the backend and stops once its one-second length has
 * passed.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welnenex.yikatong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ResidentNoticeFirstDetailActivityTest extends ChatTestSupport {

    @Test
    public void aTimeLabelShowsFirstAndThenThreeMinutesOrMoreAfterTheLastShownOne() {
        open(ResidentNoticeFirstDetailActivity.class, "notifyId", "nt2", "userId", "u1");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView label = row(i).findViewById(R.id.timeTV);
            labels.add(label.getVisibility() == View.VISIBLE ? label.getText().toString() : "");
        }
        // 10:00, 10:02, 10:04, 10:06:59, 10:07, 10:08, 10:09
        assertEquals(Arrays.asList("2024-05-07 10:00", "", "2024-05-07 10:04", "", "2024-05-07 10:07", "", ""), labels);
    }

    @Test
    public void playsAClipAndMarksItHeard() {
        login(backend);
        open(ResidentNoticeFirstDetailActivity.class, "notifyId", "nt2", "userId", "u1");
        tap(4, R.id.speechIv);
        assertTrue(playing(4));
        waitUntil(() -> "1".equals(playStatus("noticeThreads", "receive", "ns5")));
        // Idles past the clip's end so the progress view can hide.
        letClipsEnd();
        assertFalse(playing(4));
    }
}
