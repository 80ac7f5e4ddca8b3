/*
 * Reports true only when the connectivity service exists and its active network info is present
 * and connected; otherwise it returns false.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /** 当前是否连着网络 */
    public static boolean CheckConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
