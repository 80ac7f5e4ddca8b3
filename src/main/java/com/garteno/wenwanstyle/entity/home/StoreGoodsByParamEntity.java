/*
 * Extends BaseEntity with one data field holding a StoreGoodsByParamInfo, read and written
 * directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class StoreGoodsByParamEntity  extends BaseEntity{
    private StoreGoodsByParamInfo data;

    public StoreGoodsByParamInfo getData() {
        return data;
    }

    public void setData(StoreGoodsByParamInfo data) {
        this.data = data;
    }
}
