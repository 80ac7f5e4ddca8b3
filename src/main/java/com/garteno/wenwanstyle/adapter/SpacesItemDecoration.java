/*
 * Adds space to the left, right and bottom of every item, and above the first item. In a vertical
 * list with space 10, that gives 10 pixels above the first item, between each pair of items and
 * below the last.
 */
package com.garteno.wenwanstyle.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 item 间隔：左右下各 space，第一项上方也留 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
