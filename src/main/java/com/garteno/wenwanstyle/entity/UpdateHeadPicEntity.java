/*
 * Wraps one UpdateHeadInfo as data on top of BaseEntity; data stays null until setData is called,
 * so callers must check it.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class UpdateHeadPicEntity extends BaseEntity {
    private UpdateHeadInfo data = null;

    public UpdateHeadInfo getData() {
        return data;
    }

    public void setData(UpdateHeadInfo data) {
        this.data = data;
    }
}
