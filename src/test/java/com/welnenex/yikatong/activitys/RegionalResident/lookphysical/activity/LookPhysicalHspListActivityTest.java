/*
 * Tests the physical-exam hospital list, opened through HospitalListTestSupport on the
 * hospitl_listview with a first page of 8 rows. One test sorts by count and by distance, opens the
 * packages of the tapped institution, filters by grade and goes back. The others check a grade
 * with no institutions, the label switch when no types are loaded, and the region picked on
 * return.
 */
package com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.welnenex.yikatong.activitys.RegionalResident.HospitalListTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity.LookHspRegionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LookPhysicalHspListActivityTest extends HospitalListTestSupport<LookPhysicalHspListActivity> {

    @Before
    public void open() {
        open(LookPhysicalHspListActivity.class, R.id.hospitl_listview, 8);
    }

    @Test
    public void sortsFiltersAndOpensTheTappedInstitutionsPackages() {
        assertEquals(4, ((GridView) activity.findViewById(R.id.hsptype_gridview)).getAdapter().getCount());
        click(R.id.doctor_num);
        // Clicking the same sort button twice reverses the order, which the first and last rows
        // show.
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
        // The started intent carries the tapped row's institution id in the id extra.
        assertEquals("H013", intent.getStringExtra("id"));

        // The grade grid holds 18 entries; picking index 5 and confirming narrows the list to 4
        // rows.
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
    public void aGradeWithNoInstitutionEmptiesTheList() {
        click(R.id.screen);
        // 未评, the last grade
        grades.performItemClick(null, 17, 17);
        click(R.id.screen_sure);
        // An empty result clears the old rows instead of keeping them, and the screen reports it
        // with a toast.
        waitUntil(() -> "未找到相关医院信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }

    @Test
    public void expandingWithNoTypesLoadedSwitchesTheLabel() {
        expandWithNoTypes(LookPhysicalHspListActivity.class, R.id.hospitl_listview, 8);
    }

    @Test
    public void thePickedRegionReplacesTheRowsOnReturn() {
        pickSecondRegion("classname", "lookphysical", LookHspRegionActivity.class);
    }
}
