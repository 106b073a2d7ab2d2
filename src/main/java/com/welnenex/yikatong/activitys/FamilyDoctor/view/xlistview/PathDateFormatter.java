package com.welnenex.yikatong.activitys.FamilyDoctor.view.xlistview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads the times the backend sends. */
public class PathDateFormatter {

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (device time zone) or of a plain millisecond count; 0 for a badly written date. */
    public static long parseTime(String time) {
        try {
            return time.contains("-") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() : Long.parseLong(time);
        } catch (ParseException e) {
            return 0;
        }
    }
}
