/*
 * Downloads the URL in params[0] in the background into the app's pictures directory and returns
 * the File, or null on any error. onPostExecute runs on the main thread, shows a toast with the
 * outcome and, on success, broadcasts a media scan for the new file.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载图片到相册目录
 */
public class DownLoderFile extends AsyncTask<String, Void, File> {
    private final Context context;

    public DownLoderFile(Context context) {
        // Keeping the application context means the running task does not hold on to the Activity
        // that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            String url = params[0];
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is not available, so internal
            // storage is used instead.
            if (dir == null) {
                dir = context.getFilesDir();
            }
            dir.mkdirs();
            // The file name is the last path segment, so ".../a/b.jpg" gives "b.jpg". A URL ending
            // in "/" gives an empty name and falls back to a time-based one.
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (name.length() == 0) {
                name = StringUtils.getCurrentTime() + ".jpg";
            }
            File file = new File(dir, name);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // The streams and the connection are closed even if the copy throws; the exception
                // then reaches the catch below.
                out.close();
                in.close();
                conn.disconnect();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL, an HTTP or IO error, or a missing params[0] all end here and lead to the
            // failure toast.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            ToastUtil.showShort(context, "下载失败");
        } else {
            // 通知相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.showShort(context, "图片已保存到" + file.getAbsolutePath());
        }
    }
}
