/*
 * Response wrapper that adds one PersonalDetaiInfo payload to BaseEntity; data stays null until
 * setData is called.
 */
package com.garteno.wenwanstyle.entity.discover.right;

import com.garteno.wenwanstyle.http.BaseEntity;

public class PersonalDetailEntity extends BaseEntity {

    private PersonalDetaiInfo data;

    public PersonalDetaiInfo getData() {
        return data;
    }

    public void setData(PersonalDetaiInfo data) {
        this.data = data;
    }

}
