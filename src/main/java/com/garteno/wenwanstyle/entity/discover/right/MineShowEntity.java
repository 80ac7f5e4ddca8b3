/*
 * Response wrapper that pairs BaseEntity's fields with one MineShowInfo payload; data is null
 * until setData stores a value.
 */
package com.garteno.wenwanstyle.entity.discover.right;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * 我的show
 */
public class MineShowEntity extends BaseEntity {

    private MineShowInfo data = null;

    public MineShowInfo getData() {
        return data;
    }

    public void setData(MineShowInfo data) {
        this.data = data;
    }



}
