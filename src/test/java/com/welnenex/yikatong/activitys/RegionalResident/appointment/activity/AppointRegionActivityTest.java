/*
 * Opens the region picker as the hospital list would, picks a region and then shows that a newly
 * built ToHospActivity loads filtered by it. The pick outlives the picker, since the list screen
 * is built only after the picker has finished.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AppointRegionActivityTest extends BackendTestSupport {

    @Test
    public void aPickForTheHospitalListFiltersItsNextLoad() {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRegionActivity.class).putExtra("flag", "hsplist");
        AppointRegionActivity picker = Robolectric.buildActivity(AppointRegionActivity.class, intent).setup().get();
        ListView regions = picker.findViewById(R.id.basic_appoint_lv);
        waitUntil(() -> regions.getCount() == 13);
        assertEquals("全部", texts(regions.getAdapter().getView(0, null, regions)).get(0));
        // Position 3 is the fourth of the 13 entries; the list then shows it in its region cell
        // and it leaves two hospitals.
        regions.performItemClick(null, 3, 3);
        assertTrue(picker.isFinishing());

        ActivityController<ToHospActivity> controller = Robolectric.buildActivity(ToHospActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.swipe_target);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("瀍河回族区", ((TextView) controller.get().findViewById(R.id.screen_all)).getText().toString());
        controller.pause().stop().destroy();
    }
}
