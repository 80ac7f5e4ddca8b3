package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class BaseStringEntity extends BaseEntity {
}
