// Stand-in for the Baidu map SDK's com.baidu.platform.comapi.a.a: only what the app's
// com.baidu.platform.comapi.a.b uses -- the listener a_2 that receives a failure or a converted
// result, and access$4100, the accessor to this object's conversion of a successful response body.
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

public class a {

    /** 接收请求结果：失败状态原样转交，成功时为转换后的正文 */
    public interface a_2 {
        void a(HttpClient.HttpStateError error);

        void a(String result);
    }

    // 解析响应：去掉正文首尾的空白和字节顺序标记，空正文为null
    private String a_1(String body) {
        if (body == null) {
            return null;
        }
        String s = body.replace("\uFEFF", "").trim();
        return s.length() == 0 ? null : s;
    }

    static String access$4100(a outer, String body) {
        return outer.a_1(body);
    }
}
