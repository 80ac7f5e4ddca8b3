/*
 * Extends BaseEntity with one data field holding a PopularGoodsInfo page, read and written
 * directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class PopularGoodsEntity extends BaseEntity {

    private PopularGoodsInfo data;

    public PopularGoodsInfo getData() {
        return data;
    }

    public void setData(PopularGoodsInfo data) {
        this.data = data;
    }
}
