package com.garteno.wenwanstyle.buy;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.Screens;


/** Data other areas' screens create, made through the server's own paths: a seller's shop and its goods. */
final class BuyData {

	private BuyData() {
	}

	/** Registers a user through the server (the app stays logged in as whoever it was) and answers the user id. */
	static String newUser() {
		String phone = Screens.newPhone();
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1", "code", Screens.server().lastCode(phone));
		return Screens.post("app/casuser/login", "account", phone, "password", "123456").getJSONObject("data").getString("userid");
	}

	/** A new seller opens a personal shop (store/savePersonalStore.do) and answers its storeId. */
	static String newShop() {
		return newShop(newUser());
	}

	/** The user opens a personal shop and answers its storeId. */
	static String newShop(String seller) {
		JSONObject reply = Screens.multipart("app/store/savePersonalStore.do", "userId", seller, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg");
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		return Screens.server().store().find("stores", "userid", seller).getString("storeId");
	}

	/** The shop publishes goods (goods/saveGoods.do) and answers its goodsId. */
	static String newGoods(String storeId, String name, String price, String stock) {
		JSONObject reply = Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsName", name,
				"goodsMarketPrince", price, "goodsDiscountPrince", "", "goodsRepertories", stock, "goodsContent", name + "，包浆自然");
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		for (JSONObject g : Screens.server().store().where("goods", "storeId", storeId)) {
			if (name.equals(g.getString("goodsName"))) return g.getString("goodsId");
		}
		throw new IllegalStateException("goods not stored");
	}

}
