/*
 * An ImageView that scales itself with a pinch by changing its own view scale, clamped between 1
 * and 3. It also stops its parent from taking over multi-finger gestures.
 */
package com.garteno.wenwanstyle.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1到3倍）的图片
 */
public class PhotoView extends ImageView {

    private ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Multiplies the current scale by this step's factor and then clamps: at 2.8, a
                // factor of 1.2 gives 3.36, which is held to 3.
                float scale = Math.max(1f, Math.min(getScaleX() * d.getScaleFactor(), 3f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // 双指缩放时不让外层ViewPager拦截
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Always claims the event, so the rest of the touch sequence keeps arriving here even when
        // a plain ImageView would decline it; a click listener still fires through super.
        return true;
    }
}
