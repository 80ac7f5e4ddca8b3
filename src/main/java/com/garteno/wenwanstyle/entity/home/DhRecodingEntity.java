/*
 * Response wrapper adding a single DhRecodingInfo payload as data to BaseEntity.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class DhRecodingEntity extends BaseEntity {

    private DhRecodingInfo data;

    public DhRecodingInfo getData() {
        return data;
    }

    public void setData(DhRecodingInfo data) {
        this.data = data;
    }
}
