/*
 * Serves the app's backend calls from memory. For each exchange under /collect/, it removes that
 * prefix and collapses repeated slashes. A GET under files/ is answered from the upload temp
 * directory, or else from the seed directory's files folder. Any other path gets a Request filled
 * from the query string and the urlencoded or multipart body, and is looked up by exact path among
 * the routes the API classes registered during construction. A handler's Refused becomes status 1
 * with HTTP 200, any other exception gives HTTP 500, and an unknown path gives HTTP 404. SMS codes
 * are kept per phone until clearCode.
 */
package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文玩范后台的替身（代替 app 的服务器）：JDK HttpServer，监听 127.0.0.1，路径在 /collect/ 下。
 * 请求体按 app 发送的格式解析（表单 urlencoded，上传为 multipart），回答为 fastjson 的
 * {"status":0,"msg":"...","data":...}；数据在内存（Store），启动时读 stubs/server/seed.json。
 * 每个区域一个类（AccountApi、HomeApi、FileApi...），在 start 中用 register(server) 挂上自己的路径。
 */
public class Server {

	/** 一个路径的处理：返回整个回答（ok/fail），或抛出 Refused 表示拒绝 */
	public interface Api {
		JSONObject handle(Request r) throws Exception;
	}

	/** 拒绝请求：回答非零 status 和这条消息 */
	public static class Refused extends RuntimeException {
		public Refused(String msg) {
			super(msg);
		}
	}

	/** 上传的一个文件 */
	public static class Part {
		public String name, filename, contentType;
		public byte[] data;
	}

	/** 一个请求：路径（/collect/ 之后）、参数（查询串与表单）、上传的文件 */
	public static class Request {
		public final Server server;
		public final String method, path;
		public final Map<String, List<String>> params = new LinkedHashMap<>();
		public final Map<String, List<Part>> files = new LinkedHashMap<>();

		Request(Server server, String method, String path) {
			this.server = server;
			this.method = method;
			this.path = path;
		}

		public Store store() {
			return server.store;
		}

		/** 参数的第一个值，没有则 null */
		public String p(String name) {
			List<String> v = params.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		public String p(String name, String def) {
			String v = p(name);
			return v == null ? def : v;
		}

		/** 该名字的第一个文件，没有则 null */
		public Part file(String name) {
			List<Part> v = files.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		void add(String name, String value) {
			if (!params.containsKey(name)) params.put(name, new ArrayList<String>());
			params.get(name).add(value);
		}
	}

	private final HttpServer http;
	private final Store store;
	private final Map<String, Api> routes = new HashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final File filesDir;

	private Server(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		filesDir = Files.createTempDirectory("collect-files").toFile();
		store = new Store(this);
		store.load(Store.readSeed());
		http.createContext("/collect/", this::serve);
		AccountApi.register(this);
		HomeApi.register(this);
		FileApi.register(this);
		GoodsDetailApi.register(this);
		ShopApi.register(this);
		GoodsApi.register(this);
		DiscoverApi.register(this);
		BuyApi.register(this);
		WalletApi.register(this);
		MallApi.register(this);
		OrderApi.register(this);
		ShowApi.register(this);
		MineApi.register(this);
	}

	/** 在 127.0.0.1 的 port 上启动（0 = 任一空闲端口） */
	public static Server start(int port) throws IOException {
		Server s = new Server(port);
		s.http.start();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** app 的 Urls.BASE_URL 应取的值，如 http://127.0.0.1:8080/collect/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/collect/";
	}

	public Store store() {
		return store;
	}

	/** 挂上一个路径，如 route("app/casuser/login", AccountApi::login) */
	public void route(String path, Api api) {
		routes.put(path, api);
	}

	/** 给手机号发验证码（替身：随机 6 位，记下并打印 SMS 手机号 验证码） */
	public String sms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		System.out.flush();
		return code;
	}

	/** 最近发给该手机号的验证码，没有则 null */
	public String lastCode(String phone) {
		return codes.get(phone);
	}

	/** 用掉验证码 */
	public void clearCode(String phone) {
		codes.remove(phone);
	}

	/** 存下一个上传的文件，返回它在 /collect/files/ 下的网址 */
	public String saveFile(String name, byte[] data) throws IOException {
		String safe = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
		String stored = store.nextId() + (safe.isEmpty() ? ".bin" : "_" + safe);
		FileOutputStream out = new FileOutputStream(new File(filesDir, stored));
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return fileUrl(stored);
	}

	public String fileUrl(String stored) {
		return baseUrl() + "files/" + stored;
	}

	public static JSONObject ok(Object data) {
		return ok("成功", data);
	}

	public static JSONObject ok(String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", 0);
		o.put("msg", msg);
		o.put("data", data);
		return o;
	}

	public static JSONObject fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("status", 1);
		o.put("msg", msg);
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/collect/".length()).replaceAll("/+", "/");
			if (path.startsWith("/")) path = path.substring(1);
			if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
				sendFile(ex, path.substring("files/".length()));
				return;
			}
			Request r = new Request(this, ex.getRequestMethod(), path);
			parse(ex, r);
			Api api = routes.get(path);
			JSONObject answer;
			int code = HttpURLConnection.HTTP_OK;
			if (api == null) {
				answer = fail("接口不存在：" + path);
				code = HttpURLConnection.HTTP_NOT_FOUND;
			} else {
				try {
					answer = api.handle(r);
				} catch (Refused e) {
					answer = fail(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					answer = fail("服务器异常");
					code = HttpURLConnection.HTTP_INTERNAL_ERROR;
				}
			}
			// 同一对象在回答里出现两次也照写两份：写成 $ref 引用，app 读到的是 null
			send(ex, code, "application/json;charset=UTF-8",
					JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		File f = new File(filesDir, name);
		if (!f.isFile()) f = new File(Store.seedDir(), "files/" + name);
		if (name.contains("..") || !f.isFile()) {
			send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, HttpURLConnection.HTTP_OK, type == null ? "application/octet-stream" : type, readAll(new FileInputStream(f)));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** 查询串与请求体（urlencoded 或 multipart）放进 r */
	private static void parse(HttpExchange ex, Request r) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) parseForm(query, "UTF-8", r);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(ex.getRequestBody());
		if (body.length == 0) return;
		String charset = attr(type, "charset", "UTF-8");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			parseMultipart(body, attr(type, "boundary", ""), charset, r);
		} else {
			parseForm(new String(body, "ISO-8859-1"), charset, r);
		}
	}

	private static void parseForm(String s, String charset, Request r) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.add(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, String charset, Request r) throws IOException {
		byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, "UTF-8");
			int dataEnd = next - 2; // CRLF before the delimiter
			byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String disposition = "", partType = null;
			for (String line : head.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) disposition = line;
				if (lower.startsWith("content-type:")) partType = line.substring(line.indexOf(':') + 1).trim();
			}
			String name = attr(disposition, "name", "");
			String filename = attr(disposition, "filename", null);
			if (filename != null) {
				Part part = new Part();
				part.name = name;
				part.filename = filename;
				part.contentType = partType;
				part.data = data;
				if (!r.files.containsKey(name)) r.files.put(name, new ArrayList<Part>());
				r.files.get(name).add(part);
			} else {
				r.add(name, new String(data, Charset.forName(attr(partType, "charset", charset))));
			}
			pos = next;
		}
	}

	/** 头里 key=value 或 key="value" 的值 */
	private static String attr(String header, String key, String def) {
		if (header == null) return def;
		for (String piece : header.split(";")) {
			piece = piece.trim();
			if (piece.toLowerCase().startsWith(key + "=")) {
				String v = piece.substring(key.length() + 1).trim();
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
				return v;
			}
		}
		return def;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** 手动启动：java ... com.garteno.wenwanstyle.server.Server [端口]（默认 8080） */
	public static void main(String[] args) throws IOException {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("collect server at " + s.baseUrl());
	}
}
