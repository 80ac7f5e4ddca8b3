/*
 * Drives seller screens under Robolectric and checks both what they show and the rows the server
 * stores. Each test logs in a fresh user and builds every next screen from the Intent the previous
 * one started. Picks come back in one of two ways: through newIntent on a kept ActivityController,
 * or through receiveResult for screens started for a result. The helpers open and tapRow poll with
 * Screens.waitFor, because clicks and list rows may wait on server replies. seller and console set
 * up the logged-in shop owner and the management screen that several tests begin from.
 */
package com.garteno.wenwanstyle.shop;

import static com.garteno.wenwanstyle.shop.SellerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.WebViewActivity;
import com.garteno.wenwanstyle.activity.mine.IdentificationActivity;
import com.garteno.wenwanstyle.activity.mine.shop.IdentificationStoreActivity;
import com.garteno.wenwanstyle.activity.mine.shop.OpenShopActivity;
import com.garteno.wenwanstyle.activity.mine.shop.PersonalStoreActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.AddCowryActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ImageActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShopDetailActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShopManagerActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShowImageActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.StoreDetailsActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.Stuff1Activity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.StuffActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.StuffTowActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.StyleActivity;
import com.garteno.wenwanstyle.activity.shop.LetUsCooperatActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.entity.mine.MineInfo;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.Serializable;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** More seller screens: the personal shop, authentication, the goods pickers, shop pictures, cooperation. */
@RunWith(RobolectricTestRunner.class)
public class MoreSellerTest {

	/**
	 * Calls Screens.server() once before the class's tests; the result is dropped, and tests fetch
	 * it again whenever they read the store.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/** Clicks a view until the screen has started the next one (the click may wait for a reply), and answers it. */
	private static Intent open(Activity from, int click) {
		shadowOf(from).clearNextStartedActivities(); // screens started earlier (pictures) are not the answer
		// The click is repeated on every poll until a started activity is queued, so a click that
		// comes before the screen is ready is simply tried again.
		Screens.waitFor(() -> {
			from.findViewById(click).performClick();
			return shadowOf(from).peekNextStartedActivity() != null;
		});
		// Pops the first queued Intent, so a later open or getNextStartedActivity on the same
		// activity sees the one after it.
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void openingPersonalShopWithIdPictures() {
		UserInfo me = Screens.loginNewUser();
		OpenShopActivity open = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
		// line1 on the open-shop screen leads to the personal shop form, which is built from the
		// Intent the app started so it gets the app's extras.
		PersonalStoreActivity form = Robolectric.buildActivity(PersonalStoreActivity.class, open(open, R.id.line1)).setup().get();
		type(form, R.id.ed_name, "张个人");
		type(form, R.id.ed_idcard, "110101199001011234");
		// With a name and an ID number but no pictures, commit is refused and the toast asks for
		// the ID pictures.
		form.findViewById(R.id.bt_commit).performClick();
		assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
		// Both ID picture slots are filled before the second commit.
		ShopData.pickPhoto(form, R.id.iv_pic_card);
		ShopData.pickPhoto(form, R.id.iv_pic_card1);
		form.findViewById(R.id.bt_commit).performClick();
		// The form finishes only after the server answered, so the stored row can be read right
		// after the wait.
		Screens.waitFor(form::isFinishing);

		// Finds the new shop by the user's id; storeType "1" and an http image URL show that a
		// personal shop was posted with uploaded pictures.
		JSONObject shop = Screens.server().store().find("stores", "userid", me.getUserid());
		assertEquals("1", shop.getString("storeType"));
		assertEquals("张个人", shop.getString("realName"));
		assertTrue(shop.getString("handleIdentityImg").startsWith("http"));
		// the shop opened, the form now shows its state read-only
		OpenShopActivity again = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
		PersonalStoreActivity shown = Robolectric.buildActivity(PersonalStoreActivity.class, open(again, R.id.line1)).setup().get();
		// The same entry now opens the form read-only: the opened notice shows and commit is gone.
		assertTrue(ShopData.shows(shown, "个人店铺已开通"));
		assertEquals(View.GONE, shown.findViewById(R.id.bt_commit).getVisibility());
	}

	@Test
	public void applyingForAuthenticationShowsItUnderReview() {
		UserInfo me = Screens.loginNewUser();
		// The shop is made directly through ShopData, so the user already owns one when line3
		// opens the authentication form.
		String storeId = ShopData.newShop(me.getUserid());
		OpenShopActivity open = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
		IdentificationStoreActivity form = Robolectric.buildActivity(IdentificationStoreActivity.class, open(open, R.id.line3)).setup().get();
		// Before any application, the form shows the not-authenticated notice.
		assertTrue(ShopData.shows(form, "未认证，可申请认证商户"));
		type(form, R.id.ed_name, "张认证");
		type(form, R.id.ed_phone, "12345");
		form.findViewById(R.id.bt_commit).performClick();
		// A five-digit phone is rejected with a toast, and the form stays open for the 11-digit
		// number below.
		assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_phone, "13912345678");
		form.findViewById(R.id.bt_commit).performClick();
		Screens.waitFor(form::isFinishing);
		JSONObject shop = Screens.server().store().find("stores", "storeId", storeId);
		// authType "1" and the stored phone on the shop row are what the commit sent.
		assertEquals("1", shop.getString("authType"));
		assertEquals("13912345678", shop.getString("subscribePhone"));

		// 我要认证 now leads to the application under review, read-only
		IdentificationActivity auth = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
		// The authentication screen loads an https page into its WebView; its btn_commit then
		// opens the form again.
		assertTrue(shadowOf((WebView) auth.findViewById(R.id.wb)).getLastLoadedUrl().startsWith("https://"));
		IdentificationStoreActivity shown = Robolectric.buildActivity(IdentificationStoreActivity.class, open(auth, R.id.btn_commit)).setup().get();
		// Reopened, the form shows the review state, keeps the submitted name and hides commit.
		assertTrue(ShopData.shows(shown, "认证审核中"));
		assertEquals("张认证", ((EditText) shown.findViewById(R.id.ed_name)).getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.bt_commit).getVisibility());
	}

	/** The TextView under v showing exactly this text. */
	private static View text(View v, String text) {
		// Depth-first search that returns v itself if it is a TextView whose text matches exactly;
		// otherwise it returns the first match among the children in child order, or null when
		// nothing under v matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = text(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Taps the list row showing this text: on its ll_layout where the row listens, else as a list item. */
	private static void tapRow(Activity a, String name) {
		// Polls until the text appears, since list rows come from a server reply, and then
		// searches again to get the view.
		Screens.waitFor(() -> text(a.getWindow().getDecorView(), name) != null);
		View v = text(a.getWindow().getDecorView(), name);
		while (v.getId() != R.id.ll_layout && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
		// The climb above stops at the first ll_layout or direct child of a ListView. An ll_layout
		// with its own listener takes the click itself; otherwise the climb goes on to the
		// ListView's child, and the list's item listener is fired.
		if (v.getId() == R.id.ll_layout && v.hasOnClickListeners()) {
			v.performClick();
		} else {
			while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
			ListView list = (ListView) v.getParent();
			// getPositionForView gives the row's adapter position; 0 is passed as the item id.
			list.performItemClick(v, list.getPositionForView(v), 0);
		}
	}

	/** A seller logged in with a personal shop; answers its storeId. */
	private static String seller() {
		UserInfo me = Screens.loginNewUser();
		String storeId = ShopData.newShop(me.getUserid());
		// The storeId is set on the logged-in UserInfo and on a new MineInfo placed on App; every
		// other MineInfo field stays unset.
		me.setStoreId(storeId);
		MineInfo mine = new MineInfo();
		mine.setStoreId(storeId);
		App.getInstance().setMineInfo(mine);
		return storeId;
	}

	/**
	 * Opens shop management for the store and waits until the stored shop name shows, so its reply
	 * has been applied before a test clicks anything there.
	 */
	private static ShopManagerActivity console(String storeId) {
		ShopManagerActivity console = Robolectric.buildActivity(ShopManagerActivity.class,
				new Intent().putExtra("id", storeId)).setup().get();
		String name = Screens.server().store().find("stores", "storeId", storeId).getString("storeName");
		Screens.waitFor(() -> ShopData.shows(console, name));
		return console;
	}

	@Test
	public void addingGoodsPicksMaterialAndStyleFromTheServersLists() {
		seller();
		// The controller is kept because picks are delivered to this same activity through
		// newIntent, not to a new instance.
		ActivityController<AddCowryActivity> c = Robolectric.buildActivity(AddCowryActivity.class,
				new Intent().putExtra("type", 1)).setup();
		AddCowryActivity add = c.get();
		// ll_stuff opens the first-level material list; tapping 手串 there starts the second level
		// at once, so it is read without waiting.
		StuffActivity kinds = Robolectric.buildActivity(StuffActivity.class, open(add, R.id.ll_stuff)).setup().get();
		tapRow(kinds, "手串");
		StuffTowActivity sub = Robolectric.buildActivity(StuffTowActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
		tapRow(sub, "小叶紫檀");
		Intent back = shadowOf(sub).getNextStartedActivity();
		// The second level answers by starting AddCowryActivity with the pick in the Intent, not
		// through setResult.
		assertEquals(AddCowryActivity.class.getName(), back.getComponent().getClassName());
		c.newIntent(back); // AddCowryActivity is singleTask: the pick comes back to the open form
		assertEquals("小叶紫檀", ((TextView) add.findViewById(R.id.tv_material)).getText().toString());
		// Reads the private mStuff field; "101" is the id that the class test below stores for 手串.
		assertEquals("101", ReflectionHelpers.<com.garteno.wenwanstyle.entity.mine.Stuff>getField(add, "mStuff").getGoodsClassifyId1());

		// The style picker follows the same pattern: its pick starts AddCowryActivity and is
		// delivered through newIntent.
		StyleActivity styles = Robolectric.buildActivity(StyleActivity.class, open(add, R.id.ll_style)).setup().get();
		tapRow(styles, "雅致");
		c.newIntent(shadowOf(styles).getNextStartedActivity());
		assertEquals("雅致", ((TextView) add.findViewById(R.id.tv_model)).getText().toString());
	}

	@Test
	public void choosingTheShopsMainClassesAtMostThree() {
		String storeId = seller();
		// The console's top-right button opens the shop details.
		StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class,
				open(console(storeId), R.id.tv_right_top)).setup().get();
		details.findViewById(R.id.ll_product).performClick();
		// ll_product starts the class picker for a result; the IntentForResult keeps the request
		// Intent needed to hand the result back later.
		ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
		Stuff1Activity classes = Robolectric.buildActivity(Stuff1Activity.class, pick.intent).setup().get();
		// Waits for 紫砂 so that the server's list is loaded before anything is tapped or confirmed.
		Screens.waitFor(() -> ShopData.shows(classes, "紫砂"));
		classes.findViewById(R.id.right).performClick();
		// Confirming with no class picked is refused with a toast.
		assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
		tapRow(classes, "手串");
		tapRow(classes, "紫砂");
		classes.findViewById(R.id.right).performClick();
		Screens.waitFor(classes::isFinishing);
		// The two picks are saved as their ids joined by a comma: 手串 and 紫砂 give "101,103".
		assertEquals("101,103", Screens.server().store().find("stores", "storeId", storeId).getString("primaryClassify"));
		// Robolectric does not deliver results by itself, so the picker's result code and Intent
		// are passed to details by hand.
		shadowOf(details).receiveResult(pick.intent, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		// Details lists each class name followed by a space, a trailing one included.
		assertEquals("手串 紫砂 ", ((TextView) details.findViewById(R.id.tv_username1)).getText().toString());
	}

	@Test
	public void addingAndEditingAShopPicture() {
		String storeId = seller();
		ShopDetailActivity album = Robolectric.buildActivity(ShopDetailActivity.class,
				open(console(storeId), R.id.ll_shop_details)).setup().get();
		// The album title counts pictures, and a new shop starts at 相册（0）.
		Screens.waitFor(() -> ShopData.shows(album, "相册（0）"));
		album.findViewById(R.id.iv_iamge_add).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		// The add icon starts the image picker for a result.
		assertEquals(ImageActivity.class.getName(), pick.intent.getComponent().getClassName());
		ArrayList<Image> list = new ArrayList<>();
		Image image = new Image();
		image.setPath(ShopData.picture().getPath());
		list.add(image);
		// The picker's answer is built here: an ArrayList of one Image at a local picture, sent
		// under "data" with ImageActivity.RESULT as the result code.
		shadowOf(album).receiveResult(pick.intent, ImageActivity.RESULT, new Intent().putExtra("data", (Serializable) list));
		// Once the album receives the pick, it starts the describing screen.
		ShowImageActivity add = Robolectric.buildActivity(ShowImageActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.tv_commit).performClick();
		// Commit without a description is refused with a toast.
		assertEquals("请输入图片描述", ShadowToast.getTextOfLatestToast());
		type(add, R.id.ed_name, "店面一角");
		add.findViewById(R.id.tv_commit).performClick();
		Screens.waitFor(add::isFinishing);
		JSONObject row = Screens.server().store().find("storeImgs", "storeId", storeId);
		// The storeImgs row holds an http URL, so the picture was uploaded.
		assertTrue(row.getString("stroeImgSrc").startsWith("http"));

		ShopDetailActivity album2 = Robolectric.buildActivity(ShopDetailActivity.class,
				open(console(storeId), R.id.ll_shop_details)).setup().get();
		// A fresh album screen waits for both the new count of 1 and the description.
		Screens.waitFor(() -> ShopData.shows(album2, "相册（1）") && ShopData.shows(album2, "店面一角"));
		View item = text(album2.getWindow().getDecorView(), "店面一角");
		while (item.findViewById(R.id.iv_edit) == null) item = (View) item.getParent();
		// The climb above goes from the description text up to the nearest ancestor that contains
		// iv_edit, which is that item's edit icon.
		item.findViewById(R.id.iv_edit).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The edit icon opens a dialog, and its tv_bt1 leads to the editing screen.
		d.findViewById(R.id.tv_bt1).performClick();
		ShowImageActivity edit = Robolectric.buildActivity(ShowImageActivity.class, shadowOf(album2).getNextStartedActivity()).setup().get();
		// The edit screen comes prefilled with the stored description.
		assertEquals("店面一角", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());
		type(edit, R.id.ed_name, "柜台");
		edit.findViewById(R.id.tv_commit).performClick();
		Screens.waitFor(edit::isFinishing);
		// The stored content of the shop's picture row now reads 柜台.
		assertEquals("柜台", Screens.server().store().find("storeImgs", "storeId", storeId).getString("content"));
	}

	@Test
	public void visitorAsksToCooperateFromAShopPage() {
		String storeId = seller();
		// The console's ib_right starts the shop's public page in the first format.
		Intent home = open(console(storeId), R.id.ib_right);
		assertEquals(ShopHomeType1Activity.class.getName(), home.getComponent().getClassName());
		App.getInstance().remove(); // a visitor not logged in
		ShopHomeType1Activity page = Robolectric.buildActivity(ShopHomeType1Activity.class, home).setup().get();
		// The cooperation link is visible to a visitor who is not logged in.
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_renzheng_hezuo).getVisibility());
		LetUsCooperatActivity coop = Robolectric.buildActivity(LetUsCooperatActivity.class,
				open(page, R.id.tv_renzheng_hezuo)).setup().get();
		Intent agreement = open(coop, R.id.agree);
		// The agree link opens the web screen titled with the user agreement.
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("文玩派用户协议", agreement.getStringExtra("title_name"));
		coop.findViewById(R.id.commit).performClick();
		// Commit finishes the cooperation screen within the click itself, with no wait needed.
		assertTrue(coop.isFinishing());
	}
}
