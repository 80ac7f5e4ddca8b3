/*
 * Wraps one SelectStoreDetailInfo as data on top of BaseEntity; data is null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.discover;

import com.garteno.wenwanstyle.http.BaseEntity;

public class SelectStoreDetailEntity extends BaseEntity {
    private SelectStoreDetailInfo data;

    public SelectStoreDetailInfo getData() {
        return data;
    }

    public void setData(SelectStoreDetailInfo data) {
        this.data = data;
    }
}
