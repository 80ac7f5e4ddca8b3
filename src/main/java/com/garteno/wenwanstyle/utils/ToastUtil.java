/*
 * Thin wrappers around Toast.makeText that show a message at once. They map a duration in
 * milliseconds onto the two Toast lengths and supply fixed texts for collect and uncollect.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** duration 为毫秒，超过 2 秒按长提示显示 */
    public static void show(Context context, String msg, int duration) {
        // Exactly 2000 still maps to the short length; only values above it give the long one.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** 收藏/取消收藏的提示 */
    public static void showClooection(Context context, boolean isCollect) {
        showShort(context, isCollect ? "收藏成功" : "已取消收藏");
    }
}
