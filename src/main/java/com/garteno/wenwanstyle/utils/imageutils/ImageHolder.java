/*
 * A plain mutable holder that keeps a loaded bitmap together with its URL and target ImageView, so
 * all three can be handed on as one object. Every field stays null until its setter is called.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 一次加载的结果：图片、地址和要显示的控件
 */
public class ImageHolder {
    private Bitmap bitmap;
    private String url;
    private ImageView imageView;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
