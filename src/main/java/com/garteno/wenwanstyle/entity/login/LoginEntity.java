/*
 * Carries a single UserInfo in its package-access data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.login;

import com.garteno.wenwanstyle.http.BaseEntity;

public class LoginEntity extends BaseEntity {
    UserInfo data = null;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
