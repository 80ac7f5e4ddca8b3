/*
 * A RecyclerView that lays its items out in a two-row grid scrolling sideways, filling column by
 * column, so items 0 and 1 stack in the first column.
 */
package com.garteno.wenwanstyle.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向翻页的分类宫格：两行，每屏四列（item宽度由 PageGridViewAdapter 定）
 */
public class PageGridView extends RecyclerView {

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, because the one-argument constructor delegates to this one.
        setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
    }
}
