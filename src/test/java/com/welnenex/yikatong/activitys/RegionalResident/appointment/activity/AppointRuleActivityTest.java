package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welnenex.yikatong.BackendTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppointRuleActivityTest extends BackendTestSupport {

    @Test
    public void asksForTheHospitalsRulesAndShowsTheRefusal() {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRuleActivity.class).putExtra("hspId", "h09");
        Robolectric.buildActivity(AppointRuleActivity.class, intent).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该医院暂无预约规则", ShadowToast.getTextOfLatestToast());
    }
}
