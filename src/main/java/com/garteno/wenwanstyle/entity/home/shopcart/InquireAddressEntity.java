/*
 * Carries a list of InquireAddressInfo in its data field; the setter stores the reference it is
 * given and the getter returns that same reference.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class InquireAddressEntity extends BaseEntity {
    List<InquireAddressInfo> data;

    public List<InquireAddressInfo> getData() {
        return data;
    }

    public void setData(List<InquireAddressInfo> data) {
        this.data = data;
    }
}
