/*
 * Extends BaseEntity with a list of TuikuanReasonInfo in data. The field has no initializer, so
 * getData returns null until set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class TuikuanReasonEntity extends BaseEntity {
    private List<TuikuanReasonInfo> data;

    public List<TuikuanReasonInfo> getData() {
        return data;
    }

    public void setData(List<TuikuanReasonInfo> data) {
        this.data = data;
    }
}
