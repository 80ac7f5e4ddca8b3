// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: no Alipay is there to pay, so every
// payment answers "user cancelled" (resultStatus 6001); only a test's own setPaidForTest(true) makes
// it answer "paid" (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    /** 仅供测试调用：true 时支付答复为已支付 */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and answers at once, where Alipay's payV2 waits for the user.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
