package com.welnenex.yikatong.util;

import java.text.SimpleDateFormat;

/** Date helpers; times are milliseconds since 1970. */
public class DateFormatUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(millis);
    }
}
