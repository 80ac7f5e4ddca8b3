/*
 * Carries a ZfbPayInfo payload in data, next to the status, message and tag fields inherited from
 * BaseEntity.
 */
package com.garteno.wenwanstyle.entity.zfbpay;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * 阿里支付接口
 */

public class ZfbPayEntity extends BaseEntity {

    private ZfbPayInfo data;

    public ZfbPayInfo getData() {
        return data;
    }

    public void setData(ZfbPayInfo data) {
        this.data = data;
    }
}
