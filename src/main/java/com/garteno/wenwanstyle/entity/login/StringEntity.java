package com.garteno.wenwanstyle.entity.login;

import com.garteno.wenwanstyle.entity.BaseStringEntity;

/**
 * 接口 data 为一个字符串的返回，字段同 BaseStringEntity
 */
public class StringEntity extends BaseStringEntity {
}
