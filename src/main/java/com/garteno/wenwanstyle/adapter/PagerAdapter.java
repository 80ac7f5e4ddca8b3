/*
 * Serves a fixed list of fragments to a ViewPager, with page i being list entry i.
 * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
 * page, so each entry should be a distinct fragment.
 */
package com.garteno.wenwanstyle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，一页一个 Fragment
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> list;

    public PagerAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
