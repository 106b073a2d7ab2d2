/*
 * Drives the hospital-homepage list, which has the same type filter and grade grid as the
 * appointment list but sends a row tap to WebViewUtilsActivity with a page address carrying the
 * hospital id. The second test opens it without hospital types and checks the expand label.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ToHospActivityTest extends BackendTestSupport {

    @Test
    public void loadsFiltersSortsAndOpensTheTappedHospitalsPage() {
        login(backend);
        ActivityController<ToHospActivity> controller = Robolectric.buildActivity(ToHospActivity.class).setup();
        ToHospActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.swipe_target);
        GridView levels = activity.findViewById(R.id.hspclass_gridview);
        // Both must hold, ten rows and a grade grid adapter, or the grid counts below could be
        // read before loading.
        waitUntil(() -> list.getCount() == 10 && levels.getAdapter() != null);
        assertEquals(4, ((GridView) activity.findViewById(R.id.hsptype_gridview)).getAdapter().getCount());
        assertEquals(15, levels.getAdapter().getCount());
        list.setSelection(9);
        waitUntil(() -> !list.canScrollVertically(1));
        // Dragging up at the bottom of ten rows loads the next page, up to 18.
        drag((View) list.getParent(), -300);
        waitUntil(() -> list.getCount() == 18);

        // Grid position 9 keeps four hospitals, the same result as on the appointment list.
        levels.performItemClick(null, 9, 9);
        activity.findViewById(R.id.screen_sure).performClick();
        waitUntil(() -> list.getCount() == 4);
        activity.findViewById(R.id.hsp_distance).performClick();
        // Two distance taps give the reversed distance order, which puts the hospital with tenant
        // t17 first.
        activity.findViewById(R.id.hsp_distance).performClick();
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewUtilsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("嵩县人民医院", intent.getStringExtra("hospname"));
        assertEquals("t17", intent.getStringExtra("tenantId"));
        // The userId and phone parameters come out empty in the page address.
        assertEquals("https://portal.example/html/hospital/home/?userId=&phone=&hospitalId=h17", intent.getStringExtra("url"));

        activity.findViewById(R.id.function_textview).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void expandingWithNoTypesLoadedSwitchesTheLabel() {
        login(backend);
        backend.data.remove("hospitalTypes");
        ActivityController<ToHospActivity> controller = Robolectric.buildActivity(ToHospActivity.class).setup();
        TextView expand = controller.get().findViewById(R.id.zkandsq);
        // Lets the failed types request finish before the tap, so the tap sees no types loaded.
        settle();
        expand.performClick();
        assertEquals("收起", expand.getText().toString());
        controller.pause().stop().destroy();
    }
}
