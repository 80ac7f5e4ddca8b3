package com.garteno.wenwanstyle.discover;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.robolectric.Robolectric;


/** Users, follows, shops, goods and shows made through the server's own paths, and logging in through the login screen. */
public final class DiscoverData {

	private DiscoverData() {
	}

	/** Registers a user through the server and answers the phone (password 123456). */
	public static String newPhoneUser() {
		String phone = Screens.newPhone();
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1", "code", Screens.server().lastCode(phone));
		return phone;
	}

	public static String userid(String phone) {
		return Screens.server().store().find("users", "account", phone).getString("userid");
	}

	/** Logs in through LoginActivity with the location stand-in at (lat, lon); waits until the position is stored. */
	public static UserInfo loginAt(String phone, double lat, double lon) {
		System.setProperty("collect.location.latitude", String.valueOf(lat));
		System.setProperty("collect.location.longitude", String.valueOf(lon));
		try {
			App.getInstance().onLocate();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("collect.location.latitude");
			System.clearProperty("collect.location.longitude");
		}
		App.getInstance().remove();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ln_et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.ln_et_pw)).setText("123456");
		login.findViewById(R.id.ln_login).performClick();
		JSONObject row = Screens.server().store().find("users", "account", phone);
		Screens.waitFor(() -> String.valueOf(lat).equals(row.getString("latitude")) && login.isFinishing());
		return App.getInstance().getInfo();
	}

	/** a and b follow each other (watchlist/addOrCanelWatch both ways). */
	public static void friends(String a, String b) {
		Screens.post("app/watchlist/addOrCanelWatch", "watchUserId", a, "bewatchUserId", b);
		Screens.post("app/watchlist/addOrCanelWatch", "watchUserId", b, "bewatchUserId", a);
	}

	/** The user opens a personal shop (store/savePersonalStore.do) and answers its storeId. */
	public static String newShop(String userid) {
		ok(Screens.multipart("app/store/savePersonalStore.do", "userId", userid, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg"));
		return Screens.server().store().find("stores", "userid", userid).getString("storeId");
	}

	/** The shop publishes goods (goods/saveGoods.do) and answers its goodsId. */
	public static String newGoods(String storeId, String name) {
		ok(Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsName", name, "goodsMarketPrince", "100",
				"goodsDiscountPrince", "", "goodsRepertories", "5", "goodsContent", name));
		for (JSONObject g : Screens.server().store().where("goods", "storeId", storeId)) {
			if (name.equals(g.getString("goodsName"))) return g.getString("goodsId");
		}
		throw new IllegalStateException("goods not stored");
	}

	/** The user posts a picture show (show/addPicture). */
	public static void newShow(String userid, String name) {
		ok(Screens.multipart("app/show/addPicture", "userId", userid, "name", name, "content", name + "，欢迎品鉴",
				"qualityId", "111", "styleId", "21", "@pageUrl", "cover.jpg", "@resUrl", "pic.jpg"));
	}

	private static void ok(JSONObject reply) {
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
	}

}
