/*
 * Carries a single FareBean in its private data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FareEntity extends BaseEntity {
    private FareBean data=null;

    public FareBean getData() {
        return data;
    }

    public void setData(FareBean data) {
        this.data = data;
    }
}
