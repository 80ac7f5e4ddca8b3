/*
 * Builds test fixtures through the server's app routes rather than through the screens. newUser
 * registers an account with the SMS code the server recorded, ok turns any non-zero status into an
 * exception, and loginSellerWithSale chains these into a paid sale. Each step reads back from
 * Screens.server().store() the id that the next step needs. The sale ends by putting the seller's
 * UserInfo into App, so screens built afterwards act as that seller.
 */
package com.garteno.wenwanstyle.wallet;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.entity.login.UserInfo;


/** Data other areas' screens create, made through the server's own paths: a seller's shop, a buyer's paid order. */
final class WalletData {

	private WalletData() {
	}

	/**
	 * The SMS request must come first, because register passes lastCode(phone), which needs a code
	 * sent to this phone; the new userid is read from the reply's data.
	 */
	static String newUser(String phone) {
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		return Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1", "code", Screens.server().lastCode(phone))
				.getJSONObject("data").getString("userid");
	}

	/**
	 * A reply with no status field reads as 0 through fastjson's getIntValue, so it passes.
	 * Returning the reply lets callers chain getters onto it.
	 */
	static JSONObject ok(JSONObject reply) {
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		return reply;
	}

	/** A new user opens a personal shop, sells goods of this price to a new buyer who pays, and the app logs in as the seller. */
	static UserInfo loginSellerWithSale(String price) {
		String phone = Screens.newPhone();
		String seller = newUser(phone);
		ok(Screens.multipart("app/store/savePersonalStore.do", "userId", seller, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg"));
		// The shop's id is looked up by the seller's userid, because the savePersonalStore reply
		// is only checked and its data is not used.
		String storeId = Screens.server().store().find("stores", "userid", seller).getString("storeId");
		ok(Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsName", "紫檀手串", "goodsMarketPrince", price,
				"goodsDiscountPrince", "", "goodsRepertories", "5", "goodsContent", "包浆自然"));
		// The shop was created a moment ago, so the first goods row under it is the one just
		// saved.
		String goodsId = Screens.server().store().where("goods", "storeId", storeId).get(0).getString("goodsId");
		String buyer = newUser(Screens.newPhone());
		ok(Screens.post("app/address/addUserAddress", "userid", buyer, "username", "李买家", "phone", "13800000000",
				"province", "北京市", "city", "北京市", "area", "西城区", "address", "报国寺1号"));
		String addressId = Screens.server().store().where("addresses", "userid", buyer).get(0).getString("addressId");
		ok(Screens.post("app/cart/joinCart", "userid", buyer, "goodsId", goodsId));
		String cartId = Screens.server().store().where("carts", "userid", buyer).get(0).getString("cartId");
		String orderId = ok(Screens.post("app/order/addOrder", "userid", buyer, "addressId", addressId, "cartIds", cartId)).getString("data");
		// WalletTest expects the seller's withdrawable balance to equal price after this payment,
		// so "258" is shown as ￥258.00.
		ok(Screens.post("app/test/payOrder", "orderId", orderId, "paymentType", "1"));
		// Logs in with the seller's phone and the fixed password "123456" that newUser registered.
		UserInfo info = ok(Screens.post("app/casuser/login", "account", phone, "password", "123456")).getObject("data", UserInfo.class);
		App.getInstance().setInfo(info);
		return info;
	}

}
