/*
 * Queries MediaStore for the file path of every video in external storage, newest modified first.
 * Each path is wrapped in a Video.
 */
package com.garteno.wenwanstyle.utils.mediautils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机里的视频，新的在前
 */
public class VideoProvider implements AbstructProvider {
    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Video> getList() {
        List<Video> list = new ArrayList<Video>();
        // DATE_MODIFIED DESC gives the newest-first order. A null cursor leaves the list empty.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Video video = new Video();
                // Index 0 is the DATA column, the only one in the projection.
                video.setPath(cursor.getString(0));
                list.add(video);
            }
            cursor.close();
        }
        return list;
    }
}
