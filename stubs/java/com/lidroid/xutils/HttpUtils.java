// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends the request over HttpURLConnection on a background thread
// and calls the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private int timeout = 15 * 1000;

	/** 缓存只对 GET 有效；这里不缓存，值只被接受 */
	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing, so a request cannot be cancelled, and calls only onSuccess or onFailure,
	 * unlike xUtils, whose send returns an HttpHandler and also reports onStart and onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// The pool outlives an app process in a test host (a new Application per test): a reply goes only to the process that asked.
		final Handler main = new ProcessHandler();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpException error;
				try {
					HttpURLConnection conn = open(method, url, params);
					int code = conn.getResponseCode();
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					String body = read(in, charsetOf(conn.getContentType()));
					String message = conn.getResponseMessage();
					conn.disconnect();
					if (code < 300) {
						@SuppressWarnings("unchecked")
						final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(info);
							}
						});
						return;
					}
					error = new HttpException(code, message);
				} catch (Exception e) {
					error = new HttpException(e);
				}
				final HttpException failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(failure, failure.getMessage());
					}
				});
			}
		});
	}

	/** Posts to the main thread, dropping the message when the Application has changed since it was made. */
	private static final class ProcessHandler extends Handler {
		private final Application process = ActivityThread.currentApplication();

		ProcessHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void dispatchMessage(android.os.Message msg) {
			Application now = null;
			try {
				now = ActivityThread.currentApplication();
			} catch (NullPointerException e) {
				// Robolectric between two tests: no ActivityThread yet, so the message is an old one
			}
			if (now == process) {
				super.dispatchMessage(msg);
			}
		}
	}

	private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpEntity entity = null;
		if (params != null) {
			List<NameValuePair> query = params.getQueryStringParams();
			if (query != null && !query.isEmpty()) {
				url += (url.contains("?") ? "&" : "?") + BodyParamsEntity.format(query, params.getCharset());
			}
			if (method == HttpRequest.HttpMethod.POST) {
				entity = params.getEntity();
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		if (params != null && params.getHeaders() != null) {
			for (RequestParams.HeaderItem item : params.getHeaders()) {
				if (item.overwrite) {
					conn.setRequestProperty(item.header.getName(), item.header.getValue());
				} else {
					conn.addRequestProperty(item.header.getName(), item.header.getValue());
				}
			}
		}
		if (method == HttpRequest.HttpMethod.POST) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (entity != null) {
				if (entity.getContentType() != null) {
					conn.setRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
				}
				entity.writeTo(body);
			}
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.size());
			OutputStream out = conn.getOutputStream();
			body.writeTo(out);
			out.close();
		}
		return conn;
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return new String(bytes.toByteArray(), charset);
	}
}
