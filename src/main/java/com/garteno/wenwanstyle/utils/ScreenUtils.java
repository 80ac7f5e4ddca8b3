/*
 * Reads the display metrics of the application context to get the screen size in pixels and to
 * convert between dp and px using the density factor.
 */
package com.garteno.wenwanstyle.utils;

import android.util.DisplayMetrics;

import com.garteno.wenwanstyle.App;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return App.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, and 4.5 + 0.5 = 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / metrics().density;
    }
}
