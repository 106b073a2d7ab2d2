package com.welnenex.yikatong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.backend.Backend;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.UserManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestSupport {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        Constant.BaseUrl = backend.url();
    }

    @After
    public void stopBackend() {
        settle();
        backend.stop();
        settle();
        // A reply or picture that arrives even later redraws nothing once its window is gone, so
        // it cannot lay out this test's screens during the next test's start.
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /** Lets replies still on their way arrive and run within this test, not in the next one's start. */
    public static void settle() {
        long end = System.currentTimeMillis() + 200;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Logs in the seed's first user, as LoginNewActivity leaves it. */
    public static User login(Backend backend) {
        User user = new Gson().fromJson(backend.table("users").get(0), User.class);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Runs the main looper until the condition holds, for five seconds at the most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first text of a list's row. */
    public static String rowText(ListView list, int row) {
        return texts(list.getAdapter().getView(row, null, list)).get(0);
    }

    /** A finger drag of dy pixels down (up when negative) over a view. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 50 : 50 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
