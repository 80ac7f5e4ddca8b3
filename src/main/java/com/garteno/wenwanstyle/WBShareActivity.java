/*
 * Receives Weibo share callbacks by inheriting the Umeng callback activity unchanged.
 */
package com.garteno.wenwanstyle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
