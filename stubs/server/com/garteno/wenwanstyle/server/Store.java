/*
 * Keeps every table as an in-memory list of JSON rows behind one lock, and hands out string ids
 * from a single counter that load raises past every numeric id field it finds in the seed.
 * readSeed takes the file named by the collect.seed property, or else searches for
 * stubs/server/seed.json from the current directory and then upward from the class location. load
 * clears all tables, then rebuilds them from the seed, prefixing "files/" strings with the server
 * base URL. slice and page turn request paging parameters into a sublist with count, pageCount and
 * next.
 */
package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身服务器的内存数据：每张表是一列 JSONObject 行（字段名即 app 实体类读的名字），
 * id 由一个计数器发出（大于种子里所有的 id）。启动时由 seed.json 填入运营方才能建的数据；
 * 种子里以 "files/" 开头的字符串换成本服务器的完整网址。
 */
public class Store {

	private final Server server;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private long lastId = 1000;

	Store(Server server) {
		this.server = server;
	}

	/** 表（没有则建一张空表） */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<>();
			tables.put(name, t);
		}
		return t;
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** 加一行：idField 设为新 id，并记下 createTime */
	public synchronized JSONObject insert(String table, String idField, JSONObject row) {
		row.put(idField, nextId());
		if (!row.containsKey("createTime")) row.put("createTime", System.currentTimeMillis());
		table(table).add(row);
		return row;
	}

	/** 第一行 field 等于 value 的，没有则 null */
	public synchronized JSONObject find(String table, String field, Object value) {
		for (JSONObject row : table(table)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) return row;
		}
		return null;
	}

	/** 所有 field 等于 value 的行 */
	public synchronized List<JSONObject> where(String table, String field, Object value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table(table)) {
			if (value != null && String.valueOf(value).equals(row.getString(field))) out.add(row);
		}
		return out;
	}

	/**
	 * 按请求分页：pageIndex/pageSize 或 currentPage/pageNum（页从 1 起，默认每页 10），
	 * 没有页号时用 rows 限条数。
	 */
	public static <T> List<T> slice(List<T> rows, Server.Request r) {
		int page = num(r.p("pageIndex", r.p("currentPage")), 1);
		int size = num(r.p("pageSize", r.p("pageNum", r.p("rows"))), 10);
		if (page < 1) page = 1;
		if (size < 1) size = 10;
		int from = Math.min(rows.size(), (page - 1) * size);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** 分页的常见形状 {dataList, count, next, pageCount}（BaseListInfo 一类读它） */
	public static JSONObject page(List<?> rows, Server.Request r) {
		List<?> part = slice(rows, r);
		int page = Math.max(1, num(r.p("pageIndex", r.p("currentPage")), 1));
		int size = num(r.p("pageSize", r.p("pageNum", r.p("rows"))), 10);
		if (size < 1) size = 10;
		JSONObject o = new JSONObject(true);
		o.put("dataList", part);
		o.put("count", rows.size());
		o.put("pageCount", (rows.size() + size - 1) / size);
		o.put("next", page * size < rows.size());
		return o;
	}

	public static int num(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 每个数组成为一张表 */
	synchronized void load(JSONObject seed) {
		tables.clear();
		for (String key : seed.keySet()) {
			Object v = seed.get(key);
			if (!(v instanceof JSONArray)) continue;
			List<JSONObject> t = table(key);
			for (Object row : (JSONArray) v) t.add((JSONObject) expand(row));
		}
	}

	/** 把 "files/..." 换成完整网址，并让计数器越过种子里的数字 id */
	private Object expand(Object v) {
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (String k : o.keySet()) {
				Object x = o.get(k);
				if ((k.endsWith("Id") || k.equals("userid")) && x instanceof String && ((String) x).matches("\\d{1,15}")) {
					lastId = Math.max(lastId, Long.parseLong((String) x));
				}
				o.put(k, expand(x));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
		} else if (v instanceof String && ((String) v).startsWith("files/")) {
			return server.baseUrl() + v;
		}
		return v;
	}

	/** seed.json 所在目录：系统属性 collect.seed 指的文件，或当前目录下的 stubs/server，或由类所在处往上找 */
	static File seedDir() {
		String prop = System.getProperty("collect.seed");
		if (prop != null) return new File(prop).getAbsoluteFile().getParentFile();
		File f = new File("stubs/server");
		if (new File(f, "seed.json").isFile()) return f;
		try {
			File d = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; d != null; d = d.getParentFile()) {
				if (new File(d, "stubs/server/seed.json").isFile()) return new File(d, "stubs/server");
			}
		} catch (Exception ignored) {
		}
		return f;
	}

	static JSONObject readSeed() throws IOException {
		String prop = System.getProperty("collect.seed");
		File f = prop != null ? new File(prop) : new File(seedDir(), "seed.json");
		return JSON.parseObject(new String(Server.readAll(new FileInputStream(f)), "UTF-8"), Feature.OrderedField);
	}
}
