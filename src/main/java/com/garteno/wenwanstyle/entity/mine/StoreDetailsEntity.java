/*
 * Extends BaseEntity with a list of StoreDetailsInfo in data. getData returns null until set, then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

/**
 * 商店详情
 */
public class StoreDetailsEntity extends BaseEntity {
    private List<StoreDetailsInfo> data = null;

    public List<StoreDetailsInfo> getData() {
        return data;
    }

    public void setData(List<StoreDetailsInfo> data) {
        this.data = data;
    }
}
