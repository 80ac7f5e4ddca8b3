package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传：mine/commonUpImg.do（文件 commonImg，data 为网址）、mine/commonUpImgs（多个 commonImg）与对象存储的上传 oss/upload
 * （任一文件；有表单字段 objectKey 时以它为名），文件由 GET /collect/files/名字 取回。
 */
public class FileApi {

	static void register(Server s) {
		s.route("app/mine/commonUpImg.do", FileApi::commonUpImg);
		s.route("app/mine/commonUpImgs", FileApi::commonUpImgs);
		s.route("app/oss/upload", FileApi::ossUpload);
	}

	/** 普通图片上传：data 为图片网址 */
	static JSONObject commonUpImg(Server.Request r) throws Exception {
		Server.Part part = r.file("commonImg");
		if (part == null) throw new Server.Refused("请选择图片");
		return Server.ok("上传成功", r.server.saveFile(part.filename, part.data));
	}

	/** 多张图片上传（文件都叫 commonImg）：data 为 {compressUrlTotal: 逗号分隔的网址} */
	static JSONObject commonUpImgs(Server.Request r) throws Exception {
		List<Server.Part> parts = r.files.get("commonImg");
		if (parts == null) throw new Server.Refused("请选择图片");
		List<String> urls = new ArrayList<>();
		for (Server.Part part : parts) urls.add(r.server.saveFile(part.filename, part.data));
		JSONObject o = new JSONObject(true);
		o.put("compressUrlTotal", String.join(",", urls));
		return Server.ok("上传成功", o);
	}

	/** 对象存储上传：data 为文件网址 */
	static JSONObject ossUpload(Server.Request r) throws Exception {
		Server.Part part = null;
		for (List<Server.Part> parts : r.files.values()) {
			if (part == null && !parts.isEmpty()) part = parts.get(0);
		}
		if (part == null) throw new Server.Refused("请选择文件");
		return Server.ok("上传成功", r.server.saveFile(r.p("objectKey", part.filename), part.data));
	}
}
