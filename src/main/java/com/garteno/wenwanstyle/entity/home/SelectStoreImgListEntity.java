/*
 * Extends BaseEntity with data as a list of SelectStoreImgListInfo; the setter stores the caller's
 * list and the getter returns it unchanged.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class SelectStoreImgListEntity extends BaseEntity{
    private List<SelectStoreImgListInfo> data;

    public List<SelectStoreImgListInfo> getData() {
        return data;
    }

    public void setData(List<SelectStoreImgListInfo> data) {
        this.data = data;
    }
}
