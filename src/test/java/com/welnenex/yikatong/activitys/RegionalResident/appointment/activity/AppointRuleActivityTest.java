/*
 * Opens the booking-rules screen for two hospital ids. For one, the backend has no rules and the
 * screen shows the refusal as a toast. For the other, the rule text fills tv_rule.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;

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
        // Any toast ends the wait, so the refusal text is checked separately.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该医院暂无预约规则", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheHospitalsRuleText() {
        login(backend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRuleActivity.class).putExtra("hspId", "h02");
        TextView rule = Robolectric.buildActivity(AppointRuleActivity.class, intent).setup().get().findViewById(R.id.tv_rule);
        // The rule arrives only after the request answers, so the test waits for non-empty text
        // before comparing.
        waitUntil(() -> rule.getText().length() > 0);
        assertEquals("可预约5天内的号源；取消预约请在就诊前一天18点前办理。", rule.getText().toString());
    }
}
