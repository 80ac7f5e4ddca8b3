/*
 * Extends BaseEntity with a list of StyleInfo in data. getData returns null until set, then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class StyleEntity extends BaseEntity {
    private List<StyleInfo> data = null;

    public List<StyleInfo> getData() {
        return data;
    }

    public void setData(List<StyleInfo> data) {
        this.data = data;
    }
}
