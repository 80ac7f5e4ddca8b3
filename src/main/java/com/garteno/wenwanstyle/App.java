/*
 * Application subclass that, on start, publishes itself as a static singleton, creates the cache
 * manager and initialises chat, location, image loading, fonts, social login and push services. It
 * also keeps the latest location fix in public fields and holds the logged-in user's info,
 * mirrored to the cache under the "UserInfo" key.
 */
package com.garteno.wenwanstyle;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garteno.wenwanstyle.Huanxin.HuanxinHelper;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineInfo;
import com.garteno.wenwanstyle.utils.AppFontSetting;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.cache.CacheManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.Serializable;

public class App extends MultiDexApplication implements BDLocationListener,Serializable{
    private static App instance;
    public  LocationClient mLocClient = null;
    public double latitude;//经纬度
    public double longitude;//经纬度
    private static CacheManager mCacheManager;
    private UserInfo info;

    public static final int AVAILABLE_SPACE = 200;//最小需求空间

    /**
     * 缓存个人信息
     */
    private MineInfo mineInfo = null;

    public MineInfo getMineInfo() {
        return mineInfo;
    }

    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
    }


    private String CHE = "VCameraDemo";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the service initialisers below run; until onCreate reaches this line,
        // getInstance and getContext return null.
        instance = this;
        // Created on each onCreate; getInfo, setInfo and remove all go through it, so they must
        // not run before this line.
        mCacheManager = new CacheManager();
        // 初始化环信
        HuanxinHelper.getInstance().init(getApplicationContext());

        //初始化定位
        onLocate();

        ImageLoaderOptionUtil.initImageLoader(this);

        // 全局设置字体
        AppFontSetting.init();

        //设置微信、QQ、新浪微博登录信息
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

        // 初始化JPush
        setJPushInterface();
    }

    private void setJPushInterface() {
        /**
         * Debug还是发布的版本，当为true的时候判断为Debug的环境，false为正式环境。
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Reads the cache only while the field is null, so once a value is loaded, later cache changes
     * are not seen here; returns null when nothing is cached.
     */
    public UserInfo getInfo() {
        if (info == null) {
            info = (UserInfo) mCacheManager.get("UserInfo");
        }
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
        mCacheManager.put("UserInfo", info);
    }

    /**
     * Clears both the field and the cache entry, so getInfo returns null until setInfo is called
     * again.
     */
    public void remove() {
        info = null;
        this.mCacheManager.remove("UserInfo");
    }

    public static App getInstance() {
        return instance;
    }


    /**
     * Builds and starts a new client on each call, replacing mLocClient, and registers this App so
     * fixes arrive in onReceiveLocation about every 1000 ms.
     */
    public void onLocate() {

        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(App.this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // 设置定位请求的间隔时间为1000ms
        option.setScanSpan(1000);

        mLocClient.setLocOption(option);
        mLocClient.start();
    }



    @Override
    public void onReceiveLocation(BDLocation location) {

        // A null fix is ignored, so the fields keep the previous coordinates, or 0.0 before any
        // fix arrives.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }



    public static Context getContext() {
        return instance;
    }

}
