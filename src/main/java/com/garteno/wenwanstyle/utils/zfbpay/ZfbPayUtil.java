/*
 * Hands a server-signed Alipay order string to the Alipay SDK on a background thread, then reports
 * back on the main thread. Only a resultStatus of 9000 counts as success, and it notifies
 * observers under the key pay with null data. Any other status, including a missing one, shows a
 * failure toast.
 */
package com.garteno.wenwanstyle.utils.zfbpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.garteno.wenwanstyle.entity.zfbpay.ZfbPayInfo;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.ToastUtil;

import java.util.Map;

/**
 * 把服务器签好的支付宝订单交给支付宝；成功时通知 "pay" 的观察者，否则提示支付失败
 */
public class ZfbPayUtil {
    private final Activity activity;
    private final ZfbPayInfo info;

    public ZfbPayUtil(Activity activity, ZfbPayInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void pay() {
        // 支付宝的调用会阻塞，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends and returns its outcome as a map of
                // strings.
                final Map<String, String> result = new PayTask(activity).payV2(info.getSignStr(), true);
                // The toast and the observer callbacks run on the main looper, not on the payment
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The constant goes first in equals, so a missing resultStatus counts as
                        // failure rather than throwing.
                        if ("9000".equals(result.get("resultStatus"))) {
                            ObserveUpDateManager.getInstance().setObserveUpDate("pay", null);
                        } else {
                            ToastUtil.showShort(activity, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
