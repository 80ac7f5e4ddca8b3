/*
 * Extends BaseEntity with one ShopeFollerInfo in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ShopeFollerEntity extends BaseEntity {
    private ShopeFollerInfo data = null;

    public ShopeFollerInfo getData() {
        return data;
    }

    public void setData(ShopeFollerInfo data) {
        this.data = data;
    }
}
