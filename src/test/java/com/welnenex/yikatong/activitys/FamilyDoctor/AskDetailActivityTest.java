/*
 * Exercises the question-detail chat screen against the test backend, opening it with the question
 * id extra and reading or tapping rows through inherited chat helpers. The tests check the seven
 * rows and which of them carry a time label, and that tapping a picture starts the photo viewer
 * with the image list and the tapped index. They also check that a picture's large-file address is
 * built from its small one, and that playing an unheard doctor clip clears its badge on screen and
 * in the backend.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.ChatTestSupport;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AskDetailActivityTest extends ChatTestSupport {

    @Test
    public void showsTheQuestionAndTheRowsWithTheirTimeLabelsAndOpensAPicture() {
        open(AskDetailActivity.class, "askId", "a1");
        assertEquals(7, list.getCount());
        assertEquals(Arrays.asList("2024-05-06 09:00", "张明", "35岁", "老城区", "孩子发烧两天了，需要去医院吗？"), rowTexts(0));
        // Row 1 holds only its message text, while rows 0 and 2 start with a time label, so labels
        // are not put on every row.
        assertEquals(Arrays.asList("体温多少度？有没有咳嗽？"), rowTexts(1));
        assertEquals(Arrays.asList("2024-05-06 09:05", "38.5度，有点咳嗽。"), rowTexts(2));

        // The tap is on the question row's second picture, so the viewer must start at index 1 and
        // not at the first picture.
        tap(0, R.id.secendImg);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        List<String> pictures = viewer.getStringArrayListExtra("IMAGE_PATH_LIST");
        // The list holds full addresses, made of the backend's base URL plus the file path, with
        // the tapped entry pointing at the large file l.png.
        assertEquals(backend.url() + "AreaAppFile/chat/p2/l.png", pictures.get(1));
        assertEquals(1, viewer.getIntExtra("IMAGE_PATH_INDEX", -1));
        // Builds the viewer from the captured intent and renders entry 1, to check that the
        // picture really loads from the backend at 240 pixels wide.
        ListView shown = Robolectric.buildActivity(PhotoViewViewPagerActivity.class, viewer).setup().get().findViewById(R.id.chat_list);
        ImageView picture = (ImageView) shown.getAdapter().getView(1, null, shown);
        waitUntil(() -> picture.getDrawable().getIntrinsicWidth() == 240);
    }

    @Test
    public void aPictureInAFolderStartingWithSOpensAtItsFullSizeAddress() {
        // Moves the first reply's second picture into a folder starting with "s", to check that
        // only the file name s.png becomes l.png while the folder sp2 stays as it is.
        backend.table("askThreads").get(0).getAsJsonObject().getAsJsonArray("receiveList").get(0).getAsJsonObject().addProperty("picUrl2", "AreaAppFile/chat/sp2/s.png");
        open(AskDetailActivity.class, "askId", "a1");
        tap(0, R.id.secendImg);
        assertEquals(backend.url() + "AreaAppFile/chat/sp2/l.png", shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("IMAGE_PATH_LIST").get(1));
    }

    @Test
    public void playingAnUnheardDoctorClipShowsItPlayingAndMarksItHeard() {
        open(AskDetailActivity.class, "askId", "a1");
        // The badge on row 6 shows before playback because that clip is stored as unheard.
        assertEquals(View.VISIBLE, row(6).findViewById(R.id.speechIsNewIv).getVisibility());

        tap(6, R.id.speechIv);
        assertTrue(playing(6));
        assertEquals(View.GONE, row(6).findViewById(R.id.speechIsNewIv).getVisibility());
        // The heard status "1" reaches the backend asynchronously, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> "1".equals(playStatus("askThreads", "receiveList", "r6")));

        // Once the clips end, the row must leave its playing state by itself.
        letClipsEnd();
        assertFalse(playing(6));
    }
}
