// Stand-in for the Umeng share SDK's com.umeng.socialize.media.WBShareCallBackActivity: the screen
// Weibo returns to after a share; with no share to report it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
