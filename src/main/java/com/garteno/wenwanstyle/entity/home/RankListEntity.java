/*
 * Extends BaseEntity with one data field holding a RankListInfo, read and written directly.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class RankListEntity extends BaseEntity {
    private RankListInfo data;

    public RankListInfo getData() {
        return data;
    }

    public void setData(RankListInfo data) {
        this.data = data;
    }
}
