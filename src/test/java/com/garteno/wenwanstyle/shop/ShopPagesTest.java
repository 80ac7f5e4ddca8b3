/*
 * Checks the three shop home formats and the shop detail screen as a buyer sees them. Each test
 * first creates the owner's shop, custom types and goods through ShopData, then logs in another
 * user before opening any page. Pages get the storeId under the "item" extra, and because their
 * content comes from the server, each check polls with Screens.waitFor until the expected text
 * shows. A pull-up is made by calling the activity's OnRefreshListener2 directly, and store rows
 * are read back through Screens.server().store() to confirm follows and pictures.
 */
package com.garteno.wenwanstyle.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.FollowActivity;
import com.garteno.wenwanstyle.activity.shop.ShopDetailActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** A shop's pages as a buyer sees them, with a shop, custom types and goods made through the server. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

	/**
	 * Calls Screens.server() once before the class's tests; the result is dropped.
	 */
	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Reads the shop's name from its stores row, so checks can look for whatever name the shop was
	 * created with.
	 */
	private static String storeName(String storeId) {
		return Screens.server().store().find("stores", "storeId", storeId).getString("storeName");
	}

	/**
	 * Builds and fully sets up a shop page with the storeId under the "item" extra.
	 */
	private static <T extends Activity> T open(Class<T> c, String storeId) {
		return Robolectric.buildActivity(c, new Intent().putExtra("item", storeId)).setup().get();
	}

	/**
	 * Text of the follow button tv_right, which is "关注" or "已关注" in these tests.
	 */
	private static String right(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_right)).getText().toString();
	}

	@Test
	public void eachFormatShowsTheShopAndItsGoodsAndCustomTypesNarrowThem() {
		// The owner makes two custom types and two goods, with only 菩提手串 filed under 手串. The
		// second login makes the pages be seen by a buyer.
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		String bracelets = ShopData.newCustomType(storeId, "手串");
		ShopData.newCustomType(storeId, "核桃");
		ShopData.newGoods(storeId, "菩提手串", "100", bracelets);
		ShopData.newGoods(storeId, "狮子头核桃", "80", "");
		Screens.loginNewUser();
		String name = storeName(storeId);
		// Each format must list the shop name and both goods, and must open its types drawer.
		for (Class<? extends Activity> c : Arrays.asList(ShopHomeType1Activity.class,
				ShopHomeType2Activity.class, ShopHomeType3Activity.class)) {
			Activity a = open(c, storeId);
			Screens.waitFor(() -> ShopData.shows(a, name) && ShopData.shows(a, "菩提手串") && ShopData.shows(a, "狮子头核桃"));
			a.findViewById(R.id.tv_item_nav_type).performClick(); // the type button opens the types drawer
			// Runs the click's posted work before the drawer's slide is stepped.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
			drawer.computeScroll(); // the slide's step a drawn frame takes (Robolectric draws none); it ends on the looper
			ShadowLooper.idleMainLooper();
			// The format's name is the assertion message, so a failure names the format.
			assertTrue(c.getSimpleName(), drawer.isDrawerOpen(Gravity.LEFT));
		}
		ShopHomeType1Activity a = open(ShopHomeType1Activity.class, storeId);
		ListView types = a.findViewById(R.id.listView_type);
		Screens.waitFor(() -> ShopData.shows(types, "手串") && ShopData.shows(a, "狮子头核桃"));
		tap(types, "手串");
		// Tapping 手串 narrows the goods: untyped 狮子头核桃 disappears while 菩提手串 stays.
		Screens.waitFor(() -> !ShopData.shows(a, "狮子头核桃") && ShopData.shows(a, "菩提手串"));
	}

	/**
	 * Clicks each child row showing the text; only rows already laid out as children of the list
	 * are searched.
	 */
	private static void tap(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (ShopData.shows(list.getChildAt(i), text)) list.getChildAt(i).performClick();
		}
	}

	@Test
	public void pagesOfAChosenTypeStayInThatType() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		String beads = ShopData.newCustomType(storeId, "手串");
		ShopData.newGoods(storeId, "核桃", "80", "");
		// One untyped 核桃 and then eleven 手串1 to 手串11 under 手串 make twelve goods, so all goods span
		// two pages of ten.
		for (int i = 1; i <= 11; i++) ShopData.newGoods(storeId, "手串" + i, "100", beads);
		Screens.loginNewUser();
		for (Class<? extends Activity> c : Arrays.asList(ShopHomeType1Activity.class,
				ShopHomeType2Activity.class, ShopHomeType3Activity.class)) {
			Activity a = open(c, storeId);
			ListView types = a.findViewById(R.id.listView_type);
			// Each format is its own pull-to-refresh listener, so a pull-up is made by calling it
			// with a null view.
			PullToRefreshBase.OnRefreshListener2<?> grid = (PullToRefreshBase.OnRefreshListener2<?>) a;
			// Page one of all goods, newest first as the waits show, holds 手串11 down to 手串2.
			Screens.waitFor(() -> ShopData.shows(types, "手串") && ShopData.shows(a, "手串2"));
			grid.onPullUpToRefresh(null); // page 2 of all goods: 手串1, 核桃
			Screens.waitFor(() -> ShopData.shows(a, "核桃"));
			tap(types, "手串");
			// Choosing 手串 reloads page one of that type only: 手串11 down to 手串2, with no 核桃.
			Screens.waitFor(() -> !ShopData.shows(a, "核桃") && ShopData.shows(a, "手串11"));
			grid.onPullUpToRefresh(null);
			Screens.waitFor(() -> ShopData.shows(a, "手串1"));
			// Page two must bring 手串1 and still no 核桃, so paging keeps the chosen type.
			assertFalse(c.getSimpleName(), ShopData.shows(a, "核桃"));
		}
	}

	@Test
	public void secondFormatPullsUpTheLastGoodsOfAShopWithMoreTypesThanGoods() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		// Twelve custom types against eleven goods: the type list holds more entries than the
		// goods' first page.
		for (int i = 1; i <= 12; i++) ShopData.newCustomType(storeId, "类" + i);
		for (int i = 1; i <= 11; i++) ShopData.newGoods(storeId, "核桃" + i, "80", "");
		Screens.loginNewUser();
		ShopHomeType2Activity a = open(ShopHomeType2Activity.class, storeId);
		ListView types = a.findViewById(R.id.listView_type);
		// Waits for all 12 types and for 核桃2, the last of page one's ten (核桃11 down to 核桃2).
		Screens.waitFor(() -> types.getAdapter().getCount() == 12 && ShopData.shows(a, "核桃2"));
		a.onPullUpToRefresh(null);
		// The pull-up must bring 核桃1, the only good on page two.
		Screens.waitFor(() -> ShopData.shows(a, "核桃1"));
	}

	@Test
	public void goodsDetailShowsItsPicturesAndLeadsToTheShop() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		// The good carries two pictures, a.jpg and b.jpg.
		String goodsId = ShopData.newGoods(storeId, "黄花梨手串", "360", "", "a.jpg", "b.jpg");
		Screens.loginNewUser();
		UnOfficialdetailsActivity d = Robolectric.buildActivity(UnOfficialdetailsActivity.class,
				new Intent().putExtra("goodsId", goodsId)).setup().get();
		// The price shows with a ￥ prefix.
		Screens.waitFor(() -> ShopData.shows(d, "黄花梨手串") && ShopData.shows(d, "￥360"));
		ViewGroup kanner = (ViewGroup) ((ViewGroup) d.findViewById(R.id.linear_kanner)).getChildAt(0);
		// The banner's first child holds a ViewPager whose adapter has one page per picture, two
		// here.
		assertEquals(2, ((ViewPager) kanner.getChildAt(0)).getAdapter().getCount());
		d.findViewById(R.id.dianpu_bt).performClick();
		Intent home = shadowOf(d).getNextStartedActivity();
		assertEquals(ShopHomeType1Activity.class.getName(), home.getComponent().getClassName());
		// The shop button starts the first format with the good's storeId under "item".
		assertEquals(storeId, home.getStringExtra("item"));
	}

	@Test
	public void followingAndUnfollowingShowOnTheNextOpenAndInTheFollowsList() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		UserInfo buyer = Screens.loginNewUser();
		ShopHomeType2Activity a = open(ShopHomeType2Activity.class, storeId);
		// A new buyer sees 关注 once the follow state has loaded.
		Screens.waitFor(() -> "关注".equals(right(a)));
		a.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> "已关注".equals(right(a)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

		ShopHomeType2Activity b = open(ShopHomeType2Activity.class, storeId);
		// A page opened later keeps the follow, and a 1 shows on it.
		Screens.waitFor(() -> "已关注".equals(right(b)) && ShopData.shows(b, "1"));
		// the follower's "follows" list, shops tab
		FollowActivity follows = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("option", 0)).setup().get();
		// The shops tab (option 0) lists the followed shop, and its label counts 商家(1).
		Screens.waitFor(() -> ShopData.shows(follows, storeName(storeId)) && ShopData.shows(follows, "商家(1)"));

		b.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> "关注".equals(right(b)));
		ShopHomeType1Activity c = open(ShopHomeType1Activity.class, storeId);
		Screens.waitFor(() -> "关注".equals(right(c)));
		// After unfollowing from b, another format shows 关注 again, and no storeWatches row is left
		// for the shop.
		assertEquals(0, Screens.server().store().where("storeWatches", "storeId", storeId).size());
		// the owner may not follow the own shop
		String owner = Screens.server().store().find("stores", "storeId", storeId).getString("userid");
		// A follow posted directly with the owner's userid is refused, and the reason is read from
		// msg.
		assertEquals("不能关注自己的店铺", Screens.post("app/store/addStoreWatch", "storeId", storeId, "userid", owner).getString("msg"));
	}

	@Test
	public void aVisitorWhoLogsInFromTheShopPageFollowsIt() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		for (Class<? extends Activity> c : Arrays.asList(ShopHomeType1Activity.class,
				ShopHomeType2Activity.class, ShopHomeType3Activity.class)) {
			App.getInstance().remove(); // a visitor not logged in
			Activity a = open(c, storeId);
			int follow = c == ShopHomeType1Activity.class ? R.id.right : R.id.tv_right; // the first sits in the title bar
			Screens.waitFor(() -> "关注".equals(right(a)));
			a.findViewById(follow).performClick();
			// A follow without a login starts LoginActivity.
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			Screens.loginNewUser(); // logs in there and comes back
			a.findViewById(follow).performClick();
			// After the login, the same button follows the shop.
			Screens.waitFor(() -> "已关注".equals(right(a)));
		}
		// Three formats, each followed by a new visitor, leave three storeWatches rows.
		assertEquals(3, Screens.server().store().where("storeWatches", "storeId", storeId).size());
	}

	@Test
	public void tappingContactBeforeTheShopHasLoadedDoesNotCrash() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		Screens.loginNewUser();
		// Contact views paired by index with the class list below, one per format.
		int[] contact = {R.id.tv_connect, R.id.storeHead, R.id.im_connect_pic};
		int i = 0;
		for (Class<? extends Activity> c : Arrays.asList(ShopHomeType1Activity.class,
				ShopHomeType2Activity.class, ShopHomeType3Activity.class)) {
			// Only create() is run, so the store reply is still pending when the contact view is
			// tapped.
			Activity a = Robolectric.buildActivity(c, new Intent().putExtra("item", storeId)).create().get();
			a.findViewById(contact[i++]).performClick(); // the store's reply has not come yet
			Screens.waitFor(() -> ReflectionHelpers.getField(a, "info") != null); // it lands here, not in a later test
		}
	}

	@Test
	public void shopDetailShowsStoredPicturesAndDescription() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "店内一角", "@storeImg", "a.jpg");
		Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "柜台", "@storeImg", "b.jpg");
		// Two captioned pictures and a shop description are saved through direct server calls.
		Screens.post("app/store/updateStoreDescription.do", "storeId", storeId, "description", "三十年老店");
		// A picture with an empty description is refused with the same message the seller screen
		// toasts.
		assertEquals("请输入图片描述", Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "",
				"@storeImg", "c.jpg").getString("msg"));
		Screens.loginNewUser();
		ShopDetailActivity d = Robolectric.buildActivity(ShopDetailActivity.class,
				new Intent().putExtra("storeId", storeId)).setup().get();
		Screens.waitFor(() -> ShopData.shows(d, "相册（2）") && ShopData.shows(d, "三十年老店"));
		// The detail screen counts two pictures; the refused upload did not add a third.
		assertFalse(ShopData.shows(d, "相册（3）"));
	}
}
