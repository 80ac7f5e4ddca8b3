// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: accepts the calls (no
// statistics are sent).
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }
}
