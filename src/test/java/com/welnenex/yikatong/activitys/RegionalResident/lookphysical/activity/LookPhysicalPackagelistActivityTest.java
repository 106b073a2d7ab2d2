/*
 * Tests the package list of one institution, opened with id H001 as the hospital list would open
 * it. The list fills with the institution's two packages from the backend. Tapping the second
 * package starts a detail intent, which the test runs as its own activity to check the title,
 * audience and prices for men and women.
 */
package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity.LookPhysicalPackageDetaileActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LookPhysicalPackagelistActivityTest extends BackendTestSupport {

    @Test
    public void listsTheInstitutionsPackagesAndShowsTheTappedOne() {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPhysicalPackagelistActivity.class).putExtra("id", "H001");
        LookPhysicalPackagelistActivity activity = Robolectric.buildActivity(LookPhysicalPackagelistActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.basic_appoint_lv);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("入职体检套餐", texts(list.getAdapter().getView(0, null, list)).get(0));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the very intent the list started, so the check covers
        // what the list put into it.
        LookPhysicalPackageDetaileActivity shown = Robolectric.buildActivity(LookPhysicalPackageDetaileActivity.class, detail).setup().get();
        assertEquals(Arrays.asList("返回", "体检套餐", "关闭", "中老年全面体检套餐", "50岁以上中老年人", "（男）￥680", "（女）￥720"),
                texts(shown.findViewById(android.R.id.content)));
    }
}
