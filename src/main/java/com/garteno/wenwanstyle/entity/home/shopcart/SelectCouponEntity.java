/*
 * Carries a list of SelectCouponInfo in its private data field; getter and setter pass the list
 * reference through unchanged.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class SelectCouponEntity extends BaseEntity {
    private List<SelectCouponInfo> data;

    public List<SelectCouponInfo> getData() {
        return data;
    }

    public void setData(List<SelectCouponInfo> data) {
        this.data = data;
    }
}
