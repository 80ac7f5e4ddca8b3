/*
 * Extends BaseEntity with one ShopHeandInfo in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShopHeandEntity extends BaseEntity {
    private ShopHeandInfo data = null;

    public ShopHeandInfo getData() {
        return data;
    }

    public void setData(ShopHeandInfo data) {
        this.data = data;
    }
}
