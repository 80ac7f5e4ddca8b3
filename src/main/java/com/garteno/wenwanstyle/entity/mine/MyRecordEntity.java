/*
 * Extends BaseEntity with one MyRecordList in data, which stays null until setData stores one.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyRecordEntity extends BaseEntity {
    MyRecordList data = null;

    public MyRecordList getData() {
        return data;
    }

    public void setData(MyRecordList data) {
        this.data = data;
    }
}
