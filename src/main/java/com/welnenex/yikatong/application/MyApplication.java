/*
 * Keeps the application context in a static field when the process starts and gives the same
 * context to the Umeng socialize library's DeviceConfig.
 */
package com.welnenex.yikatong.application;

import android.app.Application;
import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class MyApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        DeviceConfig.context = applicationContext;
    }
}
