// Stand-in for the Baidu map SDK's com.baidu.mapapi.http.HttpClient: only the callback type and the
// error states that com.baidu.platform.comapi.a.b uses (no requests are made).
package com.baidu.mapapi.http;

public class HttpClient {
    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR, INNER_ERROR, REQUEST_ERROR, SERVER_ERROR
    }

    /** 一次请求的结果：成功时的响应正文，或失败的状态 */
    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }
}
