/* Stand-in for the Umeng social SDK's DeviceConfig (not served by any registry): the application context, set at start. */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
