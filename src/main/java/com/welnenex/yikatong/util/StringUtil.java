/*
 * Null-tolerant text checks: isEmpty counts whitespace as content and isBlank does not, so " " is
 * blank but not empty.
 */
package com.welnenex.yikatong.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
