/*
 * Queries MediaStore for the file path of every image in external storage, newest modified first.
 * Each path is wrapped in an Image whose issign flag starts false.
 */
package com.garteno.wenwanstyle.utils.mediautils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机相册里的图片，新的在前
 */
public class ImageProvider implements AbstructProvider {
    private final Context context;

    public ImageProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Image> getList() {
        List<Image> list = new ArrayList<Image>();
        // The sort clause gives the newest-first order. If the resolver returns null, the method
        // returns an empty list.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Image image = new Image();
                // Index 0 is the DATA column, the only one in the projection.
                image.setPath(cursor.getString(0));
                list.add(image);
            }
            cursor.close();
        }
        return list;
    }
}
