package com.welnenex.yikatong.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the screens show them and the backend takes them. */
public class DateFormatUtils {

    /** A day as the screens show it. */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis, SimpleDateFormat format) {
        return format.format(millis);
    }

    /** A moment as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(new Date(millis));
    }

    /** A time as the backend takes it. */
    public static String formatServerDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The time that the text stands for, or 0 when it does not fit the pattern. */
    public static long parseToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
