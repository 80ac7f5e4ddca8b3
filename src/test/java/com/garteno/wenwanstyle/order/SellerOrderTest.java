/*
 * Drives the seller's order screens under Robolectric against test data built by OrderData, and
 * checks both what the screens show and what the server rows hold afterwards. Each test builds a
 * shop with a buyer, creates orders, logs in whoever acts next, then builds each screen from the
 * intent the previous screen recorded, since Robolectric records started activities but never
 * launches them. Server replies arrive asynchronously, so every check on loaded data goes through
 * Screens.waitFor rather than asserting straight after setup.
 */
package com.garteno.wenwanstyle.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.order.ExpressChooseActivity;
import com.garteno.wenwanstyle.activity.mine.order.OrderDetailActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReturnRMBProgressActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.ModifyPriceActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.ORderManagerActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.RefundActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SellerOrderStateActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SendGoodActivity;
import com.garteno.wenwanstyle.fragment.mine.OrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The seller's orders by state with counts, price changes, sending goods and answering refunds. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderTest {

	@Test
	public void theSellerSeesTheShopsOrdersByStateWithCounts() {
		OrderData d = OrderData.shopAndBuyer();
		// The counts asserted below expect one order made with 1, three with 2 (one of them
		// refunding) and one with 3; the refunding one is counted only under tv_thzcount, which
		// leaves tv_dfhcount at 2.
		d.order(1);
		String[] waiting = {d.order(2), d.order(2)};
		d.order(3);
		d.refund(d.order(2), "10");
		// An order in a second, unrelated shop; it must show in none of this seller's counts or
		// lists.
		OrderData.shopAndBuyer().order(2);
		d.loginAs(d.seller);
		ActivityController<ORderManagerActivity> screen = Robolectric.buildActivity(ORderManagerActivity.class).setup();
		ORderManagerActivity manager = screen.get();
		TextView refunding = manager.findViewById(R.id.tv_thzcount);
		// Only the refunding count is polled; the other counts are asserted straight after, so
		// they are expected to be filled by the same time.
		Screens.waitFor(() -> "1".contentEquals(refunding.getText()));
		assertEquals("1", text(manager, R.id.tv_dfkcount));
		assertEquals("2", text(manager, R.id.tv_dfhcount));
		assertEquals("1", text(manager, R.id.tv_yfhcount));
		listsToSend(manager, waiting);
		manager.findViewById(R.id.tv_table_btn2).performClick();
		// turning the phone rebuilds the screen, which shows the orders to send again
		listsToSend(screen.recreate().get(), waiting);
	}

	/**
	 * Finds the list fragment whose "state" argument is 0 and expects exactly the two waiting
	 * orders, newest first: waiting[1], made second, sits at position 0.
	 */
	private static void listsToSend(ORderManagerActivity manager, String[] waiting) {
		OrderListFragment toSend = null;
		for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
			// If several fragments match, the last one wins; if none does, toSend stays null and
			// the wait below fails on a null list.
			if (f instanceof OrderListFragment && f.getArguments().getInt("state") == 0) toSend = (OrderListFragment) f;
		}
		// The lambda needs an effectively final variable, and toSend is reassigned in the loop.
		OrderListFragment list = toSend;
		// The refunding order made with 2 is not expected in this list, so the count is 2, not 3.
		Screens.waitFor(() -> list.adapter.getCount() == 2);
		assertTrue(list.getView().isShown());
		assertEquals(waiting[1], list.adapter.getItem(0).getOrderId());
		assertEquals(waiting[0], list.adapter.getItem(1).getOrderId());
	}

	@Test
	public void changingAnUnpaidOrdersPriceShowsTheNewTotalToTheBuyer() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(1);
		d.loginAs(d.seller);
		SellerOrderStateActivity state = Robolectric.buildActivity(SellerOrderStateActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		Screens.waitFor(() -> state.findViewById(R.id.manager_wait_pay_alter_price) != null);
		state.findViewById(R.id.manager_wait_pay_alter_price).performClick();
		// The price screen is built from the intent the order screen recorded, so it gets whatever
		// extras that screen put there.
		ModifyPriceActivity modify = Robolectric.buildActivity(ModifyPriceActivity.class,
				shadowOf(state).getNextStartedActivity()).setup().get();
		((EditText) modify.findViewById(R.id.et_goods_money)).setText("75.5");
		// The typed 75.5 is expected back from the server with two decimals, as 75.50.
		modify.findViewById(R.id.right).performClick();
		// Polls the server row, not the screen, because the save completes asynchronously.
		Screens.waitFor(() -> "75.50".equals(OrderData.row(id).getString("finalTotalAmt")));

		// The buyer must be logged in before the detail screen is built, since setup() runs its
		// creation straight away.
		d.loginAs(d.buyer);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		TextView total = detail.findViewById(R.id.zong_pric);
		Screens.waitFor(() -> "合计：￥75.50".contentEquals(total.getText()));
	}

	@Test
	public void sendingAPaidOrderNeedsAnExpressNumberAndMovesItToSent() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(2);
		d.loginAs(d.seller);
		SellerOrderStateActivity state = Robolectric.buildActivity(SellerOrderStateActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		// The send button exists only once the order has loaded.
		Screens.waitFor(() -> state.findViewById(R.id.manager_wait_send_send_good) != null);
		state.findViewById(R.id.manager_wait_send_send_good).performClick();
		SendGoodActivity send = Robolectric.buildActivity(SendGoodActivity.class,
				shadowOf(state).getNextStartedActivity()).setup().get();
		send.findViewById(R.id.ll_firm).performClick();
		Intent choose = shadowOf(send).getNextStartedActivityForResult().intent;
		ExpressChooseActivity express = Robolectric.buildActivity(ExpressChooseActivity.class, choose).setup().get();
		// Taps row 5 of the express list, which the test expects to be 顺丰速运.
		BuyerOrderTest.row(express, R.id.common_pull_listView, 5).performClick();
		// Robolectric does not route results itself, so the chooser's result code and intent are
		// handed to the send screen here.
		shadowOf(send).receiveResult(choose, shadowOf(express).getResultCode(), shadowOf(express).getResultIntent());
		assertEquals("顺丰速运", text(send, R.id.tv_firm));
		// Confirming with no express number is refused with a toast and leaves the order unsent.
		send.findViewById(R.id.right).performClick();
		assertEquals("请填写正确的快递单号", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.et_express)).setText("SF1002003004");
		send.findViewById(R.id.right).performClick();
		OrderData.confirm();
		// Sending moves the order to status "3", the state counted under tv_yfhcount in the first
		// test.
		Screens.waitFor(() -> "3".equals(OrderData.row(id).getString("orderStatus")));
		assertEquals("SF1002003004", OrderData.row(id).getString("logisticsNumber"));
		assertEquals("顺丰速运", OrderData.row(id).getString("logisticsName"));
	}

	@Test
	public void agreeingAndRefusingRefundsShowOnTheBuyersProgress() {
		OrderData d = OrderData.shopAndBuyer();
		String agreed = d.order(2), refused = d.order(2);
		// The JSONObjects answered by refund are polled below for their status, so these checks
		// pass only if the server updates these very objects.
		JSONObject a = d.refund(agreed, "100"), b = d.refund(refused, "30");
		d.loginAs(d.seller);
		RefundActivity agree = refundScreen(a);
		agree.findViewById(R.id.tv_agree).performClick();
		OrderData.confirm();
		// An agreed refund ends at refund status "4" and moves its order to status "5".
		Screens.waitFor(() -> "4".equals(a.getString("orderRefundAmtStatus")));
		assertEquals("5", OrderData.row(agreed).getString("orderStatus"));

		RefundActivity refuse = refundScreen(b);
		refuse.findViewById(R.id.tv_refuse).performClick();
		OrderData.confirm();
		// Refusing asks for a reason in an alert dialog whose view is a single EditText.
		AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(write).getView()).setText("宝贝已发出，不支持退款");
		write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A refused refund ends at refund status "3".
		Screens.waitFor(() -> "3".equals(b.getString("orderRefundAmtStatus")));

		d.loginAs(d.buyer);
		assertEquals("订单状态：退款成功", progress(a, R.id.tv_state, "订单状态：退款成功"));
		assertEquals("拒绝原因：宝贝已发出，不支持退款", progress(b, R.id.tv_refuse_reason, "拒绝原因：宝贝已发出，不支持退款"));
	}

	private static RefundActivity refundScreen(JSONObject refund) {
		// The refund screen takes the order id under "order_id", unlike the other screens here,
		// which use "orderId".
		RefundActivity screen = Robolectric.buildActivity(RefundActivity.class, new Intent()
				.putExtra("order_id", refund.getString("orderId"))
				.putExtra("orderRefundNumber", refund.getString("orderRefundNumber"))).setup().get();
		// Waiting for the state line makes sure the refund has loaded before the caller taps agree
		// or refuse.
		Screens.waitFor(() -> text(screen, R.id.tv_order_state).startsWith("退款状态: "));
		return screen;
	}

	/**
	 * Opens the buyer's progress screen by the refund's orderRefundId, passed under "orderId",
	 * waits until the view shows the expected text, then answers that text.
	 */
	private static String progress(JSONObject refund, int view, String expected) {
		ReturnRMBProgressActivity screen = Robolectric.buildActivity(ReturnRMBProgressActivity.class,
				new Intent().putExtra("orderId", refund.getString("orderRefundId"))).setup().get();
		Screens.waitFor(() -> expected.equals(text(screen, view)));
		return text(screen, view);
	}

	/**
	 * An id missing from the layout throws here rather than failing an assertion.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
