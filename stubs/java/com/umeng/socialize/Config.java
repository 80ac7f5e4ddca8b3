// Stand-in for the Umeng share SDK's com.umeng.socialize.Config: global share settings.
package com.umeng.socialize;

public class Config {
    /** 新浪微博授权回调地址 */
    public static String REDIRECT_URL = "";
}
