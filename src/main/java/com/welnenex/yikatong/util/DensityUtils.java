/*
 * Turns dip into whole pixels, rounding to nearest: 10 dip at density 1.5 gives 15.
 */
package com.welnenex.yikatong.util;

import android.content.Context;

/** Screen-size conversions. */
public class DensityUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
