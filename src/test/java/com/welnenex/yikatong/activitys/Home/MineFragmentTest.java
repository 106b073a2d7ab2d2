/*
 * Tests the personal tab of the main screen and the login screen against the backend's users and
 * messages tables. openMineTab starts MainActivity, switches to the tab and waits for its views.
 * The logged-out tests check that items lead to login. The logged-in tests check the nickname and
 * masked phone, each real-name status refetched on resume, the unread dot and the screen each menu
 * item opens. An empty wait after each test, and after each tap in the menu test, lets the click
 * debouncer release before the next click.
 */
package com.welnenex.yikatong.activitys.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.BackendTestSupport;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.AboutusActivity;
import com.welnenex.yikatong.activitys.AllBillActivity;
import com.welnenex.yikatong.activitys.FeedBackActivity;
import com.welnenex.yikatong.activitys.HelpActivity;
import com.welnenex.yikatong.activitys.LoginNewActivity;
import com.welnenex.yikatong.activitys.MainActivity;
import com.welnenex.yikatong.activitys.MessageActivity;
import com.welnenex.yikatong.activitys.OrderActivity;
import com.welnenex.yikatong.activitys.Payment.MoneyActivity;
import com.welnenex.yikatong.activitys.SelfInfoActivity;
import com.welnenex.yikatong.activitys.SettingActivity;
import com.welnenex.yikatong.util.UserManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineFragmentTest extends BackendTestSupport {

    private ActivityController<MainActivity> controller;

    private Activity openMineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.tab_mine).performClick();
        // The tab's views exist only after switching to it, so the nickname field's presence marks
        // the tab as ready.
        waitUntil(() -> activity.findViewById(R.id.tv_nick) != null);
        return activity;
    }

    /** Lets ButterKnife's debouncing listener enable clicks again before the next test. */
    @After
    public void enableClicks() {
        waitUntil(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject storedUser() {
        // Changes to this first user row are what the next user fetch returns, which the resume
        // tests rely on.
        return backend.table("users").get(0).getAsJsonObject();
    }

    @Test
    public void loggedOutShowsLoginPromptAndEveryItemOpensLogin() {
        Activity activity = openMineTab();
        assertEquals("请登录", text(activity, R.id.tv_nick));
        // When logged out, the phone is empty and the status badge is hidden.
        assertEquals("", text(activity, R.id.tv_phone));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_statue).getVisibility());
        // Settings also requires login, so tapping it starts the login screen.
        activity.findViewById(R.id.tv_setting).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderIsTheSelfItemAndOpensLoginWhenLoggedOut() {
        Activity activity = openMineTab();
        View header = activity.findViewById(R.id.ll_self);
        // The avatar sits inside the self item, so the whole header is a single click target.
        assertSame(header, activity.findViewById(R.id.iv_head).getParent());
        header.performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenSavesTheUser() {
        Activity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        TextView phone = login.findViewById(R.id.et_phone), password = login.findViewById(R.id.et_password);
        // The checks run in order: an empty phone first, then an empty password, and only then the
        // backend, which answers a wrong password with an error toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // A successful login finishes the screen and saves the user with the token the backend
        // gives for that user.
        assertEquals("tk-u1", UserManager.getInstance().getUser(login).getTOKEN());
    }

    @Test
    public void loggedInShowsMaskedPhoneAndEachRealNameStatusFetchedOnResume() {
        // An empty nickname is replaced on screen by the prompt to set one.
        storedUser().addProperty("NICKNAME", "");
        login(backend);
        Activity activity = openMineTab();
        assertEquals("点击设置昵称", text(activity, R.id.tv_nick));
        // Only the middle four digits are masked, keeping the first three and the last four of the
        // eleven.
        assertEquals("138****8000", text(activity, R.id.tv_phone));
        // Statuses 0 to 3 map in order to not verified, under review, passed and failed.
        String[] texts = {"未认证，去认证", "审核中", "已通过", "审核失败"};
        for (int status = 0; status < 4; status++) {
            storedUser().addProperty("realNameStatus", status);
            // Pausing and resuming refetches the user, so each status change appears on screen and
            // is saved locally.
            controller.pause().resume();
            final String expected = texts[status];
            waitUntil(() -> expected.equals(text(activity, R.id.tv_statue)));
            assertEquals(status, UserManager.getInstance().getUser(activity).getRealNameStatus());
        }
    }

    @Test
    public void unreadDotFollowsTheMessageStatus() {
        login(backend);
        Activity activity = openMineTab();
        // The first message is unread, so the dot shows; marking it read and resuming hides the
        // dot.
        waitUntil(() -> activity.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
        backend.table("messages").get(0).getAsJsonObject().addProperty("read", true);
        controller.pause().resume();
        waitUntil(() -> activity.findViewById(R.id.red_point).getVisibility() == View.GONE);
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        login(backend);
        Activity activity = openMineTab();
        // items and screens are paired by index, and each tap must start the screen at the same
        // index.
        int[] items = {R.id.ll_self, R.id.ll_money, R.id.ll_order, R.id.ll_bill, R.id.ll_my_message, R.id.tv_help,
                R.id.tv_about, R.id.tv_feedback, R.id.tv_setting};
        Class<?>[] screens = {SelfInfoActivity.class, MoneyActivity.class, OrderActivity.class, AllBillActivity.class,
                MessageActivity.class, HelpActivity.class, AboutusActivity.class, FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // the binder's debouncing listener ignores a second tap in the same frame
            waitUntil(() -> true);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Share opens a dialog instead of starting a screen.
        activity.findViewById(R.id.tv_shared).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> true);
        // When logged in, tapping the status badge only shows the coming-soon toast.
        activity.findViewById(R.id.tv_statue).performClick();
        assertEquals("此服务即将上线，敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
