/*
 * Creates shops, goods and paid orders on the test server for the home tests by posting to the
 * server's app paths through Screens, so the records go through the same handling as the app's own
 * requests. Each helper asserts a status of 0, with the reply JSON as the failure message. It then
 * reads the new record's id back, either from the server store or by a follow-up request.
 * buyAndPay chains address, cart, cart count, order and payment in the order each step needs.
 */
package com.garteno.wenwanstyle.home;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import java.util.List;

/** Data other areas' screens create (shops, goods, paid orders), made through the server's own paths. */
final class HomeData {

	private HomeData() {
	}

	/** Logs a new user in and opens a common (cooperating) shop for them; answers the storeId. */
	static String newShop(UserInfo user) {
		// The form is sent as multipart for a user who already exists, with the @-prefixed keys
		// paired with image file names. The storeId is then fetched through
		// selectOpenStoreInfo.do.
		JSONObject reply = Screens.multipart("app/store/saveCommmonStore.do", "userId", user.getUserid(),
				"realName", "张三", "identityNumber", "110101199001011234", "companyName", "文玩公司", "businessLicense", "91110000",
				"@identityFile", "identityFile.jpg", "@handIdentityFile", "handIdentityFile.jpg", "@businessImage", "businessImage.jpg",
				"@legalIdentityImg", "legalIdentityImg.jpg");
		assertEquals(reply.toJSONString(), 0, reply.getIntValue("status"));
		return Screens.post("app/store/selectOpenStoreInfo.do", "userId", user.getUserid()).getJSONObject("data").getString("storeId");
	}

	/** Puts a goods on sale in the shop; answers its goodsId. */
	static String newGoods(String storeId, String name, String secondType, String style, String price) {
		// Optional fields (first type, custom type, discount price, media) are sent empty and the
		// stock is fixed at 100; the given price goes in as the market price.
		JSONObject reply = Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsFirstType", "", "goodsSecondType", secondType,
				"goodsCustomType", "", "goodsStyle", style, "goodsName", name, "goodsMarketPrince", price, "goodsDiscountPrince", "",
				"goodsRepertories", "100", "goodsContent", name, "contentFile", "", "contentVideo", "", "goodsVideoPhoto", "");
		assertEquals(reply.toJSONString(), 0, reply.getIntValue("status"));
		// The id is taken from the last goods record the store lists for this shop, which is
		// assumed to be the one just saved.
		List<JSONObject> mine = Screens.server().store().where("goods", "storeId", storeId);
		return mine.get(mine.size() - 1).getString("goodsId");
	}

	/** The buyer buys num of the goods and the test pays the order. */
	static void buyAndPay(String userid, String goodsId, int num) {
		// An address is added first because the order needs an addressId. The user's first address
		// is used, so a buyer who buys twice keeps ordering to the same address.
		Screens.post("app/address/addUserAddress", "userid", userid, "username", "李四", "phone", "13900000000",
				"province", "北京市", "city", "北京市", "area", "西城区", "address", "报国寺1号");
		String addressId = Screens.server().store().where("addresses", "userid", userid).get(0).getString("addressId");
		Screens.post("app/cart/joinCart", "userid", userid, "goodsId", goodsId);
		List<JSONObject> carts = Screens.server().store().where("carts", "userid", userid);
		// The user's last cart record, the one just joined, has its count set to num before the
		// order is made from it.
		String cartId = carts.get(carts.size() - 1).getString("cartId");
		Screens.post("app/cart/modifyCartNum", "cartId", cartId, "num", String.valueOf(num));
		JSONObject order = Screens.post("app/order/addOrder", "userid", userid, "addressId", addressId, "cartIds", cartId);
		assertEquals(order.toJSONString(), 0, order.getIntValue("status"));
		// The order reply's data holds the order id, which is passed to the test payment path with
		// paymentType 1.
		JSONObject paid = Screens.post("app/test/payOrder", "orderId", order.getString("data"), "paymentType", "1");
		assertEquals(paid.toJSONString(), 0, paid.getIntValue("status"));
	}
}
