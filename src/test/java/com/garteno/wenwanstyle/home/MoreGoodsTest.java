/*
 * Opens the screens behind the home tab's "more" entries from hand-built intents and checks what
 * each shows once its server replies arrive. The data comes from two sources: goods and subject
 * ids seeded on the test server, and shops and goods made per test through HomeData and
 * shopSelling. withText searches the laid-out view tree for a row showing a given text, so that a
 * test can click it. goodsNames reuses HomeTest.items to read the goods rows. Several tests then
 * follow a click to the next screen's intent and check its target and extras.
 */
package com.garteno.wenwanstyle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.RecommendGoodsActivity;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.greatproduct.ShowSpecialActivity;
import com.garteno.wenwanstyle.activity.greatproduct.StoreDetailActivity;
import com.garteno.wenwanstyle.activity.official.ClassifyofGoodsActivity;
import com.garteno.wenwanstyle.activity.official.OffGoodsListActivity;
import com.garteno.wenwanstyle.activity.recommall.RecommendSellerActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.garteno.wenwanstyle.entity.classify.GoodsInfo;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Screens opened from the home tab's "more" entries: official goods detail, recommended goods, subjects, sellers, classify. */
@RunWith(RobolectricTestRunner.class)
public class MoreGoodsTest {

	@BeforeClass
	public static void server() {
		// Runs once before the tests; the store() lookups below read the same server's rows.
		Screens.server();
	}

	private static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		// Extras come as key/value pairs, so the count must be even: ("goodsId", "301") puts one
		// string extra.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens a subject's screen as the home tab does: the subject (from the operator's seed) under "item". */
	private static <T extends Activity> T subject(Class<T> cls, String subjectId) {
		// The stored subject row is converted with fastjson into the entity the screens expect, so
		// the tests use the seeded subject as stored.
		SubjectListInfo item = Screens.server().store().find("subjects", "subjectId", subjectId).toJavaObject(SubjectListInfo.class);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra("item", item);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The first view under root (itself included) showing the text, or null; lays root out first. */
	private static View withText(ViewGroup root, String text) {
		// Lays the tree out 1080 wide and at most 1920 high so that children have sizes; each
		// recursive call measures its own group again.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 1080, root.getMeasuredHeight());
		// The match returned is the direct child of root that is or contains the text, so clicking
		// it clicks the whole row or cell; root itself is never compared, and a row holding the
		// matching TextView is returned rather than the TextView.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return child;
			if (child instanceof ViewGroup && withText((ViewGroup) child, text) != null) return child;
		}
		return null;
	}

	/** A new user's shop, renamed to a name no other test uses, with one goods of the second type; answers the storeId. */
	private static String shopSelling(String name, String secondType) {
		String storeId = HomeData.newShop(Screens.loginNewUser());
		// The fresh name makes the shop findable by text on the screens below.
		Screens.post("app/store/updateStoreName.do", "storeId", storeId, "storeName", name);
		HomeData.newGoods(storeId, name + "的宝贝", secondType, "21", "50");
		return storeId;
	}

	private static List<String> goodsNames(Activity screen, int id) {
		List<String> names = new ArrayList<>();
		// HomeTest.items leaves out the adapter's non-goods rows.
		for (GoodsInfo g : HomeTest.items(screen, id, GoodsInfo.class)) names.add(g.getGoodsName());
		return names;
	}

	@Test
	public void officialGoodsDetailAddsTheGoodsToTheCart() {
		UserInfo buyer = Screens.loginNewUser();
		OfficialdetailsActivity detail = open(OfficialdetailsActivity.class, "goodsId", "301");
		// The description page is a web view, checked only for loading an https address.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://"));
		ImageView collect = detail.findViewById(R.id.collect_iv);
		Screens.waitFor(() -> collect.getDrawable() != null); // the goods detail has arrived
		// Clicked only after the detail has arrived, so the add-to-cart request is for goods 301.
		detail.findViewById(R.id.add_tv).performClick();
		Screens.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject cart = Screens.server().store().find("carts", "userid", buyer.getUserid());
		assertNotNull(cart);
		assertEquals("301", cart.getString("goodsId"));
	}

	@Test
	public void recommendGoodsShowsGoodsOfTheUsersCustomTypes() {
		String storeId = HomeData.newShop(Screens.loginNewUser());
		// Two goods of different types: only liked shares the buyer's custom type, 132.
		String liked = "紫砂壶" + System.nanoTime() % 100000, other = "星月" + System.nanoTime() % 100000;
		HomeData.newGoods(storeId, liked, "132", "23", "90");
		HomeData.newGoods(storeId, other, "111", "21", "80");
		UserInfo buyer = Screens.loginNewUser();
		Screens.post("app/user/addUserCustomtype", "userid", buyer.getUserid(), "secondTypes", "132");
		RecommendGoodsActivity more = open(RecommendGoodsActivity.class, "type_name", "推荐更多");
		Screens.waitFor(() -> goodsNames(more, R.id.ptr_gridView).contains(liked));
		// Checked once the liked goods is shown, so the other goods is absent from the same loaded
		// list.
		assertFalse(goodsNames(more, R.id.ptr_gridView).contains(other));
	}

	@Test
	public void showSubjectShowsTheShowsOfItsType() {
		UserInfo author = Screens.loginNewUser();
		String name = "金刚菩提" + System.nanoTime() % 100000;
		JSONObject posted = Screens.multipart("app/show/addPicture", "userId", author.getUserid(), "name", name, "content", "品相好",
				"qualityId", "111", "styleId", "21", "@pageUrl", "cover.jpg", "@resUrl", "pic.jpg");
		// The whole reply serves as the failure message; status 0 is the success value the helpers
		// check.
		assertEquals(posted.toJSONString(), 0, posted.getIntValue("status"));
		JSONObject show = Screens.server().store().find("shows", "name", name);
		show.put("showtypeId", "511"); // the operator files it under 手串, the type of subject 43
		ShowSpecialActivity special = subject(ShowSpecialActivity.class, "43");
		ViewGroup grid = special.findViewById(R.id.gridlayout);
		View[] cell = new View[1];
		// Polls until a cell of the show grid shows the new show's name.
		Screens.waitFor(() -> (cell[0] = withText(grid, name)) != null);
		cell[0].performClick();
		Intent next = shadowOf(special).getNextStartedActivity();
		assertEquals(ShowDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen gets the stored showId under show_id.
		assertEquals(show.getString("showId"), next.getStringExtra("show_id"));
	}

	@Test
	public void shopSubjectShowsTheShopsOfItsClassify() {
		String zisha = shopSelling("紫砂坊" + System.nanoTime() % 100000, "131");
		String walnut = shopSelling("核桃铺" + System.nanoTime() % 100000, "121");
		StoreDetailActivity shops = subject(StoreDetailActivity.class, "42"); // 名家紫砂店铺展, classify 103 紫砂
		List<String> ids = new ArrayList<>();
		// Rebuilt on each poll until the 紫砂 shop appears; the walnut shop, of another type, must
		// then be absent from the same list.
		Screens.waitFor(() -> {
			ids.clear();
			for (StoreListByParamItem s : HomeTest.items(shops, R.id.list_stored, StoreListByParamItem.class)) ids.add(s.getStoreId());
			return ids.contains(zisha);
		});
		assertFalse(ids.contains(walnut));
	}

	@Test
	public void recommendSellerShowsCooperatingShopsThenShopsOfTheChosenType() {
		String partner = "合作商" + System.nanoTime() % 100000, zisha = "紫砂居" + System.nanoTime() % 100000;
		String partnerId = shopSelling(partner, "111");
		Screens.server().store().find("stores", "storeId", partnerId).put("storeCooperation", "1"); // the operator certifies it
		shopSelling(zisha, "131");
		RecommendSellerActivity sellers = Robolectric.buildActivity(RecommendSellerActivity.class).setup().get();
		ViewGroup rows = sellers.findViewById(R.id.linear);
		// Before any type is chosen, only the certified partner is listed, not the other new shop.
		Screens.waitFor(() -> withText(rows, partner) != null);
		assertNull(withText(rows, zisha));
		ViewGroup types = sellers.findViewById(R.id.cusom_swipe_view);
		View[] tile = new View[1];
		Screens.waitFor(() -> (tile[0] = withText(types, "紫砂")) != null);
		// Choosing the 紫砂 type replaces the rows: the 紫砂 shop appears and the partner leaves.
		tile[0].performClick();
		Screens.waitFor(() -> withText(rows, zisha) != null);
		assertNull(withText(rows, partner));
	}

	@Test
	public void classifyOfGoodsOpensTheOfficialGoodsOfASecondType() {
		ClassifyofGoodsActivity classify = Robolectric.buildActivity(ClassifyofGoodsActivity.class).setup().get();
		ViewGroup left = classify.findViewById(R.id.ll_text_type);
		View[] zisha = new View[1];
		// Waits for the left column to hold the 紫砂 entry; the click then goes to that entry's
		// first child.
		Screens.waitFor(() -> (zisha[0] = withText(left, "紫砂")) != null);
		((ViewGroup) zisha[0]).getChildAt(0).performClick();
		AdapterView<?> grid = classify.findViewById(R.id.gv_type);
		// The chosen type fills the grid with no wait: 紫砂壶 is its first item.
		assertEquals("紫砂壶", ((GoodsClassifyListEntity) grid.getAdapter().getItem(0)).getClassifyName());
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = shadowOf(classify).getNextStartedActivity();
		assertEquals(OffGoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("131", next.getStringExtra("type_id"));
		// getBooleanExtra's default of false makes this check fail when the isDetial extra is
		// missing.
		assertTrue(next.getBooleanExtra("isDetial", false));
	}
}
