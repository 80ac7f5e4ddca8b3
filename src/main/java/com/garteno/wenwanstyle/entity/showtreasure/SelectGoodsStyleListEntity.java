/*
 * Extends BaseEntity with data as a list of SelectGoodsStyleList categories; getData returns the
 * stored list itself, or null when none was set.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class SelectGoodsStyleListEntity extends BaseEntity {
    private List<SelectGoodsStyleList> data;

    public List<SelectGoodsStyleList> getData() {
        return data;
    }

    public void setData(List<SelectGoodsStyleList> data) {
        this.data = data;
    }
}
