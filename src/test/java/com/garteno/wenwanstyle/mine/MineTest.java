/*
 * Robolectric tests for the mine tab and the collect, follow and flower screens, run against the
 * server reached through Screens and seeded with the show and flower helpers from ShowTest and
 * MoreShowTest. The helpers log in several users one after another, so tests call
 * App.getInstance().setInfo with the user a screen should show before building it. find and shows
 * walk a view tree depth-first, so a test can locate a row by its text without knowing where the
 * adapter put it.
 */
package com.garteno.wenwanstyle.mine;

import static com.garteno.wenwanstyle.show.ShowTest.clickInDialog;
import static com.garteno.wenwanstyle.show.ShowTest.started;
import static com.garteno.wenwanstyle.show.ShowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.CollectActivity;
import com.garteno.wenwanstyle.activity.mine.FlowerActivity;
import com.garteno.wenwanstyle.activity.mine.FollowActivity;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.fragment.mine.ShopeFollerFragment;
import com.garteno.wenwanstyle.shop.ShopData;
import com.garteno.wenwanstyle.show.MoreShowTest;
import com.garteno.wenwanstyle.show.ShowTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's counts and sign-in, collects, follows and fans, and flowers. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * Calls Screens.server() once before the tests, so the server exists before any screen
	 * requests data.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The first view under root with the id whose TextView child textId shows the text, or null. */
	static View find(View root, int id, int textId, String text) {
		// Checks root before its children, so the outermost matching view is returned; the text
		// must match exactly.
		if (root.getId() == id && root.findViewById(textId) != null && text.equals(((TextView) root.findViewById(textId)).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), id, textId, text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Whether a TextView under root shows the text. */
	static boolean shows(View root, String text) {
		// Only TextViews are compared, using exact equality, so a text that merely contains the
		// wanted string does not count.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void mineTabShowsCountsAndSignsInOnceADay() {
		UserInfo me = Screens.loginNewUser();
		// Each new user follows me: watchUserId is the follower and bewatchUserId the one
		// followed.
		for (int i = 0; i < 2; i++) {
			String fan = Screens.loginNewUser().getUserid();
			Screens.post("app/watchlist/addOrCanelWatch", "watchUserId", fan, "bewatchUserId", me.getUserid());
		}
		// The logins in the loop changed App's user, so me is set back before the tab is built.
		App.getInstance().setInfo(me);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_5).performClick();
		// Two fans from the loop, and me follows no one.
		Screens.waitFor(() -> text(main, R.id.tv_fansNum).equals("2"));
		assertEquals("0", text(main, R.id.tv_follow_number));
		assertEquals(me.getNickname(), text(main, R.id.tv_name));
		assertEquals("签到", text(main, R.id.tv_sign_in));

		main.findViewById(R.id.rl_sign_in).performClick();
		Screens.waitFor(() -> text(main, R.id.tv_sign_in).equals("已签到"));
		// A second sign-in the same day is refused with a toast and stores no second row.
		main.findViewById(R.id.rl_sign_in).performClick();
		Screens.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Screens.server().store().where("signIns", "userid", me.getUserid()).size());
		// The single sign-in gives a points total of "1".
		assertEquals("1", Screens.post("app/mine/integralTotalNum.do", "userId", me.getUserid()).getString("data"));
	}

	@Test
	public void collectedGoodsAndShowAppearAndRemovingUpdatesTheCount() throws Exception {
		UserInfo author = Screens.loginNewUser();
		// postShow returns the created show's JSON, from which the showId is taken.
		String showId = ShowTest.postShow(author, "老紫砂壶", "朱泥").getString("showId");
		UserInfo me = Screens.loginNewUser();
		Screens.post("app/goods/goodsCollect", "goodsId", "301", "userid", me.getUserid());
		Screens.post("app/show/saveCollectInfo", "showId", showId, "userId", me.getUserid());
		CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// Each tab label carries its count: one goods and one show.
		Screens.waitFor(() -> text(c, R.id.tv_collect_baby).equals("宝贝(1)") && text(c, R.id.tv_collect_supee).equals("秀宝(1)"));
		View root = c.getWindow().getDecorView();
		Screens.waitFor(() -> find(root, R.id.ll_item_view, R.id.tv_name, "官方严选 星月菩提手串") != null);

		// edit, tick the goods, delete it
		c.findViewById(R.id.tv_right).performClick();
		find(root, R.id.ll_item_view, R.id.tv_name, "官方严选 星月菩提手串").performClick();
		c.findViewById(R.id.btn_del_collect).performClick();
		// Confirms the deletion in the dialog that opens.
		clickInDialog(R.id.tv_right);
		Screens.waitFor(() -> text(c, R.id.tv_collect_baby).equals("宝贝(0)"));
		// Deleting the goods leaves the show collection untouched.
		assertEquals("秀宝(1)", text(c, R.id.tv_collect_supee));
		assertTrue(Screens.server().store().where("goodsCollects", "userid", me.getUserid()).isEmpty());
	}

	@Test
	public void followedUserIsListedAndSeesTheFan() {
		UserInfo idol = Screens.loginNewUser();
		UserInfo me = Screens.loginNewUser();
		Screens.post("app/watchlist/addOrCanelWatch", "watchUserId", me.getUserid(), "bewatchUserId", idol.getUserid());
		// Option 1 lists the users me follows; option 2 below lists a user's fans.
		FollowActivity mine = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("option", 1)).setup().get();
		View root = mine.getWindow().getDecorView();
		Screens.waitFor(() -> shows(root, idol.getNickname()));

		// Switching App to the followed user makes the fan list that user's.
		App.getInstance().setInfo(idol);
		Intent fans = new Intent().putExtra("option", 2);
		FollowActivity theirs = Robolectric.buildActivity(FollowActivity.class, fans).setup().get();
		View theirRoot = theirs.getWindow().getDecorView();
		Screens.waitFor(() -> shows(theirRoot, me.getNickname()));
	}

	@Test
	public void boughtFlowersAreNotPaidUntilPaidAndGivingMovesThem() throws Exception {
		UserInfo receiver = Screens.loginNewUser();
		String showId = ShowTest.postShow(receiver, "满天星", "好看").getString("showId");
		UserInfo giver = Screens.loginNewUser();

		// buying through the flower screen's dialogs opens the pay screen; the pay stand-in does not pay
		FlowerActivity flowers = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		// A new giver starts with no flowers.
		Screens.waitFor(() -> shows(flowers.getWindow().getDecorView(), "现有数量：0"));
		flowers.findViewById(R.id.ib_right).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.queding_bt) != null);
		clickInDialog(R.id.queding_bt);
		// One increment makes the quantity 2, which selectNumber and the total of 2.00 below
		// confirm.
		clickInDialog(R.id.iv_num_jia);
		clickInDialog(R.id.paying);
		// started returns the intent flowers recorded for ConfirmPayActivity.
		Intent pay = started(flowers, ConfirmPayActivity.class);
		assertEquals("2", pay.getStringExtra("selectNumber"));
		JSONObject order = Screens.server().store().find("orders", "orderId", pay.getStringExtra("orderId"));
		assertEquals("1", order.getString("orderStatus"));
		assertEquals("2.00", order.getString("finalTotalAmt"));
		// Unpaid flowers cannot be given yet, so the server refuses the gift.
		assertEquals("鲜花数量不足，请先购买", Screens.post("app/show/saveGiveFlower.do", "userId", giver.getUserid(),
				"showId", showId, "num", "1").getString("msg"));
		// the payment platform's notice, which only a test sends here
		Screens.post("app/test/payOrder", "orderId", order.getString("orderId"), "paymentType", "1");

		// The giver is still App's user, so the detail screen gives from the giver's paid stock.
		ShowDetailActivity d = ShowTest.openDetail(showId);
		d.findViewById(R.id.iv_songhua).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_give) != null);
		clickInDialog(R.id.tv_give);
		Screens.waitFor(() -> "送花成功".equals(ShadowToast.getTextOfLatestToast()));

		FlowerActivity mine = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		// 2 bought minus 1 given leaves 1, and the sent tab counts 1.
		Screens.waitFor(() -> shows(mine.getWindow().getDecorView(), "现有数量：1"));
		assertTrue(shows(mine.getWindow().getDecorView(), "送出(1)"));
		App.getInstance().setInfo(receiver);
		FlowerActivity theirs = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		// The receiver's label has a space before the count, unlike the sender's, and is matched
		// exactly.
		Screens.waitFor(() -> shows(theirs.getWindow().getDecorView(), "收到 (1)"));
	}

	@Test
	public void receivedFlowersPullUpAddsTheNextPage() throws Exception {
		UserInfo receiver = Screens.loginNewUser();
		String showId = ShowTest.postShow(receiver, "海棠", "花开").getString("showId");
		UserInfo giver = Screens.loginNewUser();
		// Eleven paid flowers are given one at a time, making eleven received records.
		MoreShowTest.paidFlowers(giver, 11);
		for (int i = 0; i < 11; i++) Screens.post("app/show/saveGiveFlower.do", "userId", giver.getUserid(), "showId", showId, "num", "1");
		App.getInstance().setInfo(receiver);
		FlowerActivity flowers = Robolectric.buildActivity(FlowerActivity.class).setup().get();
		// pullUp returns the row count after pulling up; 11 means the list went past its first
		// page.
		assertEquals(11, MoreShowTest.pullUp(flowers, flowers.findViewById(R.id.common_pull_listView)));
	}

	@Test
	public void followedShopsPullUpAddsTheNextPage() {
		UserInfo me = Screens.loginNewUser();
		for (int i = 0; i < 11; i++) {
			// Each shop gets its own new owner, and me follows all 11.
			String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
			Screens.post("app/store/addStoreWatch", "storeId", storeId, "userid", me.getUserid());
		}
		App.getInstance().setInfo(me);
		FollowActivity follow = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("option", 0)).setup().get();
		// The fragment is attached asynchronously, so the test waits before taking the first one.
		Screens.waitFor(() -> !follow.getSupportFragmentManager().getFragments().isEmpty());
		ShopeFollerFragment shops = (ShopeFollerFragment) follow.getSupportFragmentManager().getFragments().get(0);
		assertEquals(11, MoreShowTest.pullUp(shops, shops.common_pull_listView));
	}
}
