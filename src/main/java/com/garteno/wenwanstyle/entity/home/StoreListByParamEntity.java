/*
 * Extends BaseEntity with one data field holding a StoreListByParamInfo, read and written
 * directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class StoreListByParamEntity extends BaseEntity {

    private StoreListByParamInfo data;

    public StoreListByParamInfo getData() {
        return data;
    }

    public void setData(StoreListByParamInfo data) {
        this.data = data;
    }
}
