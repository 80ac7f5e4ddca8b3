/*
 * Bitmap cache keyed by url, used by ImageEngine and DoubleCache.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.graphics.Bitmap;

/**
 * 图片缓存接口
 */
public interface imageCache {
    public void put(String url, Bitmap bitmap);
    public Bitmap get(String url);
}
