/*
 * Extends BaseEntity with data as a list of SubjectListInfo; the list is stored and returned as
 * the same reference.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class SubjectListEntity extends BaseEntity{
    private List<SubjectListInfo> data;

    public List<SubjectListInfo> getData() {
        return data;
    }

    public void setData(List<SubjectListInfo> data) {
        this.data = data;
    }
}
