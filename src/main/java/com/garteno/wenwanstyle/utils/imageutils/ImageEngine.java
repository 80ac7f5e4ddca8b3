/*
 * Loads bitmaps into ImageViews through one process-wide instance that init configures with a
 * Builder's cache and a MainThread queue, so init must run before displayImage. Each url is looked
 * up in the cache or else decoded on a pool thread and cached. Either way the result reaches the
 * view through one shared Handler as an ImageHolder, where the view's tag decides whether it still
 * applies.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

/**
 * 图片加载入口
 */
public class ImageEngine {
    private imageCache mimageCache;
    private static ImageEngine mImageEngine = null;
    private MainThread mMainThread;
    private Handler handler;

    private ImageEngine() {
    }

    /**
     * Double-checked locking on the class; the outer null check skips synchronizing once the
     * instance exists.
     */
    public static ImageEngine getInstans() {
        if (mImageEngine == null) {
            synchronized (ImageEngine.class) {
                if (mImageEngine == null) {
                    mImageEngine = new ImageEngine();
                }
            }
        }
        return mImageEngine;
    }

    public void init(Builder builder) {
        this.mimageCache = builder.getChache();
        mMainThread = new MainThread();
    }

    public void displayImage(String url, ImageView imageView) {
        // Tagging the view with its latest url lets the handler drop results for urls the view no
        // longer shows, for example when a list row is recycled.
        imageView.setTag(url);
        if (handler == null) {
            // Created lazily on the first call; a Handler with no looper argument binds to the
            // calling thread's looper, so that thread receives every later result.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg != null) {
                        ImageHolder mImageHolder = (ImageHolder) msg.obj;
                        final ImageView imageView = mImageHolder.getImageView();
                        final String u = (String) imageView.getTag();
                        // The url here is the one carried by the message. Later calls reuse the
                        // same handler, so each result is compared against the url it was
                        // loaded for.
                        if (u.equals(mImageHolder.getUrl())) {
                            imageView.setImageBitmap(mImageHolder.getBitmap());
                        }
                        Log.e("123=====", "*********************************************");
                    }
                }
            };
        }


        Bitmap mBitmap = mimageCache.get(url);
        if (mBitmap != null) {
            // Even a cache hit goes through the handler, so it gets the same thread and tag check
            // as a decoded result.
            Message message = handler.obtainMessage();
            ImageHolder mImageHolder = new ImageHolder();
            mImageHolder.setBitmap(mBitmap);
            mImageHolder.setUrl(url);
            mImageHolder.setImageView(imageView);
            message.obj = mImageHolder;
            handler.sendMessage(message);
            Log.e("123=====", "3333333333333");
        } else {
            mMainThread.addTask(new Runnable() {
                @Override
                public void run() {
                    Log.e("123=====", "222222222222222222222222222222222");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only outWidth and outHeight and allocates no pixels, so
                    // the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(url, options);
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = calculateInSampleSize(options, 150, 150);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(url, options);
                    mimageCache.put(url, bitmap);


                    Message message = handler.obtainMessage();
                    ImageHolder mImageHolder = new ImageHolder();
                    mImageHolder.setBitmap(bitmap);
                    mImageHolder.setUrl(url);
                    mImageHolder.setImageView(imageView);
                    message.obj = mImageHolder;
                    handler.sendMessage(message);
                }
            });
        }

    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above the request.
     * Example: 1200x800 against 150x150 halves to 600x400; at 2 that is 300x200, at 4 it is
     * 150x100, and 150 is not above 150, so the result is 4. A source no larger than the request
     * in both directions returns 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options op, int reqWidth, int reqheight) {

        //拿到图片的宽和高
        int originalWidth = op.outWidth;
        int originalHeight = op.outHeight;

        int inSampleSize = 1;
        if (originalWidth > reqWidth || originalHeight > reqheight) {
            int halfWidth = originalWidth / 2;
            int halfHeight = originalHeight / 2;
            while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqheight) {
                inSampleSize = inSampleSize * 2;
            }
        }


        return inSampleSize;
    }

}
