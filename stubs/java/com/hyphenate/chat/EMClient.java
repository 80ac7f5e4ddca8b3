// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMClient: a process-wide client with no
// network. It keeps who is logged in, also across app restarts (in the app's SharedPreferences, as the
// SDK logs the last user back in on init); chats and groups live in its chat and group managers.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;
    /** 上次登录的用户，退出时清除 */
    private SharedPreferences kept;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** 应用启动时调用：如同新进程里的 SDK，自动登录上次登录且没退出的用户（没有则未登录） */
    public void init(Context context, EMOptions options) {
        kept = context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE);
        currentUser = kept.getString("user", null);
    }

    /** 任何非空的用户名和密码都能登录；登录后补发离线时收到的消息。 */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        if (password == null || password.length() == 0) {
            callback.onError(EMError.INVALID_PASSWORD, "password is empty");
            return;
        }
        // Login succeeds at once and onSuccess runs on the caller's thread here, unlike the SDK,
        // which checks the password with its server and calls back later on a worker thread.
        currentUser = username;
        kept.edit().putString("user", username).apply();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        chatManager.deliverPending(username);
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        kept.edit().remove("user").apply();
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
