/*
 * Feeds a wheel picker from a list. An AreaModel item shows its division name; any other item
 * shows its String.valueOf text, such as "5" for the Integer 5. A null list shows an empty wheel.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;

import com.garteno.wenwanstyle.db.AreaModel;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 省市区滚轮的适配器，地区显示名称
 */
public class WheelApadter<T> extends AbstractWheelTextAdapter {

    private List<T> list;

    public WheelApadter(Context context, List<T> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = list.get(index);
        return item instanceof AreaModel ? ((AreaModel) item).getDivisionName() : String.valueOf(item);
    }
}
