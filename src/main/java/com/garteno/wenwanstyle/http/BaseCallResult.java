/*
 * Callback that receives each request's parsed result or its error entity.
 */
package com.garteno.wenwanstyle.http;

public interface BaseCallResult {
    void getResult(BaseEntity o);
}
