package com.garteno.wenwanstyle.entity.discover.left;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * Wraps a single FastreportListInfo as data on top of BaseEntity, reusing the list item type for
 * one entry.
 */
public class TogetherDetailEntity extends BaseEntity{
    /**
     * Package-private, unlike the other fields here, so classes in this package can read it
     * directly without the getter.
     */
    FastreportListInfo data;

    public FastreportListInfo getData() {
        return data;
    }

    public void setData(FastreportListInfo data) {
        this.data = data;
    }
}
