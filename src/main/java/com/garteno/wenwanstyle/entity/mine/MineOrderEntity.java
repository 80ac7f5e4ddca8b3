/*
 * Extends BaseEntity with one data field of type MineOrderList, which stays null until setData is
 * called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MineOrderEntity extends BaseEntity {
    private MineOrderList data = null;

    public MineOrderList getData() {
        return data;
    }

    public void setData(MineOrderList data) {
        this.data = data;
    }
}
