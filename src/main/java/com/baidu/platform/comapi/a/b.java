/*
 * Relays an HTTP callback to a stored listener: errors pass straight through, while a success
 * string first goes through a.access$4100 with the outer object.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    final a b;
    final a.a_2 a_4;

    b(a outer, a.a_2 listener) {
        this.b = outer;
        this.a_4 = listener;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        this.a_4.a(error);
    }

    @Override
    public void onSuccess(String result) {
        // 先交给外部对象解析响应，再回调结果
        this.a_4.a(a.access$4100(this.b, result));
    }
}
