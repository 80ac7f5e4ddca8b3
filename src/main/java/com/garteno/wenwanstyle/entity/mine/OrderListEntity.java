/*
 * Extends BaseEntity with one OrderListInfo in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class OrderListEntity extends BaseEntity {
    private OrderListInfo data = null;

    public OrderListInfo getData() {
        return data;
    }

    public void setData(OrderListInfo data) {
        this.data = data;
    }
}
