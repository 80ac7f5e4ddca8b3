/*
 * Extends BaseEntity with a list of ShopDetailInfo in data. getData returns null until set, then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ShopDetailEntity extends BaseEntity {
    private List<ShopDetailInfo> data = null;

    public List<ShopDetailInfo> getData() {
        return data;
    }

    public void setData(List<ShopDetailInfo> data) {
        this.data = data;
    }
}
