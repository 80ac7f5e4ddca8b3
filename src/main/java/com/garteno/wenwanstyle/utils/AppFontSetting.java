/*
 * Sets one bundled typeface as the app-wide default font through the Calligraphy library; init
 * configures it once, and wrap applies it to a given context.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppFontSetting {
    public static void init() {
        //替换系统级别的字体
        CalligraphyConfig mCalligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/ChinaSong.ttf")
                .build();
        CalligraphyConfig.initDefault(mCalligraphyConfig);

    }

    public static Context wrap(Context context) {
        // The returned wrapper applies the config registered by initDefault to views inflated
        // through it.
        return CalligraphyContextWrapper.wrap(context);
    }
}
