/*
 * Drives the buying flow on Robolectric against the server from Screens. A cart of two goods is
 * written into an order on WriteOrderActivity and paid on ConfirmPayActivity, and the result is
 * read from the screens and from the server's store. Robolectric only records started intents, so
 * each step waits for the intent with started and builds the next activity from it by hand. The
 * helpers share the server's store, keyed by the buyer's userid, and run in a fixed order:
 * cartOfTwo, then writeOrder, then the steps on ConfirmPayActivity. Every expected price follows
 * from cartOfTwo's data.
 */
package com.garteno.wenwanstyle.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.activity.order.PayStatusActivity;
import com.garteno.wenwanstyle.activity.order.SelectCouponActivity;
import com.garteno.wenwanstyle.activity.order.WriteOrderActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Writing an order from the cart, with the default address and a voucher, and paying it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Touches the shared server once before any test in the class runs. The helpers reach the same
	 * server again through Screens.server().
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** Waits until the activity has started the given screen and answers that intent. */
	static Intent started(Activity a, Class<?> cls) {
		// Polls rather than reading at once, because a screen may start the next one only after a
		// server reply has arrived. Peeking leaves the intent queued, so the next line can take it
		// off.
		Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		// Fails the test when some other screen was started first, for example a late intent still
		// sitting ahead in the queue.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** A buyer logged in with a default address and two of a 120.00 goods (shop postage 8 + 2 for each further one) in the cart. */
	static String cartOfTwo(UserInfo buyer, String stock) {
		String shop = BuyData.newShop();
		// Postage is 8 for the first piece and 2 for each further piece. Two pieces therefore cost
		// 8 + 2 = 10, and the cart totals 2 × 120 + 10 = 250.00, the figure the later waits look
		// for.
		Screens.post("app/store/saveStoreFreightamt.do", "storeId", shop, "goodsNum", "1", "freightAmt", "8",
				"addGoodsNum", "1", "addFreightAmt", "2");
		String goodsId = BuyData.newGoods(shop, "老挝沉香手串", "120", stock);
		// This is the buyer's only address, so the order screens take it as the default.
		Screens.post("app/address/addUserAddress", "userid", buyer.getUserid(), "username", "李买家", "phone", "13700000000",
				"province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "文三路1号");
		// Joining the same goods twice gives one cart row for the buyer. writeOrder finds that row
		// by userid and shows it as 共2件.
		Screens.post("app/cart/joinCart", "goodsId", goodsId, "userid", buyer.getUserid());
		Screens.post("app/cart/joinCart", "goodsId", goodsId, "userid", buyer.getUserid());
		return goodsId;
	}

	/**
	 * Answers the buyer's order row from the server store, or null when none was written;
	 * orderBeyondStockIsRefused relies on the null.
	 */
	static JSONObject order(UserInfo buyer) {
		return Screens.server().store().find("orders", "userid", buyer.getUserid());
	}

	/** Writes the order for the whole cart on WriteOrderActivity and answers the ConfirmPayActivity it opens. */
	static ActivityController<ConfirmPayActivity> writeOrder(UserInfo buyer) {
		String cartId = Screens.server().store().find("carts", "userid", buyer.getUserid()).getString("cartId");
		// The cart id is passed with a trailing comma, the list form the screen takes.
		// orderBeyondStockIsRefused builds cartIds for addOrder the same way.
		WriteOrderActivity write = Robolectric.buildActivity(WriteOrderActivity.class, new Intent().putExtra("cartid", cartId + ",")).setup().get();
		// Waiting for the 250.00 total as well as the address view means the address and count
		// checked next come from loaded data.
		Screens.waitFor(() -> write.findViewById(R.id.address_name) != null && CartTest.text(write, R.id.all_price_tv).equals("￥250.00"));
		assertEquals("李买家", CartTest.text(write, R.id.address_name));
		assertEquals("共2件", CartTest.text(write, R.id.num_tv));
		// This click is what stores the order and empties the cart; the first test checks both
		// once ConfirmPayActivity is open.
		write.findViewById(R.id.confirmpay).performClick();
		Intent confirm = started(write, ConfirmPayActivity.class);
		return Robolectric.buildActivity(ConfirmPayActivity.class, confirm).setup();
	}

	@Test
	public void orderWithDefaultAddressAndVoucherEndsNotPaid() {
		UserInfo buyer = Screens.loginNewUser();
		cartOfTwo(buyer, "5");
		// Voucher 401 becomes the single row the coupon list later shows.
		Screens.post("app/mine/saveVoucher.do", "userId", buyer.getUserid(), "voucherId", "401");
		ActivityController<ConfirmPayActivity> c = writeOrder(buyer);
		ConfirmPayActivity pay = c.get();
		// Before a voucher is chosen, the final price equals the written total, postage of 10.00
		// included.
		Screens.waitFor(() -> CartTest.text(pay, R.id.tv_finalPrice).equals("￥250.00"));
		assertEquals("￥10.00", CartTest.text(pay, R.id.tv_freightPrice));
		assertEquals("李买家", order(buyer).getString("consigneeName"));
		assertTrue(Screens.server().store().where("carts", "userid", buyer.getUserid()).isEmpty());

		// choose the voucher (10 off from 99)
		pay.findViewById(R.id.ll_discount).performClick();
		SelectCouponActivity coupon = Robolectric.buildActivity(SelectCouponActivity.class, started(pay, SelectCouponActivity.class)).setup().get();
		ListView list = coupon.findViewById(R.id.selectcoupon_couponlist);
		Screens.waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		coupon.findViewById(R.id.bt_queding).performClick();
		Screens.waitFor(coupon::isFinishing);
		// No activity result is handed back to ConfirmPayActivity. The test pauses and resumes it
		// instead, then waits for the price to drop to 250.00 − 10.00 = 240.00.
		c.pause().resume();
		Screens.waitFor(() -> CartTest.text(pay, R.id.tv_finalPrice).equals("￥240.00"));
		assertEquals("￥10.00", CartTest.text(pay, R.id.tv_voucherPrice));

		// WeChat answers; the server says the order is not paid
		pay.findViewById(R.id.weixin_cb).performClick();
		pay.findViewById(R.id.btn_immediatePay).performClick();
		// WXPayEntryActivity reports by starting MainActivity. That intent is fed to a fresh
		// MainActivity through newIntent, and MainActivity then starts PayStatusActivity.
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, started(pay, WXPayEntryActivity.class)).setup().get();
		Intent result = started(wx, MainActivity.class);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.newIntent(result);
		PayStatusActivity status = Robolectric.buildActivity(PayStatusActivity.class, started(main.get(), PayStatusActivity.class)).setup().get();
		assertEquals("订单支付失败", CartTest.text(status, R.id.paystatus_status));
		// The order stays in status 1 and keeps the price with the voucher taken off, 240.00.
		assertEquals("1", order(buyer).getString("orderStatus"));
		assertEquals("240.00", order(buyer).getString("finalTotalAmt"));
	}

	@Test
	public void secondVoucherTappedUnticksTheFirstAndIsUsed() {
		UserInfo buyer = Screens.loginNewUser();
		cartOfTwo(buyer, "5");
		Screens.post("app/mine/saveVoucher.do", "userId", buyer.getUserid(), "voucherId", "401");
		Screens.post("app/mine/saveVoucher.do", "userId", buyer.getUserid(), "voucherId", "403");
		ActivityController<ConfirmPayActivity> c = writeOrder(buyer);
		c.get().findViewById(R.id.ll_discount).performClick();
		SelectCouponActivity coupon = Robolectric.buildActivity(SelectCouponActivity.class, started(c.get(), SelectCouponActivity.class)).setup().get();
		ListView list = coupon.findViewById(R.id.selectcoupon_couponlist);
		Screens.waitFor(() -> list.getChildCount() == 2);
		assertEquals("￥20", CartTest.text(list.getChildAt(1), R.id.tv_money));
		// Tapping the second row after the first leaves only the second ticked, so the list acts
		// as a single choice.
		list.getChildAt(0).performClick();
		list.getChildAt(1).performClick();
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		coupon.findViewById(R.id.bt_queding).performClick();
		Screens.waitFor(coupon::isFinishing);
		c.pause().resume();
		// 250.00 − 20.00 = 230.00 shows that the second voucher, not the first, was applied.
		Screens.waitFor(() -> CartTest.text(c.get(), R.id.tv_finalPrice).equals("￥230.00"));
		assertEquals("￥20.00", CartTest.text(c.get(), R.id.tv_voucherPrice));
	}

	@Test
	public void paidOrderIsReportedPaidAndTakesStock() {
		UserInfo buyer = Screens.loginNewUser();
		String goodsId = cartOfTwo(buyer, "5");
		ConfirmPayActivity pay = writeOrder(buyer).get();
		Screens.waitFor(() -> CartTest.text(pay, R.id.tv_finalPrice).equals("￥250.00"));
		pay.findViewById(R.id.weixin_cb).performClick();
		// setPaidForTest is static state on WXAPIFactory. The finally block clears it even if a
		// step fails, so the other tests still get an unpaid answer.
		WXAPIFactory.setPaidForTest(true);
		try {
			pay.findViewById(R.id.btn_immediatePay).performClick();
			Intent wx = started(pay, WXPayEntryActivity.class);
			// the payment platform's notice to the server, which only a test sends here
			Screens.post("app/test/payOrder", "orderId", order(buyer).getString("orderId"), "paymentType", "1");
			Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
		} finally {
			WXAPIFactory.setPaidForTest(false);
		}
		// The result text comes back as the action of the intent that opens MainActivity. Stock
		// drops by the two pieces bought, 5 − 2 = 3.
		assertEquals("支付成功", started(pay, MainActivity.class).getAction());
		assertEquals("2", order(buyer).getString("orderStatus"));
		assertEquals("3", Screens.server().store().find("goods", "goodsId", goodsId).getString("goodsRepertories"));
	}

	@Test
	public void alipayNotPaidShowsFailureAndOrderWaits() {
		UserInfo buyer = Screens.loginNewUser();
		cartOfTwo(buyer, "5");
		ConfirmPayActivity pay = writeOrder(buyer).get();
		Screens.waitFor(() -> CartTest.text(pay, R.id.tv_finalPrice).equals("￥250.00"));
		pay.findViewById(R.id.zfb_cb).performClick();
		pay.findViewById(R.id.btn_immediatePay).performClick();
		// With zfb_cb chosen, the test waits on a toast for the result rather than on a started
		// screen.
		Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The order is still written and waits unpaid in status 1.
		assertEquals("1", order(buyer).getString("orderStatus"));
		assertEquals("", order(buyer).getString("payDate"));
	}

	@Test
	public void orderBeyondStockIsRefused() {
		UserInfo buyer = Screens.loginNewUser();
		// With a stock of 2, the other buyer's one piece leaves 1, which is less than this cart's
		// 2.
		String goodsId = cartOfTwo(buyer, "2");
		// another buyer orders and pays one of the two first
		String other = BuyData.newUser();
		Screens.post("app/address/addUserAddress", "userid", other, "username", "赵先到", "phone", "13600000000",
				"province", "上海市", "city", "上海市", "area", "黄浦区", "address", "南京东路2号");
		Screens.post("app/cart/joinCart", "goodsId", goodsId, "userid", other);
		JSONObject otherCart = Screens.server().store().find("carts", "userid", other);
		// addOrder answers the new orderId in its data field. Paying that order right away takes
		// its piece from stock.
		String orderId = Screens.post("app/order/addOrder", "userid", other, "cartIds", otherCart.getString("cartId") + ",",
				"addressId", Screens.server().store().find("addresses", "userid", other).getString("addressId")).getString("data");
		Screens.post("app/test/payOrder", "orderId", orderId, "paymentType", "2");
		String cartId = Screens.server().store().find("carts", "userid", buyer.getUserid()).getString("cartId");
		// Built directly rather than through writeOrder, because here the click must be refused
		// and no ConfirmPayActivity opens.
		WriteOrderActivity write = Robolectric.buildActivity(WriteOrderActivity.class, new Intent().putExtra("cartid", cartId + ",")).setup().get();
		Screens.waitFor(() -> write.findViewById(R.id.address_name) != null);
		write.findViewById(R.id.confirmpay).performClick();
		Screens.waitFor(() -> "商品老挝沉香手串库存不足".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves no order row for the buyer.
		assertEquals(null, order(buyer));
	}
}
