package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

/**
 * 账户 casuser/*：发验证码、注册、登录、找回密码、位置、协议内容（种子表 contents）；个人资料 mine/*：
 * 手机号是否注册、头像、用户名、换手机号；店铺名 store/updateStoreName.do。用户行在表 users（userid,
 * account, password, nickname, headPortraitPath, longitude, latitude...），回答的用户信息即 app 的
 * entity.login.UserInfo，店铺字段取自表 stores。
 */
public class AccountApi {

	static void register(Server s) {
		s.route("app/casuser/sendSMSCaptcha", AccountApi::sendSMSCaptcha);
		s.route("app/casuser/register", AccountApi::registerUser);
		s.route("app/casuser/login", AccountApi::login);
		s.route("app/casuser/sendSMSCaptchaForForgetPassword", AccountApi::sendSMSCaptchaForForgetPassword);
		s.route("app/casuser/forgetPassword", AccountApi::forgetPassword);
		s.route("app/casuser/updateLocationInfo", AccountApi::updateLocationInfo);
		s.route("app/casuser/getContentInfo", AccountApi::getContentInfo);
		s.route("app/mine/checkExitPhone", AccountApi::checkExitPhone);
		s.route("app/mine/updateHeadPic.do", AccountApi::updateHeadPic);
		s.route("app/mine/updateUserName.do", AccountApi::updateUserName);
		s.route("app/mine/updateUserPhone.do", AccountApi::updateUserPhone);
		s.route("app/store/updateStoreName.do", AccountApi::updateStoreName);
	}

	/** 注册用的验证码：手机号须未注册；验证码只发到手机，不在回答里 */
	static JSONObject sendSMSCaptcha(Server.Request r) {
		String account = phone(r);
		if (r.store().find("users", "account", account) != null) throw new Server.Refused("该手机号已注册");
		r.server.sms(account);
		return Server.ok("验证码已发送", null);
	}

	/** 注册：account, password, device_type, code；code 须为刚发给该手机号的验证码 */
	static JSONObject registerUser(Server.Request r) {
		String account = phone(r);
		String password = r.p("password", "");
		if (r.store().find("users", "account", account) != null) throw new Server.Refused("该手机号已注册");
		String code = r.server.lastCode(account);
		if (code == null) throw new Server.Refused("请先获取验证码");
		if (!code.equals(r.p("code"))) throw new Server.Refused("验证码输入有误");
		JSONObject user = new JSONObject(true);
		user.put("account", account);
		user.put("password", password);
		user.put("nickname", "文玩" + account.substring(account.length() - 4));
		user.put("headPortraitPath", "");
		user.put("deviceType", r.p("device_type", ""));
		r.store().insert("users", "userid", user);
		r.server.clearCode(account);
		return Server.ok("注册成功", userInfo(r.store(), user));
	}

	/** 登录：account, password */
	static JSONObject login(Server.Request r) {
		JSONObject user = r.store().find("users", "account", r.p("account"));
		if (user == null) throw new Server.Refused("该手机号未注册");
		if (!user.getString("password").equals(r.p("password"))) throw new Server.Refused("密码错误");
		return Server.ok("登录成功", userInfo(r.store(), user));
	}

	/** 找回（或修改）密码用的验证码：手机号须已注册；验证码只发到手机，不在回答里 */
	static JSONObject sendSMSCaptchaForForgetPassword(Server.Request r) {
		String account = phone(r);
		if (r.store().find("users", "account", account) == null) throw new Server.Refused("该手机号未注册");
		r.server.sms(account);
		return Server.ok("验证码已发送", null);
	}

	/** 设新密码：account, password, code；code 须为刚发给该手机号的验证码，验证码随之用掉 */
	static JSONObject forgetPassword(Server.Request r) {
		String account = phone(r);
		String password = r.p("password", "");
		JSONObject user = r.store().find("users", "account", account);
		if (user == null) throw new Server.Refused("该手机号未注册");
		if (r.server.lastCode(account) == null) throw new Server.Refused("验证码已失效，请重新获取");
		if (!r.server.lastCode(account).equals(r.p("code"))) throw new Server.Refused("验证码输入有误");
		if (!password.matches("[A-Za-z0-9]{6,16}")) throw new Server.Refused("密码须为6-16位字母或数字");
		user.put("password", password);
		r.server.clearCode(account);
		return Server.ok("密码修改成功", null);
	}

	/** 用户位置：userid, longitude, latitude */
	static JSONObject updateLocationInfo(Server.Request r) {
		JSONObject user = user(r, "userid");
		user.put("longitude", r.p("longitude", ""));
		user.put("latitude", r.p("latitude", ""));
		return Server.ok(null);
	}

	/** 协议、声明等（种子表 contents）：contentType；data 为 LegalInfo {contentText} */
	static JSONObject getContentInfo(Server.Request r) {
		JSONObject content = r.store().find("contents", "contentType", r.p("contentType"));
		if (content == null) throw new Server.Refused("内容不存在");
		JSONObject info = new JSONObject(true);
		info.put("contentText", content.getString("contentText"));
		return Server.ok(info);
	}

	/** 手机号是否注册：account；data 为 "0" 已注册、"1" 未注册 */
	static JSONObject checkExitPhone(Server.Request r) {
		return Server.ok(r.store().find("users", "account", phone(r)) == null ? "1" : "0");
	}

	/** 换头像：userId 与文件 headFile；data 为 UpdateHeadInfo {headUrlOld, headUrlCompress} */
	static JSONObject updateHeadPic(Server.Request r) throws Exception {
		JSONObject user = user(r, "userId");
		Server.Part part = r.file("headFile");
		if (part == null || part.data.length == 0) throw new Server.Refused("请选择头像图片");
		String url = r.server.saveFile(part.filename, part.data);
		JSONObject head = new JSONObject(true);
		head.put("headUrlOld", user.getString("headPortraitPath"));
		head.put("headUrlCompress", url);
		user.put("headPortraitPath", url);
		return Server.ok("头像修改成功", head);
	}

	/** 改用户名：userId, nickName */
	static JSONObject updateUserName(Server.Request r) {
		JSONObject user = user(r, "userId");
		String name = r.p("nickName", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请输入用户名");
		user.put("nickname", name);
		return Server.ok("修改成功", null);
	}

	/** 换登录手机：userId, userPhone, code；code 须为刚发给原手机号的验证码，新号不能已注册 */
	static JSONObject updateUserPhone(Server.Request r) {
		JSONObject user = user(r, "userId");
		String phone = r.p("userPhone", "").trim();
		if (!phone.matches("1\\d{10}")) throw new Server.Refused("手机号码格式有误");
		String old = user.getString("account");
		if (r.server.lastCode(old) == null) throw new Server.Refused("验证码已失效，请重新获取");
		if (!r.server.lastCode(old).equals(r.p("code"))) throw new Server.Refused("验证码输入有误");
		synchronized (r.store()) {
			if (r.store().find("users", "account", phone) != null) throw new Server.Refused("该手机号已注册");
			user.put("account", phone);
		}
		r.server.clearCode(old);
		return Server.ok("修改成功", null);
	}

	/** 改店铺名：storeId, storeName */
	static JSONObject updateStoreName(Server.Request r) {
		JSONObject shop = r.store().find("stores", "storeId", r.p("storeId"));
		if (shop == null) throw new Server.Refused("店铺不存在");
		String name = r.p("storeName", "").trim();
		if (name.isEmpty()) throw new Server.Refused("请输入店铺名称");
		shop.put("storeName", name);
		return Server.ok("修改成功", null);
	}

	/** 参数 idName 所指的用户行，没有则拒绝 */
	static JSONObject user(Server.Request r, String idName) {
		JSONObject user = r.store().find("users", "userid", r.p(idName));
		if (user == null) throw new Server.Refused("用户不存在");
		return user;
	}

	/** app 的 UserInfo：用户行加上其店铺（没有店铺时 storeId 为空串） */
	public static JSONObject userInfo(Store store, JSONObject user) {
		JSONObject info = new JSONObject(true);
		info.putAll(user);
		JSONObject shop = store.find("stores", "userid", user.getString("userid"));
		info.put("storeId", shop == null ? "" : shop.getString("storeId"));
		info.put("storeName", shop == null ? "" : shop.getString("storeName"));
		info.put("storeLogo", shop == null ? "" : shop.getString("storeLogo"));
		return info;
	}

	/** 手机号参数 account：须为 1 开头的 11 位数字 */
	static String phone(Server.Request r) {
		String account = r.p("account", "").trim();
		if (!account.matches("1\\d{10}")) throw new Server.Refused("手机号码格式有误");
		return account;
	}
}
