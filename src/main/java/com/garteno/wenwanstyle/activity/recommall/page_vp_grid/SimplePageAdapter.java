/*
 * Same as the shared PagerAdapter: one fragment per page of the recommended-shop category grid, in
 * list order.
 */
package com.garteno.wenwanstyle.activity.recommall.page_vp_grid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garteno.wenwanstyle.adapter.PagerAdapter;

import java.util.List;

/**
 * 推荐店铺分类宫格的翻页适配器，一页一个 Fragment
 */
public class SimplePageAdapter extends PagerAdapter {

    public SimplePageAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm, list);
    }
}
