/*
 * Robolectric tests that drive the official mall and the points-exchange screens against the
 * server reached through Screens, and check both what the screens show and the rows the server
 * stores. Each test calls user() to log in a fresh user, gives it points by writing its users row,
 * and optionally adds an address. It then builds one activity after another, handing each the
 * Intent the previous screen recorded, because Robolectric only records started activities and
 * does not launch them. Screens.waitFor polls until asynchronous replies have filled the views.
 * Static state such as ConfirmPayActivity.orderId and the WXAPIFactory paid flag outlives a test,
 * so tests set what they rely on.
 */
package com.garteno.wenwanstyle.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.wallet.MyIntegralActivity;
import com.garteno.wenwanstyle.activity.official.DhDetailActivity;
import com.garteno.wenwanstyle.activity.official.DhRecodingActivity;
import com.garteno.wenwanstyle.activity.official.ExchangeActivity;
import com.garteno.wenwanstyle.activity.official.IntegralDetailActivity;
import com.garteno.wenwanstyle.activity.official.IntegralPayActivity;
import com.garteno.wenwanstyle.activity.official.IntegralSpecialActivity;
import com.garteno.wenwanstyle.activity.official.OffGoodsListActivity;
import com.garteno.wenwanstyle.activity.official.OfficialMallActivity;
import com.garteno.wenwanstyle.activity.order.AddressManageActivity;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The official mall, the points area, exchanging points goods and paying an exchange. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * Calls Screens.server() once before any test and discards the result, so whatever setup it
	 * performs is done before the first screen is built.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if no view
	 * under v has it, instead of returning a default text.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the decor view, so an id anywhere in the activity's window is found.
	 */
	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** A new logged-in user with these points and, if asked, a default address. */
	static UserInfo user(int points, boolean address) {
		// A new login per test keeps points, addresses and orders from earlier tests out of this
		// one. The balance is written as a string, the same form the tests later read back with
		// getString.
		UserInfo user = Screens.loginNewUser();
		// test-only: the app has no path that earns points, so the test gives them on the user row
		Screens.server().store().find("users", "userid", user.getUserid()).put("integralNum", String.valueOf(points));
		// The address is added through the same endpoint the app calls, and exchange screens later
		// show it by default.
		if (address) {
			Screens.post("app/address/addUserAddress", "userid", user.getUserid(), "username", "李收货", "phone", "13800000000",
					"province", "北京市", "city", "北京市", "area", "西城区", "address", "报国寺1号");
		}
		return user;
	}

	static ExchangeActivity exchange(String goodsId) {
		ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
		// the two replies come in either order: with an address, wait for it (choose_address shows until it comes)
		boolean address = !Screens.server().store().where("addresses", "userid", App.getInstance().getInfo().getUserid()).isEmpty();
		// The !address guard stops an early-visible choose_address from ending the wait for a user
		// whose address reply is still pending. Without the second branch, a user with no address
		// would never satisfy the wait.
		Screens.waitFor(() -> text(a, R.id.jifen_tv).startsWith("积分：") && (text(a, R.id.address_name).length() > 0
				|| !address && a.findViewById(R.id.choose_address).getVisibility() == View.VISIBLE));
		return a;
	}

	@Test
	public void mallListsSeededOfficialGoodsAndClassifyFilters() {
		OfficialMallActivity mall = Robolectric.buildActivity(OfficialMallActivity.class).setup().get();
		GridLayout grid = mall.findViewById(R.id.gridlayout);
		// The grid is expected to hold exactly two seeded goods; a different seed count makes this
		// wait time out.
		Screens.waitFor(() -> grid.getChildCount() == 2);
		assertEquals("官方严选 星月菩提手串", text(grid.getChildAt(0), R.id.goodsname));
		assertEquals("￥360.00", text(grid.getChildAt(1), R.id.shop_item_price));
		// a goods still shown while a pull-down reloads the list opens its own detail
		mall.onPullDownToRefresh(null);
		grid.getChildAt(0).performClick();
		// getNextStartedActivity removes the recorded intent, so a later call sees the next one or
		// null.
		assertEquals("301", shadowOf(mall).getNextStartedActivity().getStringExtra("goodsId"));

		// The list screen takes its category from these extras; only one seeded goods is expected
		// under type_id 121.
		Intent intent = new Intent().putExtra("type_name", "狮子头").putExtra("type_id", "121");
		OffGoodsListActivity list = Robolectric.buildActivity(OffGoodsListActivity.class, intent).setup().get();
		// Children are counted on the inner GridView, because the pull-to-refresh wrapper is not
		// the adapter view.
		GridView goods = ((PullToRefreshGridView) list.findViewById(R.id.ptr_gridView)).getRefreshableView();
		Screens.waitFor(() -> goods.getChildCount() == 1);
		assertEquals("官方严选 狮子头核桃一对", text(goods.getChildAt(0), R.id.goodsname));
	}

	@Test
	public void exchangeWithEnoughPointsShowsRecordAndLowersPoints() {
		user(1000, true);
		IntegralSpecialActivity area = Robolectric.buildActivity(IntegralSpecialActivity.class).setup().get();
		GridLayout grid = area.findViewById(R.id.gridlayout);
		// Waiting for "1000" as well confirms the screen read the balance that user() wrote.
		Screens.waitFor(() -> grid.getChildCount() == 2 && text(area, R.id.tv_integral_num).equals("1000"));
		assertEquals("文玩清洁刷", text(grid.getChildAt(0), R.id.goodsname));
		grid.getChildAt(0).performClick();
		// The intent recorded by the grid click is passed unchanged, so the detail screen gets
		// exactly the extras the area put on it.
		Intent toDetail = shadowOf(area).getNextStartedActivity();
		IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class, toDetail).setup().get();
		Screens.waitFor(() -> text(detail, R.id.goods_integral).equals("积分：200"));
		detail.findViewById(R.id.bt_exchange).performClick();

		ExchangeActivity ex = exchange(shadowOf(detail).getNextStartedActivity().getStringExtra("goodsId"));
		assertEquals("李收货", text(ex, R.id.address_name));
		ex.findViewById(R.id.queren).performClick();
		Screens.waitFor(() -> shadowOf(ex).peekNextStartedActivity() != null);
		// An exchange paid only in points returns to MainActivity. The cash-part goods 312 instead
		// opens IntegralPayActivity, as the next test shows.
		assertEquals(MainActivity.class.getName(), shadowOf(ex).getNextStartedActivity().getComponent().getClassName());

		DhRecodingActivity records = Robolectric.buildActivity(DhRecodingActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.duihuan__list)).getRefreshableView();
		// The pull-to-refresh list has header and footer views of its own, so a data row exists
		// only once the child count exceeds them. The first data row is at index
		// getHeaderViewsCount().
		Screens.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("兑换状态：待发货", text(row, R.id.zhuangtai_tv));
		row.performClick();
		DhDetailActivity dh = Robolectric.buildActivity(DhDetailActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
		Screens.waitFor(() -> text(dh, R.id.name_tv).equals("文玩清洁刷"));
		assertEquals("积分：200", text(dh, R.id.jifen_tv));

		MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
		ListView spent = ((PullToRefreshListView) points.findViewById(R.id.listView)).getRefreshableView();
		// 1000 points minus the 200 spent gives "800分". The wait also requires a history row,
		// whose amount is then read as "-200".
		Screens.waitFor(() -> text(points, R.id.tv_integral_num).equals("800分")
				&& spent.getChildCount() > spent.getHeaderViewsCount() + spent.getFooterViewsCount());
		assertEquals("-200", text(spent.getChildAt(spent.getHeaderViewsCount()), R.id.tv_ingetral_num));
	}

	@Test
	public void tooFewPointsOrNoAddressIsRefused() {
		// A user with 100 points and no address.
		user(100, false);
		ExchangeActivity noAddress = exchange("311");
		noAddress.findViewById(R.id.queren).performClick();
		// The toast is read straight after the click without waiting, so the missing address is
		// expected to be refused before any request is made.
		assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());

		// This second login becomes the user exchange() checks for an address, so this time the
		// address does show.
		UserInfo poor = user(100, true);
		ExchangeActivity ex = exchange("311");
		ex.findViewById(R.id.queren).performClick();
		// This refusal comes back from the server, so unlike the address check it has to be
		// awaited.
		Screens.waitFor(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
		// The stored balance is still 100, so the refused exchange took no points.
		assertEquals("100", Screens.server().store().find("users", "userid", poor.getUserid()).getString("integralNum"));
	}

	@Test
	public void payingTheCashPartGoesToThePayStandInAndStaysUnpaid() {
		UserInfo user = user(1000, true);
		ExchangeActivity ex = exchange("312");
		ex.findViewById(R.id.queren).performClick();
		Screens.waitFor(() -> shadowOf(ex).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(ex).getNextStartedActivity();
		// Goods 312 has a cash part, so confirming opens the pay screen rather than returning
		// home.
		assertEquals(IntegralPayActivity.class.getName(), toPay.getComponent().getClassName());

		IntegralPayActivity pay = Robolectric.buildActivity(IntegralPayActivity.class, toPay).setup().get();
		Screens.waitFor(() -> text(pay, R.id.tv_price).equals("￥9.90"));
		// Selects zfb_pay before paying.
		pay.findViewById(R.id.zfb_pay).performClick();
		pay.findViewById(R.id.immediate_pay).performClick();
		Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The order stays at orderStatus "1", the unpaid status MineTest also expects for a bought
		// but unpaid flower order. get(0) is enough because this fresh user has only one order.
		assertEquals("1", Screens.server().store().where("orders", "userid", user.getUserid()).get(0).getString("orderStatus"));
	}

	@Test
	public void addressPickedFromTheListIsShownAndUsed() {
		UserInfo user = user(1000, true);
		Screens.post("app/address/addUserAddress", "userid", user.getUserid(), "username", "王另选", "phone", "13900000000",
				"province", "江苏省", "city", "苏州市", "area", "姑苏区", "address", "观前街88号");
		// The controller is kept so the exchange screen can be paused and resumed around the
		// address picker.
		ActivityController<ExchangeActivity> c = Robolectric.buildActivity(ExchangeActivity.class, new Intent().putExtra("goodsId", "311")).setup();
		ExchangeActivity ex = c.get();
		Screens.waitFor(() -> text(ex, R.id.address_name).equals("李收货") && text(ex, R.id.jifen_tv).startsWith("积分："));
		// The recorded intent is kept, because receiveResult below matches the result to the
		// request made with it.
		ex.findViewById(R.id.default_address).performClick();
		Intent pick = shadowOf(ex).getNextStartedActivity();
		// Pausing mirrors the exchange screen leaving the foreground while the picker is open;
		// c.resume() brings it back after the result is delivered.
		c.pause();
		AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, pick).setup().get();
		ListView list = manage.findViewById(R.id.address_manage_list);
		Screens.waitFor(() -> list.getChildCount() == 2);
		// Row order is not relied on: whichever row shows the second address is clicked.
		list.getChildAt(text(list.getChildAt(0), R.id.tv_address_name).equals("王另选") ? 0 : 1).performClick();
		// Robolectric does not route results between activities, so the picker's result code and
		// intent are delivered to ex by hand.
		shadowOf(ex).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
		c.resume();
		ex.findViewById(R.id.queren).performClick();
		Screens.waitFor(() -> shadowOf(ex).peekNextStartedActivity() != null);
		assertEquals("王另选", text(ex, R.id.address_name));
		// The picked address reaches both the screen and the stored order's consignee.
		assertEquals("王另选", Screens.server().store().find("orders", "userid", user.getUserid()).getString("consigneeName"));
	}

	@Test
	public void weChatPaidExchangeIsReportedPaid() {
		ConfirmPayActivity.orderId = ""; // as a newly started app has it, whatever order an earlier test paid
		UserInfo user = user(1000, true);
		ExchangeActivity ex = exchange("312");
		ex.findViewById(R.id.queren).performClick();
		Screens.waitFor(() -> shadowOf(ex).peekNextStartedActivity() != null);
		IntegralPayActivity pay = Robolectric.buildActivity(IntegralPayActivity.class, shadowOf(ex).getNextStartedActivity()).setup().get();
		Screens.waitFor(() -> text(pay, R.id.tv_price).equals("￥9.90"));
		// Selects weixin_pay before paying.
		pay.findViewById(R.id.weixin_pay).performClick();
		// The paid flag is static on WXAPIFactory; the finally block turns it off even when a step
		// fails, so later tests do not see it set.
		WXAPIFactory.setPaidForTest(true);
		try {
			pay.findViewById(R.id.immediate_pay).performClick();
			Screens.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
			// This recorded intent is handed to WXPayEntryActivity below as the payment reply.
			Intent wx = shadowOf(pay).getNextStartedActivity();
			// the payment platform's notice to the server, which only a test sends here
			Screens.post("app/test/payOrder", "orderId", Screens.server().store().find("orders", "userid", user.getUserid()).getString("orderId"));
			// Built after the server has marked the order paid, so the app's handling of the reply
			// finds a paid order.
			Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
		} finally {
			WXAPIFactory.setPaidForTest(false);
		}
		Screens.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// The pay screen reports completion with an intent whose action is "支付完成".
		assertEquals("支付完成", shadowOf(pay).getNextStartedActivity().getAction());
	}
}
