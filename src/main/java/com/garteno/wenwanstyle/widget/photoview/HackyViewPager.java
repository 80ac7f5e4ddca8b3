/*
 * A ViewPager whose touch interception catches IllegalArgumentException and reports the event as
 * not intercepted. The gesture then stays with the child view instead of the exception ending the
 * app.
 */
package com.garteno.wenwanstyle.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的ViewPager：多指触摸时 ViewPager 偶尔抛出的 IllegalArgumentException 在这里吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
