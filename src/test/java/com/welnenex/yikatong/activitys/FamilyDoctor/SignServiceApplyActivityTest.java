/*
 * Exercises the sign-up form for team2, the second signTeams entry, with a user logged in before
 * every test. open passes the team bean and title, then waits for the address to fill from the
 * team. pickDay sets the date dialog's year, month and day wheels, and storeApplication puts an
 * existing application into signApplies to test the applied state. The tests cover submitting with
 * each sign mode, refusing today and a short phone number, showing and cancelling a stored
 * application, matching an application to its team, a WheelView drawing check and the toast shown
 * when extras are missing.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignDoctorInfoBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.WheelView;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.adapter.WheelAdapter;
import com.welnenex.yikatong.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignServiceApplyActivityTest extends BackendTestSupport {

    /**
     * Taken once when the class loads and written in the app's own date format, so it can be
     * compared with stored appointDate values.
     */
    private static final String TODAY = DateFormatUtils.formatDate(System.currentTimeMillis());

    @Before
    public void logIn() {
        login(backend);
    }

    private SignServiceApplyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignServiceApplyActivity.class);
        intent.putExtra("TAG_CLASS", new Gson().fromJson(backend.table("signTeams").get(1), SignDoctorInfoBean.class));
        intent.putExtra("tag_text", "家庭医生签约服务");
        SignServiceApplyActivity activity = Robolectric.buildActivity(SignServiceApplyActivity.class, intent).setup().get();
        // The address fills only after the team data arrives, so text in it marks the form as
        // ready.
        waitUntil(() -> text(activity, R.id.sign_address_tv).length() > 0);
        return activity;
    }

    private void storeApplication(String appointDate) {
        JsonObject apply = new JsonObject();
        // Each pair is a field name and its value; status "0" shows as applied and signWay "0" as
        // the home-visit mode, as aStoredApplicationShowsItsStateAndCanBeCancelled checks.
        for (String[] field : new String[][]{{"id", "sa1"}, {"userId", "u1"}, {"teamId", "team2"}, {"status", "0"},
                {"appointDate", appointDate}, {"signWay", "0"}, {"phone", "13800138000"}, {"address", "西工区中州路30号"}}) {
            apply.addProperty(field[0], field[1]);
        }
        backend.table("signApplies").add(apply);
    }

    private static String text(SignServiceApplyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void press(int id) {
        // The latest dialog is the one opened by the tap just before, so the click lands inside
        // it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Turns the date dialog's wheels to a day counted from today, and confirms. */
    private static void pickDay(SignServiceApplyActivity activity, int daysFromToday) {
        activity.findViewById(R.id.sign_time_tv).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // The wheels count from zero: year index 0 is the current year, the month index is
        // Calendar's 0-based month, and the day index is the day of the month minus 1. For
        // example, one day after the last day of December gives year 1, month 0 and day 0.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.date_year_wv)).setCurrentItem(day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) dialog.findViewById(R.id.date_month_wv)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) dialog.findViewById(R.id.date_day_wv)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        // Confirming checks the chosen day; today or any earlier day is refused with a toast and
        // leaves the time field empty.
        press(R.id.date_ok_bt);
    }

    @Test
    public void submittingTheFormStoresTheApplication() {
        SignServiceApplyActivity activity = open();
        // The address and the team-leader line are filled in from the team bean.
        assertEquals("老城区中医院", text(activity, R.id.sign_address_tv));
        assertEquals("团长：王芳", text(activity, R.id.sign_team_header_tv));
        pickDay(activity, 1);
        activity.findViewById(R.id.sign_mode_tv).performClick();
        // Option rb02 is the community-centre mode, and its label replaces the mode field's text.
        press(R.id.sign_mode_rb02);
        assertEquals("去社区服务中心签约", text(activity, R.id.sign_mode_tv));
        ((TextView) activity.findViewById(R.id.sign_phone_tv)).setText("13900139000");
        // The commit button opens a confirmation dialog, and the application is sent only from
        // that dialog's submit button.
        activity.findViewById(R.id.commit_bt).performClick();
        press(R.id.dialog_submit);
        // The screen finishes after a successful submit, so its finishing marks the request as
        // done.
        waitUntil(activity::isFinishing);
        assertEquals("提交预约签约服务申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.table("signApplies").get(0).getAsJsonObject();
        assertEquals("team2", stored.get("teamId").getAsString());
        assertEquals("13900139000", stored.get("phone").getAsString());
        // Tomorrow is now plus 86,400,000 ms, one day, formatted the same way as TODAY.
        assertEquals(DateFormatUtils.formatDate(System.currentTimeMillis() + 86400000L), stored.get("appointDate").getAsString());
    }

    @Test
    public void theChosenHomeVisitModeIsSent() {
        SignServiceApplyActivity activity = open();
        pickDay(activity, 2);
        activity.findViewById(R.id.sign_mode_tv).performClick();
        // Option rb01 is the home-visit mode, which is stored as signWay "0".
        press(R.id.sign_mode_rb01);
        ((TextView) activity.findViewById(R.id.sign_phone_tv)).setText("13900139000");
        activity.findViewById(R.id.commit_bt).performClick();
        press(R.id.dialog_submit);
        waitUntil(activity::isFinishing);
        assertEquals("0", backend.table("signApplies").get(0).getAsJsonObject().get("signWay").getAsString());
    }

    @Test
    public void theFormRefusesTodayAndAPhoneNotOfElevenDigits() {
        SignServiceApplyActivity activity = open();
        pickDay(activity, 0);
        assertEquals("亲，预约时间不能选择今天（包括）之前的日期！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.sign_time_tv));
        pickDay(activity, 3);
        ((TextView) activity.findViewById(R.id.sign_phone_tv)).setText("1390013900");
        activity.findViewById(R.id.commit_bt).performClick();
        assertEquals("手机号必须是11位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.table("signApplies").size());
    }

    @Test
    public void aStoredApplicationShowsItsStateAndCanBeCancelled() {
        // The appointment is three days ahead, outside the service day, so cancelling it is
        // allowed.
        storeApplication(DateFormatUtils.formatDate(System.currentTimeMillis() + 3 * 86400000L));
        SignServiceApplyActivity activity = open();
        // A stored application for this team shows its state, its mode and its own address instead
        // of the team's, and the commit button is hidden.
        waitUntil(() -> "已申请".equals(text(activity, R.id.state)));
        assertEquals("入户签约", text(activity, R.id.sign_mode_tv));
        assertEquals("西工区中州路30号", text(activity, R.id.sign_address_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.commit_bt).getVisibility());
        // Cancelling also asks for confirmation, then removes the stored record and closes the
        // screen.
        activity.findViewById(R.id.cancel_bt).performClick();
        press(R.id.dialog_submit);
        waitUntil(activity::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.table("signApplies").size());
    }

    @Test
    public void anApplicationToTheUsersOwnTeamDoesNotShowOnAnotherTeam() {
        storeApplication(TODAY);
        // The application now names team1 while the screen shows team2, so the form stays blank
        // and open for a new submission.
        backend.table("signApplies").get(0).getAsJsonObject().addProperty("teamId", "team1");
        SignServiceApplyActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commit_bt).getVisibility());
        assertEquals("", text(activity, R.id.sign_time_tv));
    }

    @Test
    public void cancellingOnTheServiceDayIsRefused() {
        storeApplication(TODAY);
        SignServiceApplyActivity activity = open();
        // An application dated today is shown, but cancelling it on the service day is refused and
        // the record stays.
        waitUntil(() -> TODAY.equals(text(activity, R.id.sign_time_tv)));
        activity.findViewById(R.id.cancel_bt).performClick();
        press(R.id.dialog_submit);
        assertEquals("服务当天不能取消预约", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.table("signApplies").size());
    }

    @Test
    public void aWheelOfOneCharacterRowsDrawsUnskewedText() {
        // A bare WheelView with nine one-character items, measured and laid out at 200×300 pixels,
        // checks text drawing on its own.
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new WheelAdapter() {
            public int getItemsCount() { return 9; }
            public String getItem(int index) { return String.valueOf(index + 1); }
            public String getMaxTextItem() { return "9"; }
        });
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 300);
        List<Float> skews = new ArrayList<>();
        // This Canvas records the paint's skew for each drawText call instead of drawing anything.
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                skews.add(paint.getTextSkewX());
            }
        });
        // Requiring at least one call means the NaN check is not passed just because no text was
        // drawn.
        assertFalse(skews.isEmpty());
        assertFalse(skews.contains(Float.NaN));
    }

    @Test
    public void missingExtrasShowDataError() {
        // Built with no intent extras at all, the screen shows the data-error toast.
        Robolectric.buildActivity(SignServiceApplyActivity.class).setup();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }
}
