/*
 * Shows a launch image from the server, choosing the entry whose width matches the screen, then
 * after three seconds opens the guide or the main screen. onCreate sends the request through
 * NetManager, whose reply arrives in getResult, and also posts the navigation Runnable to a
 * Handler. The delay runs whether or not the image has loaded, and back presses are swallowed
 * while the splash shows.
 */
package com.garteno.wenwanstyle;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.garteno.wenwanstyle.activity.GuideActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.HomepageInfo;
import com.garteno.wenwanstyle.entity.HomepageInfoEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.SharedPreferencesUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */

public class SplashActivity extends BaseActivity {
    private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟三秒
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        // The screen size must be read before the request goes out, since setLauncherPicture
        // compares each entry against screenWidth.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        iv = (ImageView) findViewById(R.id.iv_splash);
        data = new ArrayList<>();
        getHomepageInfo(false);
        // The Thread object is only posted as a Runnable, so its run body executes on the main
        // thread after 3000 ms; it is never started as a thread.
        handler.postDelayed(thread, SPLASH_DISPLAY_LENGHT);
    }

    /**
     * 登录环信
     */
    private void LoginEm(final String account, final String pwd) {
        // Logs into the chat server and, on success, loads all groups and conversations into the
        // SDK; a failure is only logged.
        EMClient.getInstance().login(account, pwd, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * 获取启动页图片信息
     */
    private void getHomepageInfo(boolean isShowProgress) {
        Class<HomepageInfoEntity> entityClass = HomepageInfoEntity.class;
        RequestParams params = new RequestParams();
        // The reply is delivered to getResult; onCreate passes false for isShowProgress.
        NetManager.doNetWork(SplashActivity.this, "app/main/getHomepageInfo",
                entityClass, params, this, 1, isShowProgress);
    }

    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * 设置启动界面图片
     */
    private void setLauncherPicture(List<HomepageInfo> data) {
        // haveMatch stays false, so the fallback below runs whenever the loop finds no width
        // match.
        boolean haveMatch = false;
        for (int i = 0; i < data.size(); i++) {
            HomepageInfo info = data.get(i);
            // sizeName is read as width*height, with the star escaped because split takes a
            // regular expression. Only the width is compared, so "1080*1920" matches a screen 1080
            // pixels wide. A non-numeric width throws NumberFormatException.
            String[] split = info.getSizeName().split("\\*");
            int i1 = Integer.parseInt(split[0]);
            if (i1 == screenWidth) {
                getImageLoader().displayImage(info.getImgUrl(), iv,
                        ImageLoaderOptionUtil.getDefaultLauncher());
                return;
            }
        }
        // With no match, the first entry is shown; an empty list shows nothing and leaves the
        // layout's own image.
        if (!haveMatch && !data.isEmpty()) {
            getImageLoader().displayImage(data.get(0).getImgUrl(), iv,
                    ImageLoaderOptionUtil.getDefaultLauncher());
        }
    }

    Handler handler = new Handler();
    List<HomepageInfo> data;
    Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Reads the first-launch flag: true goes to the guide, otherwise to the main screen,
            // and both calls pass true as the third argument.
            boolean isFirstLaunch = SharedPreferencesUtil.getBooleanSharePrekeyTrue("isFirstLaunch", SplashActivity.this);
            if (isFirstLaunch) {
                InputActivity(GuideActivity.class, null, true);
            } else {
                InputActivity(MainActivity.class, null, true);
            }

        }
    };

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success, and only a HomepageInfoEntity reply updates the picture. Any
        // other status shows the server message as a toast.
        if (entity.getStatus() == 0) {
            if (entity instanceof HomepageInfoEntity) {
                data = ((HomepageInfoEntity) entity).getData();
                setLauncherPicture(data);
            }
        } else {
            Log.i("ContentValues", "getResult: " + entity.getMsg());
            showToast(entity.getMsg());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user on the splash screen until the delayed navigation fires.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending Runnable stops the navigation from firing after this activity has
        // been destroyed.
        handler.removeCallbacks(thread);
    }
}
