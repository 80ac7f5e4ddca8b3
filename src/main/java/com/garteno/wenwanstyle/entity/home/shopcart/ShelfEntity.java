/*
 * Carries a list of ShelfInfo in its private data field; getter and setter pass the list reference
 * through unchanged.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ShelfEntity extends BaseEntity {
    private List<ShelfInfo> data;

    public List<ShelfInfo> getData() {
        return data;
    }

    public void setData(List<ShelfInfo> data) {
        this.data = data;
    }
}
