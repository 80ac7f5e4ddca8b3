/*
 * Extends BaseEntity with one MyIntegralList in data, which stays null until setData stores one.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyIntegralEntity extends BaseEntity {
    MyIntegralList data = null;

    public MyIntegralList getData() {
        return data;
    }

    public void setData(MyIntegralList data) {
        this.data = data;
    }
}
