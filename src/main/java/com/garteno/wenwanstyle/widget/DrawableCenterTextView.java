/*
 * A TextView that centres its left or right compound drawable together with the text as one block.
 * onDraw measures the text plus any left and right drawable and padding. It then switches gravity
 * to the side the block starts from and shifts the canvas by half of the free width before
 * TextView draws.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左右图标和文字一起居中显示的TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        float contentWidth = getPaint().measureText(getText().toString());
        // i takes only 0 and 2, the left and right entries of getCompoundDrawables. Top and bottom
        // drawables are ignored.
        for (int i = 0; i < 3; i += 2) {
            if (drawables[i] != null) {
                // This uses the drawable's bounds, so it counts as zero width unless bounds have
                // been set, as setCompoundDrawablesWithIntrinsicBounds does.
                contentWidth += drawables[i].getBounds().width() + getCompoundDrawablePadding();
            }
        }
        // For example, 200 px of inner width minus 80 px of text and a 24 px icon with 8 px
        // padding leaves 88 px, so the shift is 44 px. Negative room clamps to 0.
        float dx = Math.max((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
        // 只有右图标时文字靠右排并左移，否则靠左排并右移，使图标和文字整体居中
        boolean right = drawables[2] != null && drawables[0] == null;
        int gravity = (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        if (getGravity() != gravity) {
            // setGravity is only called on a change, since it triggers a new layout and redraw.
            setGravity(gravity);
        }
        canvas.save();
        // Content that is left-aligned moves right by dx, and right-aligned content moves left.
        canvas.translate(right ? -dx : dx, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
