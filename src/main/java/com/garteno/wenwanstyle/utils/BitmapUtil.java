/*
 * Decodes an image file at reduced size and colour depth to lower memory use.
 */
package com.garteno.wenwanstyle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩小读取
 */
public class BitmapUtil {

    /** 按 inSampleSize 缩小读取，scale 为 8 时宽高各为原来的 1/8 */
    public Bitmap getimage(String srcPath, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
