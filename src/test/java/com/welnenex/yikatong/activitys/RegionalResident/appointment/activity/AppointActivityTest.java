/*
 * Exercises the appointment hospital list against the test backend. It covers paging and refresh,
 * the type and grade filters, both sort orders, the empty-result toast, and the intents sent by a
 * row tap, the search box and back. Each test starts from the screen that the before-test step
 * opens with its first ten rows, and the base class tears it down afterward.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.welnenex.yikatong.activitys.RegionalResident.HospitalListTestSupport;
import com.welnenex.yikatong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppointActivityTest extends HospitalListTestSupport<AppointActivity> {

    @Before
    public void open() {
        // Ten rows is the first page; later waits measure paging and filtering from this count.
        open(AppointActivity.class, R.id.swipe_target, 10);
    }

    @Test
    public void pagesFiltersAndOpensTheTappedHospital() {
        assertEquals(4, ((GridView) activity.findViewById(R.id.hsptype_gridview)).getAdapter().getCount());
        list.setSelection(9);
        waitUntil(() -> !list.canScrollVertically(1));
        // Dragging the list's parent upward at the bottom loads the next page, taking the count
        // from 10 to 18; the downward drag at the top below reloads the first page, back to 10.
        drag((View) list.getParent(), -300);
        waitUntil(() -> list.getCount() == 18);
        list.setSelection(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        drag((View) list.getParent(), 300);
        waitUntil(() -> list.getCount() == 10);

        // Opens the filter, picks the second of the four hospital types, then confirms twice; that
        // type leaves three hospitals.
        click(R.id.screen);
        ((GridView) activity.findViewById(R.id.hsptype_gridview)).performItemClick(null, 1, 1);
        click(R.id.yes);
        click(R.id.screen_sure);
        waitUntil(() -> list.getCount() == 3);
        assertEquals("瀍河回族区第二人民医院", rowText(list, 0));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentlListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("h06", intent.getStringExtra("hspId"));
        assertEquals("t06", intent.getStringExtra("tenantId"));
        assertEquals("瀍河回族区第二人民医院", intent.getStringExtra("hospname"));
        assertEquals("34.6600", intent.getStringExtra("Latitude"));

        click(R.id.apontment_edit);
        assertEquals(AppointSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gradeGridPairsGradesWithSubGradesAndFilters() {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            cells.add(texts(grades.getAdapter().getView(i, null, grades)).get(0));
        }
        assertEquals(Arrays.asList("全部", "三级", "二级", "一级", "三级特等", "三级甲等", "三级乙等", "三级丙等", "二级甲等",
                "二级乙等", "二级丙等", "一级甲等", "一级乙等", "一级丙等", "未评"), cells);
        // Position 9 is the tenth cell listed above, 二级乙等; it filters the list to four hospitals.
        grades.performItemClick(null, 9, 9);
        click(R.id.screen_sure);
        waitUntil(() -> list.getCount() == 4);
        assertEquals("西工区人民医院", rowText(list, 0));
        assertEquals("嵩县人民医院", rowText(list, 3));
    }

    @Test
    public void noMatchingHospitalEmptiesTheList() {
        // Position 14 is the last cell, 未评, which no hospital matches.
        grades.performItemClick(null, 14, 14);
        click(R.id.screen_sure);
        waitUntil(() -> list.getCount() == 0);
        assertEquals("未找到相关医院信息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsBothWaysAndATapSendsTheRowsOwnHospital() {
        click(R.id.doctor_num);
        // The first doctor_num tap orders one way and the second reverses it, since the first and
        // last rows swap; the distance taps behave the same.
        assertEquals("吉利区人民医院", rowText(list, 0));
        assertEquals("老城区中医院", rowText(list, 9));
        click(R.id.doctor_num);
        assertEquals("老城区中医院", rowText(list, 0));
        click(R.id.hsp_distance);
        assertEquals("涧西区中医院", rowText(list, 0));
        click(R.id.hsp_distance);
        assertEquals("瀍河回族区人民医院", rowText(list, 0));
        assertEquals("涧西区中医院", rowText(list, 9));

        // The intent carries the id, tenant and coordinates of the hospital now in row 0 after
        // sorting.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("瀍河回族区人民医院", intent.getStringExtra("hospname"));
        assertEquals("h05", intent.getStringExtra("hspId"));
        assertEquals("t05", intent.getStringExtra("tenantId"));
        assertEquals("112.4500", intent.getStringExtra("Longitude"));
    }

    @Test
    public void aHospitalWithNoDistanceKeepsItsPlaceWhenSortingByDistance() {
        // Blanks the distance of the hospital at index 2, then reopens the screen so the list is
        // reloaded with it.
        backend.table("hospitals").get(2).getAsJsonObject().addProperty("distance", "");
        controller.pause().stop().destroy();
        open(AppointActivity.class, R.id.swipe_target, 10);
        click(R.id.hsp_distance);
        assertEquals("西工区人民医院", rowText(list, 2));
        assertEquals("涧西区中医院", rowText(list, 3));
    }

    @Test
    public void expandingWithNoTypesLoadedSwitchesTheLabel() {
        expandWithNoTypes(AppointActivity.class, R.id.swipe_target, 10);
    }

    @Test
    public void thePickedRegionFiltersTheListOnReturn() {
        pickSecondRegion("flag", "appointhsplist", AppointRegionActivity.class);
    }
}
