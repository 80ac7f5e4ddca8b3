/*
 * Keeps one named directory in app-specific storage and writes bitmaps into it as JPEG files. The
 * constructor chooses the external app files directory, or internal files when that is
 * unavailable, and creates the subdirectory. SaveFile builds a path inside the directory and
 * passes it to SaveFileNew, which does the writing. compress decodes a downscaled copy of an
 * existing image and saves it through SaveFile, and newOutgoingFilePath names a fresh file in the
 * wenwan_che directory.
 */
package com.garteno.wenwanstyle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.garteno.wenwanstyle.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用自己的文件目录：保存图片、视频缩略图和压缩后的图片
 */
public class FileManager {
    private final File dir;

    public FileManager(String dirName) {
        // getExternalFilesDir returns null when shared storage is not mounted, so internal storage
        // is used instead.
        File root = App.getContext().getExternalFilesDir(null);
        if (root == null) {
            root = App.getContext().getFilesDir();
        }
        dir = new File(root, dirName);
        // The result of mkdirs is ignored; it returns false both on failure and when the directory
        // already exists.
        dir.mkdirs();
    }

    public String getDirPath() {
        return dir.getAbsolutePath();
    }

    /** 保存图片到目录下，返回完整路径；没有图片时返回空串 */
    public String SaveFile(String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // fileName is used as given, so a caller that wants a .jpg extension must include it.
        String path = new File(dir, fileName).getAbsolutePath();
        SaveFileNew(path, bitmap);
        return path;
    }

    /** 保存图片到给定的完整路径 */
    public void SaveFileNew(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Quality is 90 out of 100. IO errors are only logged, so SaveFile still returns
                // the path even if nothing was written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 视频的缩略图 */
    public Bitmap getVideoThumbnail(int width, int height, String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** 把图片缩小到长边不超过 1280 后存成 name，返回新路径 */
    public String compress(String path, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the long side at 1280 or
        // more. For a 5000 px side: 5000/2=2500 ≥ 1280 gives 2, then 5000/4=1250 < 1280 stops, so
        // the image decodes at 2500 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // If the image cannot be decoded, the original path is returned unchanged.
            return path;
        }
        return SaveFile(name, bitmap);
    }

    /** 录制小视频的保存路径 */
    public static String newOutgoingFilePath() {
        // The name is the current time in milliseconds with no extension, so two calls in the same
        // millisecond give the same path.
        return new FileManager("wenwan_che").getDirPath() + File.separator
                + System.currentTimeMillis();
    }
}
