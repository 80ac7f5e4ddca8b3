/*
 * Converts dp to pixels with the given context's density, rounding to the nearest pixel.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;

public class Utils {

    /** dp 转 px */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
