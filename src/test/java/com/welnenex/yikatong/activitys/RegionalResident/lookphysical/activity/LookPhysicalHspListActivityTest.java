package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity.LookHspRegionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LookPhysicalHspListActivityTest extends BackendTestSupport {

    private ActivityController<LookPhysicalHspListActivity> controller;
    private LookPhysicalHspListActivity activity;
    private ListView list;
    private GridView grades;

    @Before
    public void open() {
        login(backend);
        controller = Robolectric.buildActivity(LookPhysicalHspListActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.hospitl_listview);
        grades = activity.findViewById(R.id.hspclass_gridview);
        waitUntil(() -> list.getCount() == 8 && grades.getAdapter() != null);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void sortsFiltersAndOpensTheTappedInstitutionsPackages() {
        assertEquals(4, ((GridView) activity.findViewById(R.id.hsptype_gridview)).getAdapter().getCount());
        click(R.id.doctor_num);
        assertEquals("涧西区人民医院", rowText(list, 0));
        assertEquals("洛龙区人民医院", rowText(list, 7));
        click(R.id.doctor_num);
        assertEquals("洛龙区人民医院", rowText(list, 0));
        click(R.id.hsp_distance);
        assertEquals("栾川县人民医院", rowText(list, 0));
        click(R.id.hsp_distance);
        assertEquals("孟津区人民医院", rowText(list, 0));
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhysicalPackagelistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("H013", intent.getStringExtra("id"));

        assertEquals(18, grades.getAdapter().getCount());
        click(R.id.screen);
        grades.performItemClick(null, 5, 5);
        click(R.id.screen_sure);
        waitUntil(() -> list.getCount() == 4);
        assertEquals("老城区人民医院", rowText(list, 0));
        click(R.id.tv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickedRegionReplacesTheRowsOnReturn() {
        click(R.id.screen_all);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("lookphysical", pick.getStringExtra("classname"));
        controller.pause().stop();
        LookHspRegionActivity picker = Robolectric.buildActivity(LookHspRegionActivity.class, pick).setup().get();
        ListView regions = picker.findViewById(R.id.basic_appoint_lv);
        waitUntil(() -> regions.getCount() == 13);
        regions.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());

        controller.restart().resume();
        waitUntil(() -> list.getCount() == 2);
        assertEquals("西工区", ((TextView) activity.findViewById(R.id.screen_all)).getText().toString());
        assertEquals("西工区人民医院", rowText(list, 0));
        assertEquals("西工区妇幼保健院", rowText(list, 1));
    }
}
