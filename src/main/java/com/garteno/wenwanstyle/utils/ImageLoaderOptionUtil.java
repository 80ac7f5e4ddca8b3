/*
 * Configures the Universal Image Loader singleton and builds the DisplayImageOptions used across
 * the app. initImageLoader has to run before any display call that goes through
 * ImageLoader.getInstance. Every option set except the launcher one comes from builder, which uses
 * a single placeholder drawable for loading, an empty URI and failure. It also turns on memory and
 * disk caching and EXIF rotation, and decodes to RGB_565. The getDefault methods differ only in
 * the placeholder they pass.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的初始化和各尺寸默认图的显示参数
 */
public class ImageLoaderOptionUtil {

    public static void initImageLoader(Context context) {
        // Loader threads run below normal priority, and only one size of each image is kept in
        // memory. Disk cache files are named by the MD5 of the URI. LIFO ordering loads the most
        // recently requested images first, which suits fast-scrolling lists.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the process-wide singleton that every displayImage call below relies on.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns the builder unbuilt so that callers such as cornerImage can add a displayer before
     * build. RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
     */
    private static DisplayImageOptions.Builder builder(int defaultImg) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getDefault50() {
        return builder(R.drawable.default_300_300).build();
    }

    public static DisplayImageOptions getDefault250() {
        return builder(R.drawable.default_300_300).build();
    }

    public static DisplayImageOptions getDefault300() {
        return builder(R.drawable.default_300_300).build();
    }

    public static DisplayImageOptions getDefault640() {
        return builder(R.drawable.default_640_380).build();
    }

    public static DisplayImageOptions getDefaultHead() {
        return builder(R.drawable.default_300_300).build();
    }

    /** 启动页：加载前不显示默认图 */
    public static DisplayImageOptions getDefaultLauncher() {
        // Unlike builder, this sets no placeholder drawables and keeps the library's default
        // bitmap config rather than RGB_565.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /** 圆角图片 */
    public static DisplayImageOptions cornerImage(int defaultImg, int corner) {
        // corner is passed to RoundedBitmapDisplayer as the rounding radius in pixels, and the
        // placeholders come from defaultImg.
        return builder(defaultImg).displayer(new RoundedBitmapDisplayer(corner)).build();
    }

    public static void displayImage(String url, ImageView imageView) {
        // getDefaultHead builds the same options as getDefault300, so this and displayImageHead
        // currently display alike.
        ImageLoader.getInstance().displayImage(url, imageView, getDefault300());
    }

    public static void displayImageHead(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getDefaultHead());
    }
}
