/*
 * Takes a photo from the camera or gallery, sends it through the system crop activity, then saves
 * the cropped bitmap and reports it to a listener. OpenCamera or OpenPhoto starts the chain. The
 * host Activity forwards each result to onActivityResult, which starts the crop after a camera
 * shot or gallery pick. After the crop it saves the image, runs a media scan and calls the
 * listener. The shared singleton holds the listener and the crop ratio and size between these
 * steps.
 */
package com.garteno.wenwanstyle.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class PhotoUtils {
    //拍照，装载容器
    public static final int NONE = 0;
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult: 0
     * for a gallery pick, 1 for a camera shot, 3 for a crop result.
     */
    public static final int PHOTOHRAPH = 1;
    public static final int PHOTOZOOM = 2;
    public static final int PHOTORESOULT = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private static PhotoUtils mPhotoUtils = null;
    private CallBackBitMapListener mCallBackBitMapListener = null;
    /**
     * These set the crop aspect ratio and output size sent to the crop activity. The default is
     * 1:1 at 300×300 until setXY or setCallBackBitMapListener changes them.
     */
    private int aspectX = 1,aspectY = 1,outputX = 300, outputY = 300;

    public interface CallBackBitMapListener {
        void getCallBackBitMapListener(Bitmap bitmap, String string);
    }
    public interface CallBackBitMapListener2 {
        void getCallBackBitMapListener(Bitmap bitmap, String string,String string2);
    }
    private PhotoUtils() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static PhotoUtils getInstance() {
        if (mPhotoUtils == null) {
            synchronized (PhotoUtils.class) {
                if (mPhotoUtils == null) {
                    mPhotoUtils = new PhotoUtils();
                }
            }
        }
        return mPhotoUtils;
    }

    /**
     * Must be called from the host Activity's onActivityResult with the same arguments;
     * requestCode picks the next stage of the pick, crop and save chain. resultCode is not read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        switch (requestCode) {
            case PHOTOHRAPH://当选择拍照时调用
            {
                // The camera writes to this fixed file because OpenCamera passed it as
                // EXTRA_OUTPUT. OpenCamera deletes any old copy first, so the file only exists
                // here if a new shot was saved.
                File temp = new File(Environment.getExternalStorageDirectory() + "/image.jpg");
                if (temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp), activity);//开始对图像进行裁剪处理
                }
            }
            break;
            case NONE:    //当选择图库时候调用：
            {
                try {
                    // A null intent or null data Uri means no image was chosen, so no crop starts.
                    if (data != null) {
                        if (data.getData() != null) {
                            Log.e("onActivityResult: ", "缩放");
                            startPhotoZoom(data.getData(), activity);
                        }
                    break;
                }
            } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            break;

            case PHOTORESOULT://返回的结果
            {
                // Null data from the crop step is treated as the user backing out.
                if (data == null) {
                    ToastUtil.showShort(activity,"已取消");
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                // Because startPhotoZoom sets return-data to true, the crop activity returns the
                // cropped Bitmap inline under the "data" extra.
                Bitmap photo = extras.getParcelable("data");
                FileManager mFileManager = new FileManager("wenwan_che");
                // The file name is built from the current time with a .jpg suffix.
                String url = getFileName();

                mFileManager.SaveFile(url,photo);
                String path = mFileManager.getDirPath();
                System.out.println(path);
                // Broadcasting a media scan for the saved file lets gallery apps index it.
                fileScan(path+"/"+url,activity);
                    Log.e("onActivityResult: ", "路径以保存");
                if (mCallBackBitMapListener !=null) {
                    Log.e("hashCode==", mCallBackBitMapListener.hashCode()+"--------");
                    // The listener receives the bitmap and the full path of the saved file.
                    mCallBackBitMapListener.getCallBackBitMapListener(photo,path + "/" + url);
                }
                }


                break;}
        }
    }


    public void setCallBackBitMapListener(CallBackBitMapListener mCallBackBitMapListener) {
        // Registering a listener also resets the crop to 1:1 at 320×320, so any custom setXY call
        // must come after this one.
        setXY(1,1,320,320);
        this.mCallBackBitMapListener = mCallBackBitMapListener;
    }


    private String getFileName() {
        String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        return filename;
    }

    private void fileScan(String file, Activity activity) {
        Uri data = Uri.parse("file://" + file);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    public void OpenCamera(Activity content) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2); // 调用前置摄像头
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 全屏
        intent.putExtra("showActionIcons", false);
        File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        // The scan broadcast after deleting the old file tells the media index that the file is
        // gone.
        if (file.exists()) {
            file.delete();
            Log.d("文件删除:",file.getPath()+ "-----------------------------------------------------------------");
            fileScan(file.getPath(),content);
        }
// 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // The result returns with request code PHOTOHRAPH (1), which leads to the crop step.
        content.startActivityForResult(intent, PhotoUtils.PHOTOHRAPH);

    }

    public void OpenPhoto(Activity content) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        // A gallery pick returns with request code NONE (0).
        content.startActivityForResult(intent, PhotoUtils.NONE);
    }

    private void startPhotoZoom(Uri uri, Activity content) {

        // Starts the system crop action, with the ratio and size extras taken from the shared
        // fields.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);

        intent.putExtra("crop", "true"); // 设置可裁剪

// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);

// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        // The result returns with request code PHOTORESOULT (3), where the bitmap is saved.
        content.startActivityForResult(intent, PhotoUtils.PHOTORESOULT);
    }
    /**
     * The new values take effect at the next startPhotoZoom call.
     */
    public void setXY(int aspectX, int aspectY, int outputX, int outputY){
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }
}
