package com.welnenex.yikatong.util.image;

/** Tells a loadable web address from empty or other text. */
public class UrlUtils {

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
