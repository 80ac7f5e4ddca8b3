/*
 * Applies to the seeded activity 52 through its detail screen. signUp clicks 立即报名 until the detail
 * has loaded, chooseNewerGoods picks goods on ChooseBabyActivity and hands its result back, fill
 * enters the form, and submit confirms and answers the reply toast. Each test makes a shop user
 * with goods through DiscoverData, logs in, and checks the activityApplies rows and goods flags
 * the server stored. The apply screen is built from the intent signUp captured, so signUp always
 * runs first.
 */
package com.garteno.wenwanstyle.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.huodong.ChooseBabyActivity;
import com.garteno.wenwanstyle.activity.huodong.HuoDApplyActivity;
import com.garteno.wenwanstyle.activity.huodong.MovableActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kankan.wheel.widget.WheelView;

/** Applying to the seeded discount activity 52 (minimum 8折) from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyTest {

	/**
	 * Runs Screens.server() once, before any test of the class.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** The activity's detail screen; once its detail has arrived, 立即报名 is clicked and what it did is answered. */
	private static MovableActivity signUp(Intent[] started) {
		// isDetail true with activityId 52 opens the detail form of the screen.
		Intent open = new Intent().putExtra("activityId", "52").putExtra("isDetail", true);
		MovableActivity movable = Robolectric.buildActivity(MovableActivity.class, open).setup().get();
		// The detail page must load its web view over https.
		assertTrue(shadowOf((WebView) movable.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://"));
		// Each poll clears the toast and pending intents, clicks, and stops when a screen was
		// started or the toast is anything but 活动已失效，无法报名; a refusal such as the shop-only toast
		// therefore also ends the wait, with started[0] left null.
		Screens.waitFor(() -> {
			ShadowToast.reset();
			shadowOf(movable).clearNextStartedActivities();
			movable.findViewById(R.id.ll_registration).performClick();
			started[0] = shadowOf(movable).getNextStartedActivity();
			return started[0] != null || !"活动已失效，无法报名".equals(ShadowToast.getTextOfLatestToast());
		});
		return movable;
	}

	private static void fill(HuoDApplyActivity apply) {
		((EditText) apply.findViewById(R.id.username_et)).setText("张卖家");
		((EditText) apply.findViewById(R.id.phone_et)).setText("13900000000");
		((EditText) apply.findViewById(R.id.activity_content)).setText("本店专营黄花梨");
	}

	/** Clicks 提交, confirms the dialog and answers the toast the reply shows. */
	private static String submit(HuoDApplyActivity apply) {
		// Reset first so the wait below can only end on the toast this submit causes.
		ShadowToast.reset();
		apply.findViewById(R.id.right).performClick();
		// The newest dialog is the confirm dialog, and tv_right confirms it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks the newer of the shop's two goods (越南沉香手串) on ChooseBabyActivity and hands it back. */
	private static void chooseNewerGoods(HuoDApplyActivity apply) {
		shadowOf(apply).clearNextStartedActivities();
		apply.findViewById(R.id.choose_ll).performClick();
		Intent pick = shadowOf(apply).getNextStartedActivity();
		ChooseBabyActivity choose = Robolectric.buildActivity(ChooseBabyActivity.class, pick).setup().get();
		GridView grid = ((PullToRefreshGridView) choose.findViewById(R.id.common_pull_gridView)).getRefreshableView();
		// Both of the shop's goods must be listed; row 0 must be the one published last.
		Screens.waitFor(() -> grid.getCount() == 2);
		assertEquals("越南沉香手串", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_show_title)).getText().toString());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_item_view).performClick();
		choose.findViewById(R.id.right).performClick();
		// ChooseBabyActivity must finish with result code 1; that result and its intent are then
		// delivered back to the apply screen as the answer to the pick request.
		assertEquals(1, shadowOf(choose).getResultCode());
		shadowOf(apply).receiveResult(pick, 1, shadowOf(choose).getResultIntent());
		assertEquals("已选择1款", ((TextView) apply.findViewById(R.id.goodsNum)).getText().toString());
	}

	/**
	 * A shop user applies with one chosen goods at the default discount; the apply is stored once,
	 * the goods is flagged, and a second submit is refused.
	 */
	@Test
	public void applyWithOwnGoodsIsStoredOnce() {
		String phone = DiscoverData.newPhoneUser(), userid = DiscoverData.userid(phone);
		String storeId = DiscoverData.newShop(userid);
		DiscoverData.newGoods(storeId, "海南黄花梨手串");
		String goodsId = DiscoverData.newGoods(storeId, "越南沉香手串");
		DiscoverData.loginAt(phone, 39.9, 116.4);

		Intent[] started = new Intent[1];
		signUp(started);
		assertEquals(HuoDApplyActivity.class.getName(), started[0].getComponent().getClassName());
		HuoDApplyActivity apply = Robolectric.buildActivity(HuoDApplyActivity.class, started[0]).setup().get();
		// The form starts at 8折, the activity's minimum.
		assertEquals("8折", ((TextView) apply.findViewById(R.id.text_zhekou)).getText().toString());

		chooseNewerGoods(apply);

		fill(apply);
		assertEquals("报名成功，请等待审核", submit(apply));
		// Success must also start MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
		List<JSONObject> applies = Screens.server().store().where("activityApplies", "userid", userid);
		assertEquals(1, applies.size());
		assertEquals(goodsId, applies.get(0).getString("objectIds"));
		// At the default 8折 the stored discount is "0.8".
		assertEquals("0.8", applies.get(0).getString("discount"));
		// The chosen goods must be flagged isActivity "1".
		assertEquals("1", Screens.server().store().find("goods", "goodsId", goodsId).getString("isActivity"));

		// Submitting the same form again must be refused, leaving one stored row.
		assertEquals("您已报名该活动，请勿重复报名", submit(apply));
		assertEquals(1, Screens.server().store().where("activityApplies", "userid", userid).size());
	}

	@Test
	public void discountPickedOnTheWheelIsSent() {
		String phone = DiscoverData.newPhoneUser(), userid = DiscoverData.userid(phone);
		String storeId = DiscoverData.newShop(userid);
		DiscoverData.newGoods(storeId, "海南黄花梨手串");
		DiscoverData.newGoods(storeId, "越南沉香手串");
		DiscoverData.loginAt(phone, 39.9, 116.4);
		Intent[] started = new Intent[1];
		signUp(started);
		HuoDApplyActivity apply = Robolectric.buildActivity(HuoDApplyActivity.class, started[0]).setup().get();
		chooseNewerGoods(apply);

		apply.findViewById(R.id.zhe_ll).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wheel_discount)).setCurrentItem(1);
		wheel.findViewById(R.id.tv_bt2).performClick();
		assertEquals("9折", ((TextView) apply.findViewById(R.id.text_zhekou)).getText().toString());
		fill(apply);
		assertEquals("报名成功，请等待审核", submit(apply));
		// A discount picked on the wheel is stored as "9", unlike the "0.8" stored when the
		// default 8折 is kept.
		assertEquals("9", Screens.server().store().find("activityApplies", "userid", userid).getString("discount"));
	}

	@Test
	public void refusedWithoutShopOrWithNothingChosen() {
		// A fresh user without a shop.
		Screens.loginNewUser();
		Intent[] started = new Intent[1];
		signUp(started);
		// No screen starts; signUp's wait ended because the shop-only toast differs from the
		// expired one.
		assertEquals(null, started[0]);
		assertEquals("只有店铺用户才可以报名此活动！", ShadowToast.getTextOfLatestToast());

		String phone = DiscoverData.newPhoneUser();
		DiscoverData.newShop(DiscoverData.userid(phone));
		DiscoverData.loginAt(phone, 39.9, 116.4);
		// The same array is reused; signUp overwrites its slot.
		signUp(started);
		HuoDApplyActivity apply = Robolectric.buildActivity(HuoDApplyActivity.class, started[0]).setup().get();
		fill(apply);
		ShadowToast.reset();
		// Without chosen goods, the toast is read right after the click, with no wait.
		apply.findViewById(R.id.right).performClick();
		assertEquals("请选择宝贝", ShadowToast.getTextOfLatestToast());
	}
}
