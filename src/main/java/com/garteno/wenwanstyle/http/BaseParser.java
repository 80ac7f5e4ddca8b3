/*
 * Base for reply parsers: subclasses name the result class and the POST parameters, and parser
 * decodes the JSON into that class.
 */
package com.garteno.wenwanstyle.http;

import com.lidroid.xutils.http.RequestParams;

public abstract class BaseParser {
    public BaseEntity parser(String result) {
        return JsonUtils.getParse(result, getT());
    }

    public abstract Class<?> getT();

    public abstract RequestParams getSendObj();

}
