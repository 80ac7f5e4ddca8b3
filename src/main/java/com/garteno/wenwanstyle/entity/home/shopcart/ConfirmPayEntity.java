/*
 * Carries one ConfirmPayInfo in its data field on top of BaseEntity; the field has package access.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ConfirmPayEntity extends BaseEntity {
    ConfirmPayInfo data;

    public ConfirmPayInfo getData() {
        return data;
    }

    public void setData(ConfirmPayInfo data) {
        this.data = data;
    }
}
