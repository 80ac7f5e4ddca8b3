/*
 * Extends BaseEntity with one MyTradeDetailList in data, which stays null until setData stores
 * one.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MyTradeDetailEntity extends BaseEntity {
    MyTradeDetailList data = null;

    public MyTradeDetailList getData() {
        return data;
    }

    public void setData(MyTradeDetailList data) {
        this.data = data;
    }
}
