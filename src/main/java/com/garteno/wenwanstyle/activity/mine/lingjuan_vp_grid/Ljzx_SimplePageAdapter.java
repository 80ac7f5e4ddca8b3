/*
 * Adds nothing to the shared PagerAdapter: each coupon-centre grid page is one fragment, shown in
 * the order of the given list.
 */
package com.garteno.wenwanstyle.activity.mine.lingjuan_vp_grid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garteno.wenwanstyle.adapter.PagerAdapter;

import java.util.List;

/**
 * 领券中心分类宫格的翻页适配器，一页一个 Ljzx_GridFragment
 */
public class Ljzx_SimplePageAdapter extends PagerAdapter {

    public Ljzx_SimplePageAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm, list);
    }
}
