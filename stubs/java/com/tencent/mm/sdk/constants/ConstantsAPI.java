// Stand-in for the WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI: request/response types.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    /** 微信支付 */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
