package com.garteno.wenwanstyle.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.order.ReturnRMBProgressActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Orders in a chosen state, made through the server's own paths as the other areas' screens would
 * (shop, goods, address, cart, order, the test's own pay call, the seller's send and the buyer's
 * receipt), and small helpers to confirm the app's dialogs.
 */
final class OrderData {

	final String seller, storeId, goodsId, buyer;

	private OrderData(String seller, String storeId, String goodsId, String buyer) {
		this.seller = seller;
		this.storeId = storeId;
		this.goodsId = goodsId;
		this.buyer = buyer;
	}

	/** A new shop with one goods item (price 100, freight 0) and a new buyer with an address. */
	static OrderData shopAndBuyer() {
		String seller = newUser();
		ok(Screens.multipart("app/store/savePersonalStore.do", "userId", seller, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg"));
		String storeId = Screens.server().store().find("stores", "userid", seller).getString("storeId");
		ok(Screens.post("app/goods/saveGoods.do", "storeId", storeId, "goodsName", "小叶紫檀手串",
				"goodsMarketPrince", "100", "goodsDiscountPrince", "", "goodsRepertories", "50", "goodsContent", "包浆自然"));
		String goodsId = Screens.server().store().where("goods", "storeId", storeId).get(0).getString("goodsId");
		String buyer = newUser();
		ok(Screens.post("app/address/addUserAddress", "userid", buyer, "username", "李买家", "phone", "13800000000",
				"province", "北京市", "city", "北京市", "area", "东城区", "address", "景山前街4号"));
		return new OrderData(seller, storeId, goodsId, buyer);
	}

	/** A new order of the buyer, brought to state "1" (unpaid) to "4" (received); answers its orderId. */
	String order(int state) {
		ok(Screens.post("app/cart/joinCart", "userid", buyer, "goodsId", goodsId));
		List<JSONObject> carts = Screens.server().store().where("carts", "userid", buyer);
		String addressId = Screens.server().store().find("addresses", "userid", buyer).getString("addressId");
		String orderId = ok(Screens.post("app/order/addOrder", "userid", buyer, "addressId", addressId,
				"cartIds", carts.get(0).getString("cartId"))).getString("data");
		if (state >= 2) ok(Screens.post("app/test/payOrder", "orderId", orderId));
		if (state >= 3) ok(Screens.post("app/storeOrder/sendGoods", "orderId", orderId, "expressCode", "SF", "expressOrder", "SF12345678"));
		if (state >= 4) ok(Screens.post("app/userOrder/confirmGoods.do", "orderId", orderId));
		return orderId;
	}

	/** The buyer applies for a whole refund of a paid order (no goods sent back); answers the refund row. */
	JSONObject refund(String orderId, String amount) {
		ok(Screens.post("app/userOrder/applyRefundWhole", "orderNumber", orderId, "storeId", storeId, "goodsNum", "1",
				"orderRefundAmt", amount, "orderRefundReason", "不想要了", "isRefundGoods", "0"));
		return Screens.server().store().find("orderRefunds", "orderId", orderId);
	}

	/** The seller refuses the refund; the buyer opens its progress, which shows the refusal. */
	ReturnRMBProgressActivity refusedProgress(JSONObject refund) {
		ok(Screens.post("app/storeOrder/refuseRefundOrder.do", "orderNumber", refund.getString("orderRefundNumber"),
				"refuseReason", "商品已按描述发出"));
		loginAs(buyer);
		ReturnRMBProgressActivity progress = Robolectric.buildActivity(ReturnRMBProgressActivity.class,
				new Intent().putExtra("orderId", refund.getString("orderRefundId"))).setup().get();
		TextView reason = progress.findViewById(R.id.tv_refuse_reason);
		Screens.waitFor(() -> "拒绝原因：商品已按描述发出".contentEquals(reason.getText()));
		return progress;
	}

	static JSONObject row(String orderId) {
		return Screens.server().store().find("orders", "orderId", orderId);
	}

	/** Logs the app in as this user (and, for a seller, with the shop the mine page would set). */
	void loginAs(String userid) {
		JSONObject user = Screens.server().store().find("users", "userid", userid);
		UserInfo info = ok(Screens.post("app/casuser/login", "account", user.getString("account"), "password", "123456"))
				.getObject("data", UserInfo.class);
		App.getInstance().setInfo(info);
		MineInfo mine = JSON.parseObject("{\"storeId\":\"" + (userid.equals(seller) ? storeId : "") + "\"}", MineInfo.class);
		App.getInstance().setMineInfo(mine);
	}

	/** Clicks the confirm button of the latest TipsTwoButtonDialog. */
	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.getWindow().findViewById(R.id.tv_right).performClick();
	}

	/** Clicks the row of the latest SelectReasonDialog that shows this text. */
	static void pick(String text) {
		android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				list.getAdapter().getView(i, null, list).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static String newUser() {
		String phone = Screens.newPhone();
		Screens.post("app/casuser/sendSMSCaptcha", "account", phone);
		Screens.post("app/casuser/register", "account", phone, "password", "123456", "device_type", "1", "code", Screens.server().lastCode(phone));
		return ok(Screens.post("app/casuser/login", "account", phone, "password", "123456")).getJSONObject("data").getString("userid");
	}

	static JSONObject ok(JSONObject reply) {
		assertEquals(reply.toJSONString(), 0, reply.getIntValue("status"));
		return reply;
	}

}
