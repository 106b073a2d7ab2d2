/*
 * Tests the region picker, which writes its choice into static fields of the list screen named by
 * the classname extra and then finishes. pick opens it with regionflag set to the all-regions
 * label, waits for the 13 regions to load, taps one row and checks that the picker is finishing.
 * The test then reads the statics of the lookhsp, lookphysical and diseasehsp screens.
 */
package com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.findepidemicdisease.activity.CopyOfEpidemicDiseaseHspListActivity;
import com.welnenex.yikatong.activitys.RegionalResident.lookphysical.activity.LookPhysicalHspListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LookHspRegionActivityTest extends BackendTestSupport {

    private void pick(String classname, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookHspRegionActivity.class)
                .putExtra("classname", classname).putExtra("regionflag", "全部");
        LookHspRegionActivity picker = Robolectric.buildActivity(LookHspRegionActivity.class, intent).setup().get();
        ListView regions = picker.findViewById(R.id.basic_appoint_lv);
        waitUntil(() -> regions.getCount() == 13);
        // No view is passed, so the picker's click handler has only the position to work from.
        regions.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickWritesTheStaticsOfTheScreenNamedByClassname() {
        login(backend);
        pick("lookhsp", 2);
        assertEquals("西工区", LookHspHspListActivity.regionName);
        assertEquals(2, LookHspHspListActivity.refreshFlag);

        pick("lookphysical", 3);
        assertEquals("瀍河回族区", LookPhysicalHspListActivity.regionName);
        assertEquals("410304", LookPhysicalHspListActivity.regionCode);
        assertEquals(2, LookPhysicalHspListActivity.refreshFlag);
        // Row 0 is the all-regions entry, which stores its label as the name and leaves the code
        // empty.
        pick("lookphysical", 0);
        assertEquals("全部", LookPhysicalHspListActivity.regionName);
        assertEquals("", LookPhysicalHspListActivity.regionCode);

        pick("diseasehsp", 1);
        assertEquals("老城区", CopyOfEpidemicDiseaseHspListActivity.regionName);
        assertEquals("r410302", CopyOfEpidemicDiseaseHspListActivity.regionId);
        assertEquals(2, CopyOfEpidemicDiseaseHspListActivity.refreshFlag);
    }
}
