/*
 * Provides one banner page for ConvenientBanner. createView builds a centre-cropped ImageView and
 * keeps it in a field, and UpdateUI loads the given image address into that view.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 晒宝详情轮播图的一页，显示一张图片地址
 */
public class ShowPicsHolder implements Holder<String> {

    private ImageView imageView;

    public ShowPicsHolder(Context context, List<String> picList) {
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Uses the view from createView, so each holder must have its view created before UpdateUI
        // is called on it.
        ImageLoader.getInstance().displayImage(data, imageView, ImageLoaderOptionUtil.getDefault640());
    }
}
