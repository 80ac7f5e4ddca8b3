/*
 * Carries a single LegalInfo in its package-access data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.login;

import com.garteno.wenwanstyle.http.BaseEntity;

public class LegalEntity extends BaseEntity {
    LegalInfo data = null;

    public LegalInfo getData() {
        return data;
    }

    public void setData(LegalInfo data) {
        this.data = data;
    }
}
