/*
 * Subclasses the hdodenhof CircleImageView and adds no behaviour of its own. Each constructor
 * passes its arguments straight through to the matching parent constructor.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，沿用 de.hdodenhof 的 CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
