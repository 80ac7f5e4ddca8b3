/*
 * Extends BaseEntity with one OrderNumberInfo in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class OrderNumberEntity extends BaseEntity {
    private OrderNumberInfo data = null;

    public OrderNumberInfo getData() {
        return data;
    }

    public void setData(OrderNumberInfo data) {
        this.data = data;
    }
}
