/*
 * Extends BaseEntity with a single SubjectListInfo as data, unlike SubjectListEntity, which holds
 * a list.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

public class SubjectEntity extends BaseEntity{
    private SubjectListInfo data;

    public SubjectListInfo getData() {
        return data;
    }

    public void setData(SubjectListInfo data) {
        this.data = data;
    }
}
