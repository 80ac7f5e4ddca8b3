/*
 * Callback receiving one flag, onlyfoot, when an order-detail result is handled.
 */
package com.garteno.wenwanstyle.utils.callbacks;

public interface OrderDetailCallBack {
    void handleResult(boolean onlyfoot);
}
