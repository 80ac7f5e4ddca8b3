package com.garteno.wenwanstyle.server;

import com.alibaba.fastjson.JSONObject;

/**
 * 账户 casuser/*：发验证码、注册、登录。用户行在表 users（userid, account, password, nickname,
 * headPortraitPath...），回答的用户信息即 app 的 entity.login.UserInfo，店铺字段取自表 stores。
 */
public class AccountApi {

	static void register(Server s) {
		s.route("app/casuser/sendSMSCaptcha", AccountApi::sendSMSCaptcha);
		s.route("app/casuser/register", AccountApi::registerUser);
		s.route("app/casuser/login", AccountApi::login);
	}

	/** 注册用的验证码：手机号须未注册；data 为验证码（RegisterActivity 拿它比对输入） */
	static JSONObject sendSMSCaptcha(Server.Request r) {
		String account = phone(r);
		if (r.store().find("users", "account", account) != null) throw new Server.Refused("该手机号已注册");
		return Server.ok("验证码已发送", r.server.sms(account));
	}

	/** 注册：account, password, device_type；须先给该手机号发过验证码（若带 code 则须一致） */
	static JSONObject registerUser(Server.Request r) {
		String account = phone(r);
		String password = r.p("password", "");
		if (r.store().find("users", "account", account) != null) throw new Server.Refused("该手机号已注册");
		String code = r.server.lastCode(account);
		if (code == null) throw new Server.Refused("请先获取验证码");
		if (r.p("code") != null && !r.p("code").equals(code)) throw new Server.Refused("验证码输入有误");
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
