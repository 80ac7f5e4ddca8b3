/*
 * Extends BaseEntity with one data field holding a StoreMainInfo, read and written directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class StoreMainInfoEntity extends BaseEntity{
    private StoreMainInfo data;

    public StoreMainInfo getData() {
        return data;
    }

    public void setData(StoreMainInfo data) {
        this.data = data;
    }
}
