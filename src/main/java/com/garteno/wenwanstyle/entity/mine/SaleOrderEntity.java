/*
 * Extends BaseEntity with one SaleOrderList in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class SaleOrderEntity extends BaseEntity {
    SaleOrderList data = null;

    public SaleOrderList getData() {
        return data;
    }

    public void setData(SaleOrderList data) {
        this.data = data;
    }
}
