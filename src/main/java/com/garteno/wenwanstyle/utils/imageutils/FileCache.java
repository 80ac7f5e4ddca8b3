/*
 * A disk cache for images under the app cache directory, where each URL maps to a file named by
 * its hash code in hex. put writes the bitmap as PNG, and get decodes the file back or returns
 * null when it is absent.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：图片存在应用缓存目录下，文件名取地址的哈希
 */
public class FileCache implements imageCache {
    private final File dir;

    public FileCache(Context context) {
        dir = new File(context.getCacheDir(), "image_cache");
        dir.mkdirs();
    }

    private File file(String url) {
        // toHexString treats the hash as unsigned, so a hash of -1 gives the name ffffffff.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file(url));
            try {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap get(String url) {
        File f = file(url);
        // A file that exists but cannot be decoded also gives null.
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }
}
