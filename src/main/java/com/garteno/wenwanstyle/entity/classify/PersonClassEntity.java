/*
 * Wraps a list of PersonClassData as data on top of BaseEntity; the list is null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.classify;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class PersonClassEntity extends BaseEntity {
    private List<PersonClassData> data;

    public List<PersonClassData> getData() {
        return data;
    }

    public void setData(List<PersonClassData> data) {
        this.data = data;
    }
}
