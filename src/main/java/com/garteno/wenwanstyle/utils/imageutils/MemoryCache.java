/*
 * Keeps bitmaps in memory in an LruCache keyed by URL, with size counted in kilobytes.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存：占可用内存的八分之一
 */
public class MemoryCache implements imageCache {
    private final LruCache<String, Bitmap> mCache;

    public MemoryCache() {
        // The budget is one eighth of the heap limit, in KB. For example, a 256 MB limit gives
        // 262144/8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // This must use the same unit as the budget. A bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        // LruCache rejects null values, so a null bitmap is skipped.
        if (bitmap != null) {
            mCache.put(url, bitmap);
        }
    }

    @Override
    public Bitmap get(String url) {
        return mCache.get(url);
    }
}
