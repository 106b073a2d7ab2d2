/*
 * Base for hospital-list tests. open logs in, builds the screen through its full start-up and
 * waits until the list holds the expected rows and the grade grid has an adapter. The after-test
 * step tears down whichever controller is current. Helpers reopen the screen without hospital
 * types or make a round trip through the region picker, and all of them use the activity and list
 * fields that open sets.
 */
package com.welnenex.yikatong.activitys.RegionalResident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A hospital-list screen opened logged in, with its list and grade grid loaded. */
public abstract class HospitalListTestSupport<A extends Activity> extends BackendTestSupport {

    protected ActivityController<A> controller;
    protected A activity;
    protected ListView list;
    protected GridView grades;

    protected void open(Class<A> screen, int listId, int rows) {
        login(backend);
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        list = activity.findViewById(listId);
        grades = activity.findViewById(R.id.hspclass_gridview);
        waitUntil(() -> list.getCount() == rows && grades.getAdapter() != null);
    }

    @After
    public void close() {
        settle();
        controller.pause().stop().destroy();
    }

    /** Opens the screen again with the hospital types failing to load, and expands their grid. */
    protected void expandWithNoTypes(Class<A> screen, int listId, int rows) {
        // The open screen is destroyed before a new one replaces the fields, so close later tears
        // down only the new one.
        controller.pause().stop().destroy();
        // With no hospitalTypes data the backend cannot answer the types request, which is the
        // case under test.
        backend.data.remove("hospitalTypes");
        open(screen, listId, rows);
        click(R.id.zkandsq);
        assertEquals("收起", ((TextView) activity.findViewById(R.id.zkandsq)).getText().toString());
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Opens the region picker from the region cell (checking the extra that names the caller), picks 西工区, returns. */
    protected void pickSecondRegion(String extra, String caller, Class<? extends Activity> pickerScreen) {
        click(R.id.screen_all);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(caller, pick.getStringExtra(extra));
        // The list screen is paused and stopped, not destroyed, so restart and resume below bring
        // it back as a caller returning from the picker.
        controller.pause().stop();
        Activity picker = Robolectric.buildActivity(pickerScreen, pick).setup().get();
        ListView regions = picker.findViewById(R.id.basic_appoint_lv);
        waitUntil(() -> regions.getCount() == 13);
        // Position 2 picks the third entry; position 0 is the all-regions entry.
        regions.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());

        controller.restart().resume();
        waitUntil(() -> list.getCount() == 2);
        assertEquals("西工区", ((TextView) activity.findViewById(R.id.screen_all)).getText().toString());
        assertEquals("西工区人民医院", rowText(list, 0));
        assertEquals("西工区妇幼保健院", rowText(list, 1));
    }
}
