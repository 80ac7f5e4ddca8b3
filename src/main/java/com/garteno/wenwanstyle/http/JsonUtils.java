/*
 * Decodes JSON text into cls with fastjson; cls must be a BaseEntity type, or the cast throws.
 */
package com.garteno.wenwanstyle.http;

import com.alibaba.fastjson.JSON;

/**
 * 解析
 */
public class JsonUtils {

    public static BaseEntity getParse(String mValue, Class<?> cls) {
        return (BaseEntity) JSON.parseObject(mValue, cls);
    }
}
