/*
 * Checks the hospital list on the main screen's start tab, where each region heading is followed
 * by its hospital rows, against the backend's regions and hospitals tables. Each test starts
 * MainActivity and waits for rows, and pulls are drags on the list's parent: positive to refresh,
 * negative at the end to load more.
 */
package com.welnenex.yikatong.activitys.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MedicalNewFragmentTest extends BackendTestSupport {

    private ListView list;

    @Before
    public void openTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list_view);
        waitUntil(() -> list.getCount() > 0);
    }

    @Test
    public void firstPageShowsTheFirstTenRegionsWithTheirHospitals() {
        // 10 regions: six with two hospitals, four with one
        assertEquals(10 + 6 * 2 + 4, list.getCount());
        // Region headings are plain string items, and each is followed by its hospitals, so
        // position 1 holds the first hospital.
        assertEquals("老城区", list.getItemAtPosition(0));
        assertEquals("老城区人民医院", rowText(list, 1));
        // The first region has two hospitals, which puts the second heading at 0 + 1 + 2 = 3.
        assertEquals("西工区", list.getItemAtPosition(3));
        // The last region has one hospital, so its heading is second from the end.
        assertEquals("栾川县", list.getItemAtPosition(list.getCount() - 2));
    }

    @Test
    public void pullDownReplacesTheRows() {
        // Renaming a hospital in the backend before pulling shows that the new rows come from a
        // fresh fetch.
        backend.table("hospitals").get(0).getAsJsonObject().addProperty("itemName", "老城区中心医院");
        drag((View) list.getParent(), 300);
        waitUntil(() -> list.getAdapter().getCount() > 1 && "老城区中心医院".equals(rowText(list, 1)));
        // A refresh replaces the rows rather than appending them, so the count stays at 26.
        assertEquals(26, list.getCount());
    }

    @Test
    public void pullDownWithNoHospitalsEmptiesTheList() {
        JsonArray hospitals = backend.table("hospitals");
        // With every hospital removed, a refresh shows no rows, not even the region headings.
        while (hospitals.size() > 0) {
            hospitals.remove(0);
        }
        drag((View) list.getParent(), 300);
        settle();
        assertEquals(0, list.getCount());
    }

    @Test
    public void aFailedPullDownEmptiesTheListAndShowsTheError() {
        // Without the regions table the request fails, the list is cleared and a toast shows the
        // error.
        backend.data.remove("regions");
        drag((View) list.getParent(), 300);
        settle();
        assertEquals(0, list.getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void loadMoreAppendsTheNextPageOfRegions() {
        // Selecting the last row and then waiting until the list cannot scroll down places the
        // pull at the list's end.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        drag((View) list.getParent(), -300);
        waitUntil(() -> list.getCount() > 26);
        // Page two adds two regions with two hospitals each, so 26 + 2 × 2 = 30, with its headings
        // at positions 26 and 28.
        assertEquals(26 + 2 * 2, list.getCount());
        assertEquals("嵩县", list.getItemAtPosition(26));
        assertEquals("宜阳县", list.getItemAtPosition(28));
    }

    @Test
    public void tappingAHospitalShowsComingSoon() {
        // Position 1 is a hospital row, and tapping it only shows the coming-soon toast.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("此服务即将上线，敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
