package com.welnenex.yikatong;

import android.app.Activity;
import android.content.Intent;

import com.welnenex.yikatong.activitys.MainActivity;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the backend stand-in and the app, and prints what the screen shows.
 * -Dactivity=full.class.Name picks the screen, -Dextra.NAME=value adds string extras,
 * -Dlogin=true logs in the seed's first user, -Dport=N keeps the backend on a fixed port.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("port", 0));
        Constant.BaseUrl = backend.url();
        if (Boolean.getBoolean("login")) {
            BackendTestSupport.login(backend);
        }
        Class<? extends Activity> screen = Class.forName(System.getProperty("activity", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                intent.putExtra(name.substring(6), System.getProperty(name));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            BackendTestSupport.waitUntil(() -> true);
        }
        System.out.println("== " + activity.getTitle() + " (backend " + backend.url() + ")");
        for (String text : BackendTestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        backend.stop();
    }
}
