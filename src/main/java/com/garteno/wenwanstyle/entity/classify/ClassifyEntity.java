/*
 * Wraps a list of ClassifyList items as data on top of BaseEntity; the list is null until setData
 * is called.
 */
package com.garteno.wenwanstyle.entity.classify;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ClassifyEntity extends BaseEntity{
    private List<ClassifyList> data;

    public List<ClassifyList> getData() {
        return data;
    }

    public void setData(List<ClassifyList> data) {
        this.data = data;
    }
}
