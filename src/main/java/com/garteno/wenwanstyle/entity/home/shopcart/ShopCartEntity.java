/*
 * Carries a list of ShopCartInfo in its private data field; getter and setter pass the list
 * reference through unchanged.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ShopCartEntity extends BaseEntity {
    private List<ShopCartInfo> data;

    public List<ShopCartInfo> getData() {
        return data;
    }

    public void setData(List<ShopCartInfo> data) {
        this.data = data;
    }
}
