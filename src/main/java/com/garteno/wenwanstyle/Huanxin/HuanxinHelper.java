/*
 * Holds one shared instance that starts the chat client and fronts a HuanxinModel for contacts and
 * the current user name. init must run once before getContactList or setCurrentUserName, because
 * the model is created only there. logout passes its arguments straight to EMClient.
 */
package com.garteno.wenwanstyle.Huanxin;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 环信的入口：App 启动时初始化，登录、退出和联系人都经过这里
 */
public class HuanxinHelper {
    /**
     * Created lazily by getInstance, which is synchronized, so two threads calling it at once
     * still get the same object.
     */
    private static HuanxinHelper instance = null;
    private HuanxinModel huanxinModel = null;

    private HuanxinHelper() {
    }

    public static synchronized HuanxinHelper getInstance() {
        if (instance == null) {
            instance = new HuanxinHelper();
        }
        return instance;
    }

    public void init(Context context) {
        huanxinModel = new HuanxinModel(context);
        EMOptions options = new EMOptions();
        // 加好友不自动同意
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(context, options);
    }

    /** 本地保存的好友 */
    public Map<String, EaseUser> getContactList() {
        return huanxinModel.getContactList();
    }

    public void setCurrentUserName(String username) {
        huanxinModel.setCurrentUserName(username);
    }

    /** 退出环信登录 */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
