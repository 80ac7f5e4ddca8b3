/*
 * Parser whose target class and parameters are fixed by the constructor; getT and getSendObj just
 * return them through getC and getParams. A null params value makes NetTaskManager post without a
 * body.
 */
package com.garteno.wenwanstyle.http;

import com.lidroid.xutils.http.RequestParams;

public class IO_Parser extends BaseParser {
    private Class<?> clazz = null;
    private RequestParams params = null;

    public IO_Parser(Class<?> clazz, RequestParams params) {
        this.clazz = clazz;
        this.params = params;
    }

    public Class<?> getC() {
        return clazz;
    }

    public RequestParams getParams() {
        return params;
    }

    @Override
    public RequestParams getSendObj() {
        return getParams();
    }

    @Override
    public Class<?> getT() {
        return getC();
    }

}
