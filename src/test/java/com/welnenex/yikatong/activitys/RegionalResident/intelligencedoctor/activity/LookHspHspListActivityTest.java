/*
 * Tests the hospital lookup list on top of HospitalListTestSupport, which opens the screen with
 * the id of its list view and the row count of the first page, 10. The tests also use the support
 * class's click, drag and rowText helpers and its shared checks for empty types and the picked
 * region. They cover paging by pull gestures, name search, type filtering, both sort buttons and
 * leaving for the main screen.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.welnenex.yikatong.activitys.RegionalResident.HospitalListTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;

public class LookHspHspListActivityTest extends HospitalListTestSupport<LookHspHspListActivity> {

    @Before
    public void open() {
        open(LookHspHspListActivity.class, R.id.swipe_target, 10);
    }

    private void pull(int dy, int rows) {
        // The list must first reach the edge that the gesture acts on. An upward drag (negative
        // dy) needs the bottom row and a downward drag needs the top, and the wait ensures the
        // list can scroll no further that way.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        waitUntil(() -> !list.canScrollVertically(dy < 0 ? 1 : -1));
        drag((View) list.getParent(), dy);
        // The drag is applied to the list's parent, and the count shows the result. For example,
        // 10 rows plus a second page of 8 gives 18, and pulling down drops back to the 10 of page
        // one.
        waitUntil(() -> list.getCount() == rows);
    }

    @Test
    public void pagesSearchesFiltersAndCloses() {
        assertEquals(4, ((GridView) activity.findViewById(R.id.hsptype_gridview)).getAdapter().getCount());
        assertEquals(15, ((GridView) activity.findViewById(R.id.hspclass_gridview)).getAdapter().getCount());
        pull(-300, 18);
        pull(300, 10);
        pull(-300, 18);

        ((EditText) activity.findViewById(R.id.diary_edit)).setText("中医院");
        click(R.id.search_txt);
        waitUntil(() -> list.getCount() == 2);
        click(R.id.screen);
        ((GridView) activity.findViewById(R.id.hsptype_gridview)).performItemClick(null, 1, 1);
        click(R.id.screen_sure);
        waitUntil(() -> list.getCount() == 6);

        click(R.id.function_textview);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortsByExamCountOnTheServerAndByDistanceHere() {
        click(R.id.doctor_num);
        waitUntil(() -> "吉利区人民医院".equals(rowText(list, 0)));
        assertEquals("吉利区妇幼保健院", rowText(list, 9));
        click(R.id.doctor_num);
        waitUntil(() -> "洛龙区人民医院".equals(rowText(list, 0)));
        assertEquals("老城区人民医院", rowText(list, 9));

        click(R.id.hsp_distance);
        assertEquals("涧西区中医院", rowText(list, 0));
        click(R.id.hsp_distance);
        assertEquals("孟津区人民医院", rowText(list, 0));
    }

    @Test
    public void expandingWithNoTypesLoadedSwitchesTheLabel() {
        expandWithNoTypes(LookHspHspListActivity.class, R.id.swipe_target, 10);
    }

    @Test
    public void thePickedRegionFiltersTheListOnReturn() {
        pickSecondRegion("classname", "lookhsp", LookHspRegionActivity.class);
    }
}
