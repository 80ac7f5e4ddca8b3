/*
 * Adds no behaviour of its own. The list and context go straight to LocalImageHolderView, so
 * discover banners render exactly as home banners do.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;

import com.garteno.wenwanstyle.entity.MainBannerEntity;

import java.util.List;

/**
 * 发现页轮播图的一页，显示同首页的 LocalImageHolderView
 */
public class DiscoverLocalImageHolderView extends LocalImageHolderView {

    public DiscoverLocalImageHolderView(List<MainBannerEntity.DataEntity> list, Context context) {
        super(list, context);
    }
}
