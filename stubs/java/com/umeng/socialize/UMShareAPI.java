// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI: the process-wide share API.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }
}
