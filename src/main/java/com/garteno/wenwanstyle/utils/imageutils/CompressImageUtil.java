/*
 * Shrinks large images before use. Each file above 300 KiB is re-decoded through BitmapUtil and
 * saved under its own name in the FileManager directory, and a new Image pointing at that copy
 * takes its place in the output list. Smaller images pass through unchanged, and list order is
 * kept.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.graphics.Bitmap;
import android.util.Log;

import com.garteno.wenwanstyle.utils.BitmapUtil;
import com.garteno.wenwanstyle.utils.FileManager;
import com.garteno.wenwanstyle.utils.mediautils.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩图片处理类
 */
public class CompressImageUtil {

    List<Image> currentList;

    FileManager fileManager;
    List<Image> newList;
    BitmapUtil bitmapUtil;

    public CompressImageUtil(List<Image> currentList) {
        this.currentList = currentList;
        fileManager = new FileManager("wenwan_che");
        newList = new ArrayList<>();
        bitmapUtil = new BitmapUtil();
    }


    public List<Image> compress() {
        for (Image mImage : currentList) {
            String url = mImage.getPath();
            File file = new File(url);
            // Integer KiB, rounded down; a missing file has length 0 and is kept as it is.
            // Example: 307200 bytes gives 300, which is not above 300, so that image passes
            // through.
            long size = file.length() / 1024;
            Log.d("TAG", "size==" + size);
            if (size > 300) {
                Bitmap bitmap = bitmapUtil.getimage(file.getPath(), 8);
                String newFilePath = fileManager.getDirPath() + File.separator + file.getName();
                fileManager.SaveFileNew(newFilePath, bitmap);
                Image image = new Image();
                image.setPath(newFilePath);
                newList.add(image);
            } else {
                newList.add(mImage);
            }
        }

        return newList;
    }
}
