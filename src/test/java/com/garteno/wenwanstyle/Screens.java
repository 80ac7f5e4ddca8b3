package com.garteno.wenwanstyle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.server.Server;
import com.garteno.wenwanstyle.server.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stand-in server (started once per JVM, before the app's Urls is loaded), waiting
 * for the app's HTTP replies on the main looper, and users made through the server's own paths.
 */
public final class Screens {

	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private Screens() {
	}

	public static Server server() {
		try {
			return TestServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (the app's replies arrive there), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A phone number no other test uses. */
	public static String newPhone() {
		return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
	}

	/** Posts a form to the server as the app does and answers the reply's JSON. */
	public static JSONObject post(String path, String... keyValues) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < keyValues.length; i += 2) {
				if (body.length() > 0) body.append('&');
				body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return JSON.parseObject(s.hasNext() ? s.next() : "{}");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a new user through the server's paths and logs the app in as that user. */
	public static UserInfo loginNewUser() {
		String phone = newPhone();
		post("app/casuser/sendSMSCaptcha", "account", phone);
		post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1", "code", server().lastCode(phone));
		JSONObject reply = post("app/casuser/login", "account", phone, "password", "123456");
		UserInfo info = reply.getObject("data", UserInfo.class);
		App.getInstance().setInfo(info);
		return info;
	}

	/** Posts multipart/form-data; a key starting with @ sends a small file with that field name. */
	public static JSONObject multipart(String path, String... keyValues) {
		try {
			String boundary = "----test" + System.nanoTime();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int i = 0; i < keyValues.length; i += 2) {
				String k = keyValues[i];
				body.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
				if (k.startsWith("@")) {
					body.write(("Content-Disposition: form-data; name=\"" + k.substring(1) + "\"; filename=\"" + keyValues[i + 1]
							+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					body.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
				} else {
					body.write(("Content-Disposition: form-data; name=\"" + k + "\"\r\n\r\n" + keyValues[i + 1]).getBytes("UTF-8"));
				}
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(Screens.server().baseUrl() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toByteArray());
			}
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return JSON.parseObject(s.hasNext() ? s.next() : "{}");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
