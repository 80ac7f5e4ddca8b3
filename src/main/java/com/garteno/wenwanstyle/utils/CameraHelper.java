/*
 * Static helpers for short video recording: opening the camera, choosing a preview size that fits
 * the view, and naming output files.
 */
package com.garteno.wenwanstyle.utils;

import android.hardware.Camera;

import java.io.File;
import java.util.List;

/**
 * 录制小视频用到的相机工具
 */
public class CameraHelper {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /** 打开后置相机 */
    public static Camera getDefaultCameraInstance() {
        return Camera.open();
    }

    /** 选出宽高比最接近、尺寸最接近预览区的预览尺寸 */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // A null list gives null, and an empty list also ends with null because the loop never
        // runs.
        if (sizes == null) {
            return null;
        }
        // 相机竖着显示，预览区的宽高对调
        double targetRatio = (double) Math.max(w, h) / Math.max(1, Math.min(w, h));
        int targetHeight = Math.min(w, h);
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // The ratio gap is weighted by 1000 so shape wins over size: a gap of 0.01 costs 10,
            // the same as a 10 px height difference.
            double diff = Math.abs(ratio - targetRatio) * 1000 + Math.abs(size.height - targetHeight);
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        return optimal;
    }

    /** 新的照片/视频文件 */
    public static File getOutputMediaFile(int type) {
        File dir = new File(new FileManager("wenwan_che").getDirPath());
        String name = StringUtils.getCurrentTime();
        // Any type other than MEDIA_TYPE_VIDEO gets an IMG_ .jpg name.
        if (type == MEDIA_TYPE_VIDEO) {
            return new File(dir, "VID_" + name + ".mp4");
        }
        return new File(dir, "IMG_" + name + ".jpg");
    }
}
