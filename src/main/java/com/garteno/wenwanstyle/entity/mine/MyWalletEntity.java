/*
 * Extends BaseEntity with one MyWalletBean in data, which stays null until setData is called.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

/**
 * 我的钱包
 */
public class MyWalletEntity extends BaseEntity {
    private MyWalletBean data = null;

    public MyWalletBean getData() {
        return data;
    }

    public void setData(MyWalletBean data) {
        this.data = data;
    }
}
