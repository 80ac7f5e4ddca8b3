/*
 * Extends BaseEntity with one ShopManagerInfo in data. getData returns null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * 店铺管理头部数据
 */
public class ShopManagerEntity extends BaseEntity {
    private ShopManagerInfo data = null;

    public ShopManagerInfo getData() {
        return data;
    }

    public void setData(ShopManagerInfo data) {
        this.data = data;
    }
}
