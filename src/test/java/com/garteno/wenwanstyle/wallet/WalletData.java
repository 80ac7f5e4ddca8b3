package com.garteno.wenwanstyle.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Data other areas' screens create, made through the server's own paths: a seller's shop, a buyer's paid order. */
final class WalletData {

	private WalletData() {
	}

	static String newUser(String phone) {
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		return Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1")
				.getJSONObject("data").getString("userid");
	}

	static JSONObject ok(JSONObject reply) {
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		return reply;
	}

	/** A new user opens a personal shop, sells goods of this price to a new buyer who pays, and the app logs in as the seller. */
	static UserInfo loginSellerWithSale(String price) {
		String phone = Screens.newPhone();
		String seller = newUser(phone);
		ok(multipart("app/store/savePersonalStore.do", "userId", seller, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg"));
		String storeId = Screens.server().store().find("stores", "userid", seller).getString("storeId");
		ok(Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsName", "紫檀手串", "goodsMarketPrince", price,
				"goodsDiscountPrince", "", "goodsRepertories", "5", "goodsContent", "包浆自然"));
		String goodsId = Screens.server().store().where("goods", "storeId", storeId).get(0).getString("goodsId");
		String buyer = newUser(Screens.newPhone());
		ok(Screens.post("app/address/addUserAddress", "userid", buyer, "username", "李买家", "phone", "13800000000",
				"province", "北京市", "city", "北京市", "area", "西城区", "address", "报国寺1号"));
		String addressId = Screens.server().store().where("addresses", "userid", buyer).get(0).getString("addressId");
		ok(Screens.post("app/cart/joinCart", "userid", buyer, "goodsId", goodsId));
		String cartId = Screens.server().store().where("carts", "userid", buyer).get(0).getString("cartId");
		String orderId = ok(Screens.post("app/order/addOrder", "userid", buyer, "addressId", addressId, "cartIds", cartId)).getString("data");
		ok(Screens.post("app/test/payOrder", "orderId", orderId, "paymentType", "1"));
		UserInfo info = ok(Screens.post("app/casuser/login", "account", phone, "password", "123456")).getObject("data", UserInfo.class);
		App.getInstance().setInfo(info);
		return info;
	}

	/** Posts multipart/form-data; a key starting with @ sends a small file under that name. */
	static JSONObject multipart(String path, String... keyValues) {
		try {
			String boundary = "----wallet" + System.nanoTime();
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
