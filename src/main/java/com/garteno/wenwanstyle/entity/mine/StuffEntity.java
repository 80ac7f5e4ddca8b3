/*
 * Extends BaseEntity with a list of StuffInfo in data. getData returns null until set, then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class StuffEntity extends BaseEntity {
    private List<StuffInfo> data = null;

    public List<StuffInfo> getData() {
        return data;
    }

    public void setData(List<StuffInfo> data) {
        this.data = data;
    }
}
