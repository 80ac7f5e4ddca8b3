/*
 * Holds one signStr value, which starts as an empty string until setSignStr replaces it.
 */
package com.garteno.wenwanstyle.entity.zfbpay;

public class ZfbPayInfo {

    private String signStr = "";

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
