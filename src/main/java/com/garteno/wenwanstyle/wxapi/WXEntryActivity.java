/*
 * Inherits all WeChat callback handling from WXCallbackActivity without adding anything.
 */
package com.garteno.wenwanstyle.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
