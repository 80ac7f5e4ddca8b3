/*
 * Extends BaseEntity with a list of MyBankBean in data. getData returns null until set, and then
 * returns the stored list itself.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankEntity extends BaseEntity {
    List<MyBankBean> data = null;

    public List<MyBankBean> getData() {
        return data;
    }

    public void setData(List<MyBankBean> data) {
        this.data = data;
    }
}
