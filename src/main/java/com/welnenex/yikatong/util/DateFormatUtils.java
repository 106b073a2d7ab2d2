package com.welnenex.yikatong.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show them. */
public class DateFormatUtils {

    /** A moment as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
