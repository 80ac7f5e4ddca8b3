// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.widget.EaseTitleBar: a title bar with a
// back text on the left, the title in the middle and an image button on the right.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
    private TextView leftView;
    private TextView titleView;
    private ImageView rightView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Builds its children in code and passes attrs only to LinearLayout, unlike the UI kit's title
     * bar, which inflates its own layout, applies its styleable attributes and shows a back image
     * rather than fixed text.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        leftView = new TextView(context);
        leftView.setText("返回");
        addView(leftView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new ImageView(context);
        addView(rightView, new LayoutParams(pad * 3, pad * 3));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImageResource(int resId) {
        rightView.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
