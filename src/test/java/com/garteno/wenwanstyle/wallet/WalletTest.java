/*
 * Drives the wallet screens under Robolectric against the shared test server, and checks both the
 * text on screen and the server's store tables. Helpers read and type text, match the latest
 * toast, bind a card through the add-card screen, swipe a row to delete it, run a withdrawal
 * including the card picker's result round trip, and wait for rows in a pull list. Each test first
 * logs a user in through Screens or WalletData and then builds screens. Most steps tap and then
 * poll with Screens.waitFor until the expected toast, row count or store change appears.
 */
package com.garteno.wenwanstyle.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.wallet.BandNewCardActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyBankActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyOrderBankActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyRecordActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyTicketActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.TicketCenterActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyTradeDetailActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyWalletActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.TiXianActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.show.ShowTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My wallet (opened from the mine tab): bank cards, balance from the shop's sales, withdrawals and their records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * The returned server is discarded, so only the side effect of calling Screens.server() before
	 * any test matters here.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Throws ClassCastException if the view with this id is not a TextView, and
	 * NullPointerException if no view has this id.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Written as s.equals(...) so that no toast yet, which gives null, compares false instead of
	 * throwing.
	 */
	static boolean toast(String s) {
		return s.equals(ShadowToast.getTextOfLatestToast());
	}

	/** Binds a card through the add-card screen, getting the SMS code first. */
	static BandNewCardActivity bindCard(String number, boolean rightCode) {
		BandNewCardActivity a = Robolectric.buildActivity(BandNewCardActivity.class).setup().get();
		// A fresh phone is used on each call, so lastCode(phone) can only be the code sent for
		// this binding.
		String phone = Screens.newPhone();
		type(a, R.id.et_bank_number, number);
		type(a, R.id.et_card_master, "王持卡");
		type(a, R.id.et_identify_number, "110101199001011234");
		type(a, R.id.et_card_area, "北京");
		type(a, R.id.et_bank_phone, phone);
		// Clearing toasts first means the wait below can only match the toast raised by this
		// request.
		ShadowToast.reset();
		a.findViewById(R.id.bt_get_code).performClick();
		// Waits for both the stored code and the toast, so the code is read only after the send
		// request has finished.
		Screens.waitFor(() -> Screens.server().lastCode(phone) != null && toast("验证码已发送"));
		String code = Screens.server().lastCode(phone);
		// A wrong code is chosen that surely differs from the real one. For example, a real code
		// of "483920" is replaced by "000000", and a real code of "000000" by "111111".
		type(a, R.id.et_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
		// Returns without waiting, so the caller decides which toast or finish state to wait for.
		a.findViewById(R.id.bt_complete).performClick();
		return a;
	}

	@Test
	public void bindCardListsItDeleteRemovesItWrongCodeRefused() {
		UserInfo user = Screens.loginNewUser();
		bindCard("6222020200112233445", false);
		Screens.waitFor(() -> toast("验证码输入有误"));
		// The refused attempt must leave no card row for this user.
		assertTrue(Screens.server().store().where("bankCards", "userid", user.getUserid()).isEmpty());

		// A second call uses another fresh phone and the correct code.
		BandNewCardActivity a = bindCard("6222020200112233445", true);
		Screens.waitFor(a::isFinishing);
		assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());

		MyBankActivity bank = Robolectric.buildActivity(MyBankActivity.class).setup().get();
		ListView list = bank.findViewById(R.id.lv_list);
		Screens.waitFor(() -> list.getChildCount() == 1);
		assertEquals("6222020200112233445", text(list.getChildAt(0), R.id.tv_card_number));

		// Row 0 is the card just listed. Its delete is the first button of the menu that the swipe
		// reveals.
		swipeLeftAndTapMenu(list, 0);
		// Waits for both the toast and the emptied list, because either can come first.
		Screens.waitFor(() -> toast("删除成功") && list.getChildCount() == 0);
		assertTrue(Screens.server().store().where("bankCards", "userid", user.getUserid()).isEmpty());
	}

	/** Swipes a row of the slide list to the left and taps its first menu button. */
	public static void swipeLeftAndTapMenu(ListView list, int position) {
		// Each touch point sits on the row's vertical middle, and the drag runs from 10 px inside
		// the list's right edge to half that x. For example, a width of 480 drags from 470 to 235.
		// The events are 50 ms apart.
		View row = list.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f;
		float right = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, right / 2, y, 0));
		// The row is fetched again after the swipe. Its child 1 must be the ViewGroup that holds
		// the menu buttons.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1);
		buttons.getChildAt(0).performClick();
	}

	/** Opens the wallet's withdraw screen, picks the first card, types the sum and taps withdraw. */
	static TiXianActivity withdraw(Intent fromWallet, String sum) {
		// fromWallet carries whatever the wallet put in it; the tests also pass a hand-made Intent
		// here.
		TiXianActivity tx = Robolectric.buildActivity(TiXianActivity.class, fromWallet).setup().get();
		tx.findViewById(R.id.tv_my_bank).performClick();
		// Tapping the card field starts the card picker for a result, and that request is taken
		// here so the picker can be built from it.
		ShadowActivity.IntentForResult pick = shadowOf(tx).getNextStartedActivityForResult();
		MyOrderBankActivity cards = Robolectric.buildActivity(MyOrderBankActivity.class, pick.intent).setup().get();
		ListView list = cards.findViewById(R.id.lv_list);
		// The picker is expected to list exactly the one card that the test bound earlier.
		Screens.waitFor(() -> list.getChildCount() == 1);
		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		// Tapping a card has to set the result and finish the picker at once, without a wait.
		assertTrue(cards.isFinishing());
		// Robolectric does not deliver results between separately built activities, so the
		// picker's code and data are fed back to tx by hand.
		shadowOf(tx).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		type(tx, R.id.et_etmoney, sum);
		tx.findViewById(R.id.bt_tx).performClick();
		return tx;
	}

	/** Waits until the pull list of the screen shows n rows, and answers them. */
	static View[] rows(Activity a, int n) {
		// The row views live in the PullToRefreshListView's inner ListView, after any header
		// views.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.common_pull_listView)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// Counts only data rows. For example, with one header, one footer and n = 2, the wait
		// needs an adapter count of 4 and at least 3 child views laid out, so all n rows must fit
		// on screen.
		Screens.waitFor(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == n && list.getChildCount() >= first + n);
		View[] out = new View[n];
		for (int i = 0; i < n; i++) out[i] = list.getChildAt(first + i);
		return out;
	}

	@Test
	public void withdrawWithinBalanceIsRecordedAndAboveItShowsServerMessage() {
		// The seller's shop gets one paid sale of 258, and the seller is now the user in App.
		UserInfo seller = WalletData.loginSellerWithSale("258");
		// The card is bound for the seller, because WalletData left the seller logged in.
		bindCard("6222020200112233445", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_5).performClick();
		// The purse entry is polled for rather than assumed, since it may not exist as soon as the
		// mine tab is tapped.
		Screens.waitFor(() -> main.findViewById(R.id.rl_purse) != null);
		main.findViewById(R.id.rl_purse).performClick();
		Intent toWallet = ShowTest.started(main, MyWalletActivity.class);
		// The controller is kept so the wallet can be paused and resumed later to reload its
		// figures.
		ActivityController<MyWalletActivity> walletScreen = Robolectric.buildActivity(MyWalletActivity.class, toWallet).setup();
		MyWalletActivity wallet = walletScreen.get();
		Screens.waitFor(() -> text(wallet.getWindow().getDecorView(), R.id.tv_wallet_enableWdAmt).equals("￥258.00"));
		wallet.findViewById(R.id.bt_tixian).performClick();
		// This intent to the withdraw screen is reused by both later withdrawals.
		Intent toTixian = shadowOf(wallet).getNextStartedActivity();
		assertEquals(TiXianActivity.class.getName(), toTixian.getComponent().getClassName());

		// With no card picked, the refusal toast is asserted right after the tap, with no wait.
		TiXianActivity noCard = Robolectric.buildActivity(TiXianActivity.class, toTixian).setup().get();
		type(noCard, R.id.et_etmoney, "100");
		noCard.findViewById(R.id.bt_tx).performClick();
		assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

		TiXianActivity tx = withdraw(toTixian, "100");
		Screens.waitFor(tx::isFinishing);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
		View row = rows(records, 1)[0];
		assertEquals("-100.00", text(row, R.id.tv_money));
		assertEquals("待打款", text(row, R.id.tv_state));
		// The trade detail lists the withdrawal first and the earlier sale second.
		View[] detail = rows(Robolectric.buildActivity(MyTradeDetailActivity.class).setup().get(), 2);
		assertEquals("-100.00", text(detail[0], R.id.tv_money));
		assertEquals("+258.00", text(detail[1], R.id.tv_money));
		// Pausing and resuming makes the wallet fetch again. 258 - 100 = 158 is expected.
		walletScreen.pause().resume();
		Screens.waitFor(() -> text(wallet.getWindow().getDecorView(), R.id.tv_wallet_enableWdAmt).equals("￥158.00"));

		// the withdraw screen still holds the balance it was opened with (258): the server refuses 200
		TiXianActivity late = withdraw(toTixian, "200");
		Screens.waitFor(() -> toast("提现金额超过可提现余额"));
		// A refused withdrawal keeps the screen open, and the store still holds only the first
		// withdrawal row.
		assertTrue(!late.isFinishing());
		assertEquals(1, Screens.server().store().where("drawCashes", "userid", seller.getUserid()).size());

		// withdraw tapped before the wallet had its balance: no sum is passed
		withdraw(new Intent().putExtra("money", (String) null), "100");
		assertEquals("你没有可提现金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voucherTakenInTicketCentreShowsInMyVouchersOnlyOnce() {
		UserInfo user = Screens.loginNewUser();
		TicketCenterActivity centre = Robolectric.buildActivity(TicketCenterActivity.class).setup().get();
		ListView offers = centre.findViewById(R.id.listView);
		// The ticket centre is expected to list exactly two offers, with the general voucher
		// first.
		Screens.waitFor(() -> offers.getChildCount() == 2);
		assertEquals("全场通用券", text(offers.getChildAt(0), R.id.tv_ticket_typename));
		offers.getChildAt(0).performClick();
		// Taking a voucher gives no screen change to check, so the test waits for the user's row
		// in the store.
		Screens.waitFor(() -> Screens.server().store().where("userVouchers", "userid", user.getUserid()).size() == 1);

		MyTicketActivity mine = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_list)).getRefreshableView();
		Screens.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first row after any headers is the voucher just taken.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("全场通用券", text(row, R.id.tv_ticket_typename));
		assertEquals("满99可用", text(row, R.id.tv_ticket_useLimit));

		// Tapping the same offer again must be refused with the already-taken toast, and must
		// leave the count at one.
		offers.getChildAt(0).performClick();
		Screens.waitFor(() -> toast("您已领取过该优惠券"));
		assertEquals(1, Screens.server().store().where("userVouchers", "userid", user.getUserid()).size());
	}
}
