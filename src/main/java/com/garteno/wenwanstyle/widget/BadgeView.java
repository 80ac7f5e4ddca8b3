/*
 * A TextView styled as a small red rounded badge that places itself at the top-right corner of
 * another view. The constructor sets the text style, padding, minimum size and a GradientDrawable
 * background. setTargetView puts the badge in a FrameLayout with the target, and wraps the target
 * in a new FrameLayout when its parent is some other ViewGroup. setDot turns the badge into a
 * fixed-size circle with no text.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标view右上角的红色数字或小红点
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextSize(10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = dp2px(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dp2px(16));
        setMinHeight(dp2px(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A radius of half the 16 dp minimum height makes a one-digit badge round and longer text
        // a pill.
        bg.setCornerRadius(dp2px(8));
        setBackground(bg);
        // TOP|RIGHT gravity in FrameLayout params puts the badge in the corner once it is added to
        // a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * 贴到目标view上：目标的父布局是FrameLayout时直接加入，否则用一个FrameLayout把目标包起来
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so the badge is never in two places. Passing
        // null only removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A target with no parent, or a parent that is not a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // The wrapper takes the target's index and layout params, so its siblings and the parent's
        // layout stay as they were.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout wrapper = new FrameLayout(getContext());
        parent.addView(wrapper, index, lp);
        wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(this);
    }

    /**
     * 变成半径为radius(dp)的小红点
     */
    public void setDot(int radius) {
        setText("");
        int size = dp2px(radius * 2);
        setPadding(0, 0, 0, 0);
        setMinWidth(size);
        setMinHeight(size);
        // Fixed width and height stop the text from resizing the view. For example, radius 4 gives
        // an 8 dp square.
        setWidth(size);
        setHeight(size);
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 4 dp at density 2.625 is 10.5, and 10.5 + 0.5
        // gives 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
