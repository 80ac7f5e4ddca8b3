package com.garteno.wenwanstyle.buy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.Screens;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Data other areas' screens create, made through the server's own paths: a seller's shop and its goods. */
final class BuyData {

	private BuyData() {
	}

	/** Registers a user through the server (the app stays logged in as whoever it was) and answers the user id. */
	static String newUser() {
		String phone = Screens.newPhone();
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1");
		return Screens.post("app/casuser/login", "account", phone, "password", "123456").getJSONObject("data").getString("userid");
	}

	/** A new seller opens a personal shop (store/savePersonalStore.do) and answers its storeId. */
	static String newShop() {
		return newShop(newUser());
	}

	/** The user opens a personal shop and answers its storeId. */
	static String newShop(String seller) {
		JSONObject reply = multipart("app/store/savePersonalStore.do", "userId", seller, "realName", "张卖家",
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

	/** Posts multipart/form-data; a key starting with @ sends a small file under that name. */
	private static JSONObject multipart(String path, String... keyValues) {
		try {
			String boundary = "----buy" + System.nanoTime();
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
			c.getOutputStream().write(body.toByteArray());
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return JSON.parseObject(s.hasNext() ? s.next() : "{}");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
