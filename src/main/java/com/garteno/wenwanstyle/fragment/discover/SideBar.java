/*
 * Draws the index labels in equal slots from top to bottom and turns a touch position into a
 * label. choose holds the pressed slot. onTouchEvent changes it and notifies the listener, and
 * onDraw paints that slot in the highlight color.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 好友列表右侧的 A-Z 字母索引条，按到哪个字母就回调哪个字母
 */
public class SideBar extends View {

    /**
     * Its order must match the "#"-last sort order in NewSuperEaseFragment for the jumps to line
     * up.
     */
    private static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;// 当前按下的字母
    private Paint paint = new Paint();

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each label gets an equal slice of the height; a 540 px view gives 540 / 27 = 20 px per
        // slot.
        float singleHeight = (float) getHeight() / letters.length;
        paint.setAntiAlias(true);
        // Text fills 80% of a slot but never grows beyond 12sp, so tall bars keep small letters.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            float x = width / 2f - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i, which keeps the glyph inside its slice.
            canvas.drawText(letters[i], x, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch y is turned into a slot: y = 270 on a 540 px bar gives 0.5 × 27 = 13, which is
        // "N". Dragging past the bottom gives 27 or more, and that value is skipped below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to the bar.
        return true;
    }
}
