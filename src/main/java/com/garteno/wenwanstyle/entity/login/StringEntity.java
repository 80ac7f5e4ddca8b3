package com.garteno.wenwanstyle.entity.login;

import com.garteno.wenwanstyle.http.BaseEntity;

public class StringEntity extends BaseEntity {
}
