package com.garteno.wenwanstyle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompressUtil {
  public Bitmap decode(String picturePath){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With this flag set, BitmapFactory fills only the size fields of options and returns null
        // instead of a bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(picturePath, options);

        return bm;
  }

}
