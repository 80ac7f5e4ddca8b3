/*
 * Wraps one DiscoverFgInfo page of FastreportListInfo items as data on top of BaseEntity; data is
 * null until set.
 */
package com.garteno.wenwanstyle.entity.discover.left;

import com.garteno.wenwanstyle.http.BaseEntity;

public class DiscoverLeftEntity extends BaseEntity{
    private DiscoverFgInfo data;

    public DiscoverFgInfo getData() {
        return data;
    }

    public void setData(DiscoverFgInfo data) {
        this.data = data;
    }
}
