/*
 * Extends BaseEntity with a list of ZijmClassifyInfo in data. getData returns null until set, then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ZijmClassifyEntity extends BaseEntity {
    private List<ZijmClassifyInfo> data = null;

    public List<ZijmClassifyInfo> getData() {
        return data;
    }

    public void setData(List<ZijmClassifyInfo> data) {
        this.data = data;
    }
}
