/*
 * Checks the buyer's order screens against the test server: each state's tab, the actions on an
 * order card (cancel, remind, confirm receipt, evaluate, refund), the refund form and its later
 * change, and the order detail. Each test makes orders in a set state through OrderData, logs the
 * buyer in and builds the tab with Robolectric. Assertions then check both what the screen shows
 * or toasts and what the server's store holds, waiting for each because replies reach the screen
 * later. The static helpers rowsOf, waitRows and row read the pull-to-refresh list's adapter,
 * unwrap it from any header wrapper and bind cards the way the list would; AfterSaleTest uses them
 * too.
 */
package com.garteno.wenwanstyle.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.order.AllOrderActivity;
import com.garteno.wenwanstyle.activity.mine.order.AlterReturnInfoActivity;
import com.garteno.wenwanstyle.activity.mine.order.OrderDetailActivity;
import com.garteno.wenwanstyle.activity.mine.order.OrderEvaluateActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReturnMoneyActivity;
import com.garteno.wenwanstyle.activity.mine.order.ReturnRMBProgressActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitPayingActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitPingjiaActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitReceiptActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitShipActivity;
import com.garteno.wenwanstyle.entity.mine.MineOrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The buyer's orders by state, moving them, evaluating them, and refunds with their progress. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderTest {

	@Test
	public void eachTabListsTheOrdersOfItsState() {
		OrderData d = OrderData.shopAndBuyer();
		// The orders are made in states 1 to 4 in this order, so ids[i] is the one order that tab
		// i should list.
		String[] ids = {d.order(1), d.order(2), d.order(3), d.order(4)};
		d.loginAs(d.buyer);
		List<Class<? extends Activity>> tabs = Arrays.asList(WaitPayingActivity.class, WaitShipActivity.class, WaitReceiptActivity.class, WaitPingjiaActivity.class);
		for (int i = 0; i < tabs.size(); i++) {
			Activity tab = Robolectric.buildActivity(tabs.get(i)).setup().get();
			ListAdapter rows = waitRows(tab, R.id.common_pull_listView, 1);
			assertEquals(1, rows.getCount());
			assertEquals(ids[i], ((MineOrderBean) rows.getItem(0)).getOrderId());
		}
		Activity all = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
		// The all-orders list must hold all four orders at once.
		ListAdapter rows = waitRows(all, R.id.pull_to_refresh_list, 4);
		// Row 0 is the received order, made last, and row 3 is the unpaid one, made first, so the
		// list shows the newest order first.
		assertEquals("已确认收货", ((MineOrderBean) rows.getItem(0)).getOrderStatus());
		assertEquals("待付款", ((MineOrderBean) rows.getItem(3)).getOrderStatus());
	}

	@Test
	public void cancellingAnUnpaidOrderClosesIt() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(1);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitPayingActivity.class).setup().get();
		// On the unpaid tab the tuikuan button cancels the order, after a confirm dialog.
		row(tab, R.id.common_pull_listView, 1).findViewById(R.id.tuikuan).performClick();
		OrderData.confirm();
		// the server's state first, then its reply reaching the screen
		Screens.waitFor(() -> "5".equals(OrderData.row(id).getString("orderStatus")) && "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remindingTheSellerIsRecordedOnlyWhileWaitingToBeSent() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(2);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitShipActivity.class).setup().get();
		// The card is bound once and reused for both clicks, so the second click still acts on
		// this order even after it has been sent.
		View card = row(tab, R.id.common_pull_listView, 1);
		card.findViewById(R.id.receipt).performClick();
		Screens.waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
		// The server records the reminder as an awakeTime field on the order row.
		Screens.waitFor(() -> OrderData.row(id).containsKey("awakeTime"));
		// The goods are sent on the server behind the screen's back, so the second reminder is
		// refused by the server and not by the screen.
		Screens.post("app/storeOrder/sendGoods", "orderId", id, "expressCode", "SF", "expressOrder", "SF12345678");
		card.findViewById(R.id.receipt).performClick();
		Screens.waitFor(() -> "该订单不是待发货状态".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void confirmingReceiptMovesASentOrderToEvaluation() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(3);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitReceiptActivity.class).setup().get();
		row(tab, R.id.common_pull_listView, 1).findViewById(R.id.receipt).performClick();
		OrderData.confirm();
		// State "4" is the same state that OrderData.order(4) reaches by confirming receipt.
		Screens.waitFor(() -> "4".equals(OrderData.row(id).getString("orderStatus")));
		Activity next = Robolectric.buildActivity(WaitPingjiaActivity.class).setup().get();
		assertEquals(id, ((MineOrderBean) waitRows(next, R.id.common_pull_listView, 1).getItem(0)).getOrderId());
	}

	@Test
	public void evaluatingNeedsWordsAndCompletesTheOrder() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(4);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitPingjiaActivity.class).setup().get();
		row(tab, R.id.common_pull_listView, 1).findViewById(R.id.tuikuan).performClick();
		Intent open = shadowOf(tab).getNextStartedActivity();
		OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, open).setup().get();
		// Submitting before any words are written is refused with a toast.
		evaluate.findViewById(R.id.bt_submit).performClick();
		assertEquals("请填写宝贝评价", ShadowToast.getTextOfLatestToast());
		// The evaluation screen has one line per goods item; the order has one, so child 0 is it.
		View line = ((LinearLayout) evaluate.findViewById(R.id.ll_item_pingjia)).getChildAt(0);
		((EditText) line.findViewById(R.id.et_pingjia)).setText("珠子油润，很满意");
		((RatingBar) line.findViewById(R.id.rating_bar)).setRating(5);
		evaluate.findViewById(R.id.bt_submit).performClick();
		OrderData.confirm();
		// The order row's isComment flag shows that the evaluation was saved; the comment itself
		// is stored in goodsComments, with its star as a string.
		Screens.waitFor(() -> "1".equals(OrderData.row(id).getString("isComment")));
		JSONObject comment = Screens.server().store().find("goodsComments", "orderId", id);
		assertEquals("珠子油润，很满意", comment.getString("commentContent"));
		assertEquals("5", comment.getString("commentStar"));
	}

	@Test
	public void aRefundWithAReasonShowsItsProgressAndCanBeCancelled() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(2);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitShipActivity.class).setup().get();
		row(tab, R.id.common_pull_listView, 1).findViewById(R.id.tuikuan).performClick();
		ReturnMoneyActivity form = Robolectric.buildActivity(ReturnMoneyActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		// Submitting before a reason is chosen only raises a toast.
		form.findViewById(R.id.right).performClick();
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_choose_tuikuanyuanyin).performClick();
		// The reasons arrive from the server, so pick has to wait until the dialog's list has
		// rows.
		Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null
				&& ((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).getAdapter().getCount() > 0);
		OrderData.pick("商品有瑕疵");
		form.findViewById(R.id.right).performClick();
		OrderData.confirm();
		Screens.waitFor(() -> Screens.server().store().find("orderRefunds", "orderId", id) != null);
		JSONObject refund = Screens.server().store().find("orderRefunds", "orderId", id);
		assertEquals("商品有瑕疵", refund.getString("orderRefundReason"));
		// No amount was typed, so the whole total of 100 is stored with two decimals.
		assertEquals("100.00", refund.getString("orderRefundAmt"));

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		TextView progressButton = detail.findViewById(R.id.wuliu);
		// Once the order has a refund, the detail's wuliu button is relabelled to open the
		// refund's progress.
		Screens.waitFor(() -> "退款进度".contentEquals(progressButton.getText()));
		progressButton.performClick();
		ReturnRMBProgressActivity progress = Robolectric.buildActivity(ReturnRMBProgressActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		TextView state = progress.findViewById(R.id.tv_state);
		Screens.waitFor(() -> "订单状态：待卖家处理".contentEquals(state.getText()));
		assertEquals("商品有瑕疵", ((TextView) progress.findViewById(R.id.tv_reseason)).getText().toString());
		assertEquals(refund.getString("orderRefundNumber"), ((TextView) progress.findViewById(R.id.tv_order_number)).getText().toString());
		progress.findViewById(R.id.tv_cancel_return_money).performClick();
		OrderData.confirm();
		// Cancelling sets the refund's status to "6" and puts the order back in state "2", where
		// it was before the refund.
		Screens.waitFor(() -> "6".equals(refund.getString("orderRefundAmtStatus")));
		assertEquals("2", OrderData.row(id).getString("orderStatus"));
	}

	@Test
	public void aRefundIsCappedAtThePaidTotalLessPostageWhenAppliedAndWhenChanged() {
		OrderData d = OrderData.shopAndBuyer();
		// Freight is 12 for the first goods item and 0 for each added one, so this one-item order
		// pays 401.50 + 12 = 413.50.
		OrderData.ok(Screens.post("app/store/saveStoreFreightamt.do", "storeId", d.storeId, "goodsNum", "1", "freightAmt", "12",
				"addGoodsNum", "1", "addFreightAmt", "0"));
		OrderData.ok(Screens.post("app/goods/updateGoods.do", "goodsId", d.goodsId, "goodsName", "小叶紫檀手串",
				"goodsMarketPrince", "401.50", "goodsRepertories", "50"));
		String id = d.order(2);
		d.loginAs(d.buyer);
		Activity tab = Robolectric.buildActivity(WaitShipActivity.class).setup().get();
		row(tab, R.id.common_pull_listView, 1).findViewById(R.id.tuikuan).performClick();
		ReturnMoneyActivity form = Robolectric.buildActivity(ReturnMoneyActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		// The cap is the total less postage: 413.50 - 12 = 401.50.
		assertEquals("最多退￥401.50", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
		JSONObject refund = d.refund(id, "401.50");
		ReturnRMBProgressActivity progress = d.refusedProgress(refund);
		progress.findViewById(R.id.tv_alter_info).performClick();
		AlterReturnInfoActivity alter = Robolectric.buildActivity(AlterReturnInfoActivity.class,
				shadowOf(progress).getNextStartedActivity()).setup().get();
		assertEquals("最多退￥401.50", ((TextView) alter.findViewById(R.id.tv_money)).getText().toString());
		EditText money = alter.findViewById(R.id.et_money);
		// Typing "40", moving the cursor to the end and appending "2" would give 402, which is
		// over 401.50, so the field keeps "40".
		money.setText("40");
		money.setSelection(2);
		money.append("2");
		assertEquals("40", money.getText().toString());
		// The server enforces the same cap on its own: 401.51, one cent over, is refused with the
		// cap in its message.
		JSONObject above = Screens.post("app/userOrder/updateRefund.do", "orderRefundAmt", "401.51", "orderRefundReason", "不想要了",
				"isRefundGoods", "0", "orderRefundId", refund.getString("orderRefundId"), "logisticsId", "", "logisticsNumber", "");
		assertEquals("退款金额不能超过可退金额￥401.50", above.getString("msg"));
		money.setText("50");
		alter.findViewById(R.id.right).performClick();
		// A change within the cap is saved with refund status "5", and the amount is stored as
		// 50.00.
		Screens.waitFor(() -> "5".equals(refund.getString("orderRefundAmtStatus")));
		assertEquals("50.00", refund.getString("orderRefundAmt"));
	}

	@Test
	public void theReasonPickerOfAChangedRefundListsEachReasonOnce() {
		OrderData d = OrderData.shopAndBuyer();
		ReturnRMBProgressActivity progress = d.refusedProgress(d.refund(d.order(2), "100"));
		progress.findViewById(R.id.tv_alter_info).performClick();
		AlterReturnInfoActivity alter = Robolectric.buildActivity(AlterReturnInfoActivity.class,
				shadowOf(progress).getNextStartedActivity()).setup().get();
		// Opens the picker twice, waiting each time for a dialog other than the one before, so the
		// second list shows whatever reopening did to the reasons.
		for (int open = 0; open < 2; open++) {
			Dialog before = ShadowDialog.getLatestDialog();
			alter.findViewById(R.id.tv_choose_tuikuanyuanyin).performClick();
			Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.lv_list) != null);
		}
		ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		// The row count must equal the number of refund causes on the server; reasons added again
		// on the second opening would push it higher.
		assertEquals(Screens.server().store().table("refundCauses").size(), reasons.getAdapter().getCount());
	}

	@Test
	public void aRecycledRowShowsTheRefundButtonOfAnOrderWaitingToBeSent() {
		OrderData d = OrderData.shopAndBuyer();
		d.order(2);
		// The unpaid order is made second and cancelled, so it becomes row 0 and row 1 is the
		// order waiting to be sent.
		OrderData.ok(Screens.post("app/userOrder/cancelOrder.do", "orderId", d.order(1), "cancelType", "1"));
		d.loginAs(d.buyer);
		Activity all = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
		ListAdapter rows = waitRows(all, R.id.pull_to_refresh_list, 2);
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
		// the cancelled order's row, which shows no buttons, comes back for the order waiting to be sent
		View card = rows.getView(1, rows.getView(0, null, list), list);
		assertEquals("待发货", ((MineOrderBean) rows.getItem(1)).getOrderStatus());
		assertEquals(View.VISIBLE, card.findViewById(R.id.tuikuan).getVisibility());
		assertEquals("退款", ((TextView) card.findViewById(R.id.tuikuan)).getText().toString());
	}

	@Test
	public void theOrderDetailShowsThePaymentWayInWords() {
		OrderData d = OrderData.shopAndBuyer();
		String id = d.order(1);
		// Payment type "2" must be shown in words on the detail, not as the code.
		OrderData.ok(Screens.post("app/test/payOrder", "orderId", id, "paymentType", "2"));
		d.loginAs(d.buyer);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		TextView way = detail.findViewById(R.id.tv_payState);
		// Waits for any text, so the assertion that follows fails with the actual wording if it
		// differs.
		Screens.waitFor(() -> way.length() > 0);
		assertEquals("支付宝", way.getText().toString());
		// an order paid while its detail is open shows its payment when the buyer comes back
		String later = d.order(1);
		ActivityController<OrderDetailActivity> open = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", later)).setup();
		TextView state = open.get().findViewById(R.id.status);
		// The detail first loads the order as unpaid.
		Screens.waitFor(() -> "订单状态:待支付".contentEquals(state.getText()));
		OrderData.ok(Screens.post("app/test/payOrder", "orderId", later, "paymentType", "2"));
		// Pausing and resuming makes the detail load again, which picks up the payment made while
		// it was open.
		open.pause().resume();
		Screens.waitFor(() -> "订单状态:待发货".contentEquals(state.getText()));
		// Both payment rows become visible once the reloaded order is paid.
		assertEquals(View.VISIBLE, open.get().findViewById(R.id.ll_payState).getVisibility());
		assertEquals(View.VISIBLE, open.get().findViewById(R.id.ll_payDate).getVisibility());
	}

	/**
	 * Returns the app's own adapter, unwrapped from the HeaderViewListAdapter the ListView uses
	 * once it has header or footer views, so getItem can be cast to the row bean; it can be null
	 * before the screen sets an adapter.
	 */
	static ListAdapter rowsOf(Activity a, int listId) {
		ListAdapter rows = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView().getAdapter();
		return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
	}

	/**
	 * Waits until there are at least atLeast rows, not exactly that many, and returns the adapter
	 * as it is at that moment.
	 */
	static ListAdapter waitRows(Activity a, int listId, int atLeast) {
		Screens.waitFor(() -> rowsOf(a, listId) != null && rowsOf(a, listId).getCount() >= atLeast);
		return rowsOf(a, listId);
	}

	/** The first card of the list once it shows this many rows, bound as the list binds it. */
	static View row(Activity a, int listId, int count) {
		ListAdapter rows = waitRows(a, listId, count);
		// Binds position 0 with no view to reuse and the inner ListView as parent, so the card has
		// its click listeners as the list would set them.
		return rows.getView(0, null, ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView());
	}
}
