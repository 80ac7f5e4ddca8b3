/*
 * Extends BaseEntity with one data field holding an IntegralOrderDetailInfo, read and written
 * directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class IntegralOrderDetailEntity extends BaseEntity{

    private IntegralOrderDetailInfo data;

    public IntegralOrderDetailInfo getData() {
        return data;
    }

    public void setData(IntegralOrderDetailInfo data) {
        this.data = data;
    }
}
