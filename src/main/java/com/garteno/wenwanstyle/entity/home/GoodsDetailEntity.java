/*
 * Response wrapper that carries one GoodsDetailInfos as data on top of BaseEntity's fields.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodsDetailEntity extends BaseEntity {

    private GoodsDetailInfos data;

    public GoodsDetailInfos getData() {
        return data;
    }

    public void setData(GoodsDetailInfos data) {
        this.data = data;
    }
}
