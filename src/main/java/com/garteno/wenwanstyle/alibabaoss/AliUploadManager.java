/*
 * Uploads a file to the server on a new background thread as a multipart POST with two parts: the
 * object key and the file bytes. The reply is JSON in which status 0 means success and data holds
 * the file address. The result reaches the OSSCallback on that background thread: onSuccess with
 * the address, or onFailure for any exception, non-200 code or nonzero status.
 */
package com.garteno.wenwanstyle.alibabaoss;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.http.Urls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频等文件的上传：以 multipart 发到服务器的 app/oss/upload（对象存储的入口），
 * 服务器回 {"status":0,"data":"文件地址"}，结果交给 OSSCallback
 */
public class AliUploadManager {
    private static final String UPLOAD_PATH = "app/oss/upload";
    private OSSCallback ossCallback;

    public AliUploadManager(Context context) {
    }

    /**
     * Read only when the upload finishes, so it can be set after upLoad starts; if none is set by
     * then, the result is dropped.
     */
    public void setOssCallback(OSSCallback ossCallback) {
        this.ossCallback = ossCallback;
    }

    /** 以 objectKey（加上文件的扩展名）为名上传 path 处的文件 */
    public void upLoad(final String objectKey, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    // For objectKey "video/123" and path "/sdcard/clip.mp4", the name sent is
                    // "video/123.mp4".
                    url = post(objectKey + extension(path), new File(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ossCallback == null) {
                    return;
                }
                if (url != null) {
                    ossCallback.onSuccess(url);
                } else {
                    ossCallback.onFailure();
                }
            }
        }).start();
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        // Looks only at the last dot in the file name, so "a.tar.gz" gives ".gz" and a name
        // without a dot gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    private String post(String key, File file) throws Exception {
        String boundary = "----oss" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(Urls.BASE_URL + UPLOAD_PATH).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // Each part starts with a boundary line, and the final boundary line ends with two extra
        // dashes to close the body.
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"objectKey\"\r\n\r\n");
        out.write(key.getBytes("UTF-8"));
        out.writeBytes("\r\n--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + key + "\"\r\n");
        out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        byte[] buf = new byte[8192];
        int n;
        // Copies the file 8192 bytes at a time until read reports the end of the file.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.writeBytes("\r\n--" + boundary + "--\r\n");
        out.close();
        // Any non-200 response yields null, which upLoad turns into onFailure.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            return null;
        }
        InputStream body = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ((n = body.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        body.close();
        conn.disconnect();
        JSONObject json = JSON.parseObject(bytes.toString("UTF-8"));
        // For {"status":0,"data":"…"} the data string is returned; any other status gives null.
        return json.getIntValue("status") == 0 ? json.getString("data") : null;
    }
}
