/*
 * Carries a WeiXinPayInfo payload in data, next to the status, message and tag fields that
 * BaseEntity provides.
 */
package com.garteno.wenwanstyle.entity.weixinpay;

import com.garteno.wenwanstyle.http.BaseEntity;

public class WeiXinPayEntity extends BaseEntity {

    WeiXinPayInfo data;

    public WeiXinPayInfo getData() {
        return data;
    }

    public void setData(WeiXinPayInfo data) {
        this.data = data;
    }

}
