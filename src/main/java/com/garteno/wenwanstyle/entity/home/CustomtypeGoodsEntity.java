/*
 * Response wrapper whose data is a list of CustomtypeGoodsInfo products; it is null until setData
 * is called, not an empty list.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class CustomtypeGoodsEntity extends BaseEntity {

    private List<CustomtypeGoodsInfo> data;

    public List<CustomtypeGoodsInfo> getData() {
        return data;
    }

    public void setData(List<CustomtypeGoodsInfo> data) {
        this.data = data;
    }

}
