/*
 * Extends BaseEntity with data as a list of StoreCustomTypeInfo; the setter stores the caller's
 * list and the getter returns it unchanged.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class StoreCustomTypeEntity extends BaseEntity{
    private List<StoreCustomTypeInfo> data;

    public List<StoreCustomTypeInfo> getData() {
        return data;
    }

    public void setData(List<StoreCustomTypeInfo> data) {
        this.data = data;
    }
}
