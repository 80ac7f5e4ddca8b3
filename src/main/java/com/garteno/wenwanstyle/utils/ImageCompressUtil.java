package com.garteno.wenwanstyle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompressUtil {
  public Bitmap decode(String picturePath){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With this flag cleared, BitmapFactory returns the bitmap itself, not only the size fields
        // of options.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(picturePath, options);

        return bm;
  }

}
