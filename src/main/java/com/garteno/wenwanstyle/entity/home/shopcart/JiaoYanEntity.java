/*
 * Carries a single JiaoYanInfo in its package-access data field, which is null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

public class JiaoYanEntity extends BaseEntity {
    JiaoYanInfo data;

    public JiaoYanInfo getData() {
        return data;
    }

    public void setData(JiaoYanInfo data) {
        this.data = data;
    }
}
