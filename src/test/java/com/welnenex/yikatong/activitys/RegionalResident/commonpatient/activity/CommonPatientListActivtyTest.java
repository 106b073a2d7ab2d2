/*
 * Checks the common-patient list screen after login: the list fills with two rows from the
 * backend, and each row shows a name line and a line with the relationship and phone. Tapping a
 * row starts the modify screen with that row's bean, and the add button starts the add screen.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommonPatientListActivtyTest extends BackendTestSupport {

    @Test
    public void listsTheUsersPatientsAndOpensModifyAndAdd() {
        login(backend);
        CommonPatientListActivty activity = Robolectric.buildActivity(CommonPatientListActivty.class).setup().get();
        ListView list = activity.findViewById(R.id.common_patient_listview);
        // The rows arrive from an HTTP call, so the test waits for both before reading any;
        // reading sooner would see an empty list.
        waitUntil(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("李芳", "配偶  13900139000"), texts(list.getAdapter().getView(1, null, list)));

        // Row 1 is the second seeded patient, whose bean carries id cp1; the started intent is
        // only inspected, never run.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPatientModifyActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("cp1", ((CommonPatientBean) modify.getSerializableExtra("relationshipBean")).getId());

        activity.findViewById(R.id.common_patient_add_btn).performClick();
        assertEquals(CommonPatientAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
