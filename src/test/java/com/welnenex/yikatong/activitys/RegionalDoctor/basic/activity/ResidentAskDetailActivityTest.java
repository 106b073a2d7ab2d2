/*
 * Opens the detail of one resident question and checks its seven rows. Tapping a picture must
 * start a viewer with the large image's address under the backend root. Tapping a clip must show
 * its progress and have the backend record playStatus 1 for that reply.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.util.DateFormatUtils;

import java.util.Arrays;

import org.junit.Test;

public class ResidentAskDetailActivityTest extends ChatTestSupport {

    @Test
    public void showsTheAskAndOpensAPictureAndPlaysAClip() {
        login(backend);
        open(ResidentAskDetailActivity.class, "askId", "ra1");
        assertEquals(7, list.getCount());
        assertEquals(Arrays.asList(DateFormatUtils.formatTime(1714957200000L), "李华", "42岁", "西工区", "最近血压偏高，需要调整用药吗？"), rowTexts(0));
        assertEquals(Arrays.asList("请问最近测的血压是多少？"), rowTexts(1));

        tap(3, R.id.picIv);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The listed path is l.png in the same chat folder as the row's picture.
        assertEquals(Arrays.asList(backend.url() + "AreaAppFile/chat/p2/l.png"), viewer.getStringArrayListExtra("IMAGE_PATH_LIST"));

        tap(4, R.id.speechIv);
        assertTrue(playing(4));
        waitUntil(() -> "1".equals(playStatus("residentAsks", "receiveList", "rr4")));
    }
}
