/*
 * Feeds a wheel picker with the String.valueOf text of each list item, so 9.5 shows as "9.5". The
 * list must not be null, since its size is read directly.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 折扣滚轮的适配器，每项显示列表里的文字
 */
public class WheelDiscountAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> list;

    public WheelDiscountAdapter(Context context, List<T> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(list.get(index));
    }
}
