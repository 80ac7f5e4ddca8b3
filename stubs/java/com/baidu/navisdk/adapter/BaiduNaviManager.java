// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.BaiduNaviManager: init() reports
// to the caller's listener, on the main thread, that the start, the key check and the engine set-up
// succeeded.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BaiduNaviManager {
    private static final BaiduNaviManager instance = new BaiduNaviManager();

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    /** 后三个参数（语音播报回调等）本替身不用 */
    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     final NaviInitListener listener, Object ttsCallback, Handler ttsHandler, Object ttsStatusListener) {
        // The SD card path and folder name are ignored too, while Baidu's init keeps its data
        // files there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.initStart();
                listener.onAuthResult(0, "");
                listener.initSuccess();
            }
        });
    }
}
