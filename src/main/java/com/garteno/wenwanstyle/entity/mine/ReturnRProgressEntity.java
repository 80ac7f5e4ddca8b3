/*
 * data has no explicit initializer, but as an object field it still starts null, so getData
 * returns null until set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class ReturnRProgressEntity extends BaseEntity {
    private ReturnRProgressBean data;

    public ReturnRProgressBean getData() {
        return data;
    }

    public void setData(ReturnRProgressBean data) {
        this.data = data;
    }
}
