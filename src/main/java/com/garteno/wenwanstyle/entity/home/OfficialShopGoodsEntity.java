/*
 * Extends BaseEntity with one data field holding an OfficialShopGoodsInfo, read and written
 * directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class OfficialShopGoodsEntity extends BaseEntity{
    private OfficialShopGoodsInfo data;

    public OfficialShopGoodsInfo getData() {
        return data;
    }

    public void setData(OfficialShopGoodsInfo data) {
        this.data = data;
    }
}
