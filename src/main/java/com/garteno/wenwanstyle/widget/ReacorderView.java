/*
 * A layout holding a SurfaceView preview and a progress bar that records video from the default
 * camera into a file named by CameraHelper. When the surface is created, the camera opens and the
 * preview starts. start() begins a one-second timer that stops recording after mRecordMaxTime
 * ticks, reopens the camera through reset() when needed, then prepares and starts the
 * MediaRecorder. stop() and the surface teardown release the recorder and the camera. isStart
 * records whether the camera is already open and isRuning whether a recording is under way;
 * start() checks both.
 */
package com.garteno.wenwanstyle.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.utils.CameraHelper;
import com.garteno.wenwanstyle.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class ReacorderView extends LinearLayout {
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private MediaRecorder mMediaRecorder;
    private ProgressBar mProgressBar;

    /**
     * Seconds elapsed in the current recording, advanced on the Timer thread.
     */
    private int mTimeCount;
    private Timer mTimer;
    private File mVecordFile;
    private CamcorderProfile profile;

    /**
     * Set when the camera is already open (the surface was created, or reset() reopened it);
     * start() then skips reset() so the camera is not opened twice.
     */
    private boolean isStart = false;
    /**
     * Recording limit in seconds, also used as the progress bar maximum in setProgressBar.
     */
    private int mRecordMaxTime = 18;
    /**
     * Set by start() and cleared by stop and by either release path; start() does nothing while it
     * is set.
     */
    private boolean isRuning = false;
    public boolean isRuning() {
        return isRuning;
    }

    public void setRuning(boolean runing) {
        isRuning = runing;
    }

    public ReacorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view, so the progress bar and the surface are found as its
        // children.
        LayoutInflater.from(context).inflate(R.layout.moive_recorder_view, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mProgressBar.setVisibility(View.GONE);

        mSurfaceHolder = mSurfaceView.getHolder();
        // The camera is opened only once the surface exists, through CustomCallBack.
        mSurfaceHolder.addCallback(new CustomCallBack());
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    /**
     * Replaces the inflated progress bar with an outside one; the timer in start() updates
     * whichever bar was set last.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
        mProgressBar.setMax(mRecordMaxTime);
    }


    /**
     * Opens the default camera and picks the preview size closest to the surface through
     * CameraHelper. It writes that size into the best available profile, from 1080p down to
     * QUALITY_HIGH, so the preview and the recording share one frame size.
     */
    @SuppressLint("NewApi")
    @TargetApi(11)
    private void initCamera() {
        mCamera = CameraHelper.getDefaultCameraInstance();
        Camera.Parameters p = mCamera.getParameters();
        List<Size> mSupportedPreviewSizes = p.getSupportedPreviewSizes();
        Size optimalSize = CameraHelper.getOptimalPreviewSize(
                mSupportedPreviewSizes, mSurfaceView.getWidth(),
                mSurfaceView.getHeight());
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        } else if (CamcorderProfile
                .hasProfile(CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else if (CamcorderProfile
                .hasProfile(CamcorderProfile.QUALITY_480P)) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        } else {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }
        profile.videoFrameWidth = optimalSize.width;
        profile.videoFrameHeight = optimalSize.height;
        p.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);

        int swidth = ScreenUtils.getScreenWidth();
        mSurfaceView.getLayoutParams().width = swidth;
        // The height uses frame width over frame height because the preview is turned 90 degrees:
        // a 1280x720 frame on a 1080-pixel-wide screen gives 1280*1080/720 = 1920.
        mSurfaceView.getLayoutParams().height = profile.videoFrameWidth * swidth / profile.videoFrameHeight;
        p.setFocusMode("continuous-picture");
        /* 竖屏显示执行下面的 */
        mCamera.setParameters(p);
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            freeCameraResource();
        }
        mCamera.startPreview();
        // Unlocking hands the camera to MediaRecorder, which setCamera in initReacorder relies on;
        // stop and releaseMediaRecorder lock it again.
        mCamera.unlock();
    }

    @SuppressLint("NewApi")
    private void initReacorder() {
        // The recorder is reused after reset() or created fresh, then configured from profile, so
        // initCamera must have run first.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }

        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setAudioSource(0);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        Log.e("df", profile.videoFrameWidth + "-------------" + profile.videoFrameHeight);
        // setProfile applies the profile's formats, encoders and the frame size chosen in
        // initCamera; the bit-rate call after it replaces the profile's bit rate with 2 * 1024 *
        // 1024 = 2097152.
        mMediaRecorder.setProfile(profile);
        mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);// 设置视频编码比特率

        // Tags the file for a 90-degree rotation to match the portrait preview.
        mMediaRecorder.setOrientationHint(90);
        // Each prepare writes to a new file from CameraHelper, and getmVecordFile returns the
        // latest one.
        mVecordFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
        mMediaRecorder.setOutputFile(mVecordFile.toString());
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException e1) {
            // On failure the recorder is released and set to null.
            releaseMediaRecorder();
        }
    }

    public void start() {
        if (!isRuning()) {
            mTimeCount = 0;
            setRuning(true);
            mTimer = new Timer();
            // The first tick runs at once, so with mRecordMaxTime 18, stop() runs on the Timer
            // thread about 17 seconds after start.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimeCount++;
                    mProgressBar.setProgress(mTimeCount);
                    if (mTimeCount == mRecordMaxTime) {
                        stop();
                    }
                }
            }, 0, 1000L);
            // isStart is cleared after each successful start and by stop(), so a later start
            // reopens the camera through reset() unless reset() has already reopened it.
            if (!isStart)
                reset();

            try {
                initReacorder();
                mMediaRecorder.start();
                isStart = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * ProgressTextView calls this right after stop(), so the preview and a prepared recorder are
     * back before the next press.
     */
    public void reset() {
        initCamera();
        initReacorder();
        isStart = true;
    }

    /**
     * The recorder is stopped and released, which locks the camera again, before
     * freeCameraResource stops the preview and releases the camera. The catch lets the camera be
     * freed even when the recorder's stop throws.
     */
    public void stop() {
        setRuning(false);
        if (mTimer != null) {
            mTimer.cancel();
        }
        try {
            mMediaRecorder.stop();
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            releaseMediaRecorder();
            mCamera.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }

        freeCameraResource();

        isStart = false;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void release() {
        releaseMediaRecorder();
        freeCameraResource();
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // clear recorder configuration
            mMediaRecorder.reset();
            // release the recorder object
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Lock camera for later use i.e taking it back from MediaRecorder
            if (mCamera != null) {
                mCamera.lock();
            }
            setRuning(false);
        }
    }

    /**
     * Does nothing when the camera is already released, so stop, release and surfaceDestroyed can
     * each call it.
     */
    private void freeCameraResource() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
            setRuning(false);
        }
    }

    private class CustomCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Setting isStart before opening lets the first start() skip reset() and record on
            // this camera.
            isStart = true;
            initCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The recorder is released first so the camera is locked back before
            // freeCameraResource releases it.
            releaseMediaRecorder();
            freeCameraResource();
        }
    }

}
