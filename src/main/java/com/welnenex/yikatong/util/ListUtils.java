package com.welnenex.yikatong.util;

import java.util.List;

/** Checks on lists that may be null. */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
