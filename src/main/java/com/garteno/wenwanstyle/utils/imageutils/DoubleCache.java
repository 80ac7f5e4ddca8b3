/*
 * Two-level bitmap cache: put writes to both memory and file. get tries memory first, then falls
 * back to the file cache and copies a file hit into memory so the next lookup skips disk; null
 * means neither level has the url.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片二级缓存
 */
public class DoubleCache implements imageCache {
    private final FileCache mFileCache;
    private final MemoryCache mMemoryCache;

    public DoubleCache(Context context) {
        mFileCache = new FileCache(context);
        mMemoryCache = new MemoryCache();
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
        mFileCache.put(url, bitmap);
    }

    @Override
    public Bitmap get(String url) {
        Bitmap mBitmap = mMemoryCache.get(url);
        if (mBitmap == null) {
            mBitmap = mFileCache.get(url);
            if (mBitmap != null) {
                mMemoryCache.put(url, mBitmap);
            }
        }
        return mBitmap;
    }
}
