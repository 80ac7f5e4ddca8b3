/*
 * Drives the home tab's search, ranking, subject, recommendation and seller-application screens
 * under Robolectric, against the server reached through Screens. Each test seeds users, shops and
 * goods through Screens and HomeData. It then opens a screen, either by clicking a home entry
 * (fromHome) or by building it from an intent (open). Screens.waitFor then polls until the
 * asynchronous replies have filled the views. The helper items reads typed rows out of a
 * pull-to-refresh adapter, and MoreGoodsTest uses it too. Suffixes taken from System.nanoTime keep
 * each test's names apart from rows that other tests leave on the same server.
 */
package com.garteno.wenwanstyle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.SearchActivity;
import com.garteno.wenwanstyle.activity.SearchGoodsResultActivity;
import com.garteno.wenwanstyle.activity.SearchStoresResultActivity;
import com.garteno.wenwanstyle.activity.WealthOrFindRestListActivity;
import com.garteno.wenwanstyle.activity.greatproduct.GreatProductActivity;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.activity.recommall.TuiJianHezuoActivity;
import com.garteno.wenwanstyle.entity.home.PopularGoodsInfos;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void server() {
		// Runs before any test of the class; the tests later read the same server's rows through
		// Screens.server().store().
		Screens.server();
	}

	/** Clicks a home-tab entry and answers the screen it opened (waiting for a reply it may need first). */
	private static Intent fromHome(int id) {
		// Each call builds and sets up a new MainActivity, so the recorded started activities come
		// only from this click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled; the wait ends at the
		// first recorded start, so a screen started only after a server reply is still caught.
		Screens.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Fails right here when the intent targets another screen, before anything is built from
		// it.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Items of the type shown by a pull-to-refresh list or grid (its loading rows left out). */
	static <T> List<T> items(Activity screen, int id, Class<T> type) {
		// The pull-to-refresh wrapper holds the real list or grid; its adapter can return non-data
		// rows, which the isInstance check drops, and a null adapter gives an empty list.
		Adapter a = ((AbsListView) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView()).getAdapter();
		List<T> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (type.isInstance(a.getItem(i))) out.add(type.cast(a.getItem(i)));
		}
		return out;
	}

	private static void search(SearchActivity screen, String word) {
		EditText info = screen.findViewById(R.id.info);
		info.setText(word);
		// Firing IME_ACTION_SEARCH on the box takes the same path as the keyboard's search key, so
		// the screen reads the text just set.
		info.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchListsExactlyTheMatchingGoodsThenShops() {
		UserInfo seller = Screens.loginNewUser();
		String storeId = HomeData.newShop(seller);
		// nanoTime % 100000 gives a suffix from 0 to 99999, e.g. 寻4711, so only this test's two
		// goods contain the word; 寻常蜜蜡 shares the first character but not the word and must not be
		// found.
		String word = "寻" + System.nanoTime() % 100000;
		HomeData.newGoods(storeId, word + "手串", "111", "21", "100");
		HomeData.newGoods(storeId, word + "核桃", "121", "22", "200");
		HomeData.newGoods(storeId, "寻常蜜蜡", "113", "21", "300");
		SearchActivity search = open(SearchActivity.class, fromHome(R.id.ll_search));

		// Two spaces count as no word: the screen shows the prompt toast and starts nothing.
		search(search, "  ");
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		search(search, word);
		SearchGoodsResultActivity goods = open(SearchGoodsResultActivity.class, shadowOf(search).getNextStartedActivity());
		// The wait ends only when the grid holds exactly two goods; the names are then compared as
		// a set, so the server's order is not checked.
		Screens.waitFor(() -> items(goods, R.id.ptr_gridView, PopularGoodsInfos.class).size() == 2);
		TreeSet<String> names = new TreeSet<>();
		for (PopularGoodsInfos g : items(goods, R.id.ptr_gridView, PopularGoodsInfos.class)) names.add(g.getGoodsName());
		assertEquals(new TreeSet<>(Arrays.asList(word + "手串", word + "核桃")), names);

		// Clicking choose before the next search makes it open the shop-result screen instead, as
		// the following open asserts.
		search.findViewById(R.id.choose).performClick();
		// The shop made by newShop is expected to carry the seller's nickname followed by 的店铺.
		String shopName = seller.getNickname() + "的店铺";
		search(search, seller.getNickname());
		SearchStoresResultActivity shops = open(SearchStoresResultActivity.class, shadowOf(search).getNextStartedActivity());
		Screens.waitFor(() -> items(shops, R.id.common_pull_listView, StoreListByParamItem.class).size() == 1);
		StoreListByParamItem shop = items(shops, R.id.common_pull_listView, StoreListByParamItem.class).get(0);
		assertEquals(shopName, shop.getStoreName());
		assertEquals("手串", shop.getPrimaryClassifyName());
	}

	@Test
	public void searchPullUpAddsTheNextMatches() {
		String storeId = HomeData.newShop(Screens.loginNewUser());
		// The 号 after the number keeps one run's names from being prefixes of another's: 页12号
		// never starts 页123号5, while 页12 would start 页1235.
		String word = "页" + System.nanoTime() % 100000 + "号";
		for (int i = 0; i < 12; i++) HomeData.newGoods(storeId, word + i, "111", "21", "100");
		// Builds the result screen directly with the search_key extra, skipping the search box.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchGoodsResultActivity.class).putExtra("search_key", word);
		SearchGoodsResultActivity goods = open(SearchGoodsResultActivity.class, intent);
		Screens.waitFor(() -> items(goods, R.id.ptr_gridView, PopularGoodsInfos.class).size() == 10);
		// Calls the screen's pull-up handler as a pull gesture would, asking for the next page.
		goods.onPullUpToRefresh(goods.findViewById(R.id.ptr_gridView));
		Screens.waitFor(() -> items(goods, R.id.ptr_gridView, PopularGoodsInfos.class).size() > 10);
		List<PopularGoodsInfos> shown = items(goods, R.id.ptr_gridView, PopularGoodsInfos.class);
		TreeSet<String> names = new TreeSet<>();
		for (PopularGoodsInfos g : shown) names.add(g.getGoodsName());
		// Twelve goods are two more than the first page of ten; 12 rows with 12 distinct names
		// shows that the second page appended only the two missing goods and repeated none.
		assertEquals(12, shown.size());
		assertEquals(12, names.size());
	}

	@Test
	public void storeSearchPullUpAddsTheNextShops() {
		String word = "铺" + System.nanoTime() % 100000 + "号";
		for (int i = 0; i < 12; i++) {
			// Each shop belongs to its own new user and is renamed word plus index, so the shop
			// search finds exactly these twelve.
			Screens.post("app/store/updateStoreName.do", "storeId", HomeData.newShop(Screens.loginNewUser()), "storeName", word + i);
		}
		SearchActivity search = open(SearchActivity.class, fromHome(R.id.ll_search));
		search.findViewById(R.id.choose).performClick();
		((EditText) search.findViewById(R.id.info)).setText(word);
		// Shop results fill this LinearLayout on the search screen itself.
		LinearLayout shops = search.findViewById(R.id.linear);
		search.onPullDownToRefresh(search.findViewById(R.id.scrollView));
		// The first page gives 10 rows; the pull-up then appends the last 2.
		Screens.waitFor(() -> shops.getChildCount() == 10);
		search.onPullUpToRefresh(search.findViewById(R.id.scrollView));
		Screens.waitFor(() -> shops.getChildCount() == 12);
		TreeSet<String> names = new TreeSet<>();
		for (int i = 0; i < 12; i++) names.add(((TextView) shops.getChildAt(i).findViewById(R.id.goods_name)).getText().toString());
		assertEquals(12, names.size());
	}

	@Test
	public void findRestRankingListsBuyersInTheServersOrder() {
		UserInfo seller = Screens.loginNewUser();
		String goodsId = HomeData.newGoods(HomeData.newShop(seller), "排行狮子头", "121", "21", "10");
		UserInfo few = Screens.loginNewUser(), many = Screens.loginNewUser();
		// The two buyers pay with different figures, 30 and 40, and the ranking must list many
		// above few.
		HomeData.buyAndPay(few.getUserid(), goodsId, 30);
		HomeData.buyAndPay(many.getUserid(), goodsId, 40);
		WealthOrFindRestListActivity rank = open(WealthOrFindRestListActivity.class, fromHome(R.id.tv_find_rest_list));
		List<String> shown = new ArrayList<>();
		// shown is rebuilt on every poll: the three top names first, then the rows below in screen
		// order, until few's nickname appears.
		Screens.waitFor(() -> {
			shown.clear();
			for (int id : new int[]{R.id.wealth_name_1, R.id.wealth_name_2, R.id.wealth_name_3}) {
				shown.add(((TextView) rank.findViewById(id)).getText().toString());
			}
			LinearLayout rows = rank.findViewById(R.id.wealthList);
			for (int i = 0; i < rows.getChildCount(); i++) {
				shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.wealth_name)).getText().toString());
			}
			return shown.contains(few.getNickname());
		});
		// On failure the message prints the whole list; the >= 0 test keeps a missing many (index
		// -1) from passing.
		assertTrue(shown.toString(), shown.indexOf(many.getNickname()) >= 0 && shown.indexOf(many.getNickname()) < shown.indexOf(few.getNickname()));

		// The pull-down empties the rows at once and reloads asynchronously, which the checks
		// below rely on.
		rank.onPullDownToRefresh(rank.findViewById(R.id.scrollview));
		rank.findViewById(R.id.rl_first).performClick(); // before the reload arrives: no row to open
		assertNull(shadowOf(rank).getNextStartedActivity());
		assertEquals(0, ((LinearLayout) rank.findViewById(R.id.wealthList)).getChildCount());
	}

	@Test
	public void subjectOfGreatProductsListsItsGoods() {
		UserInfo seller = Screens.loginNewUser();
		String name = "专场" + System.nanoTime() % 100000;
		HomeData.newGoods(HomeData.newShop(seller), name, "131", "22", "680");
		GreatProductActivity great = open(GreatProductActivity.class, fromHome(R.id.tv_great_product));
		// The list also holds non-subject rows, so the wait counts only SubjectListInfo items.
		Screens.waitFor(() -> !items(great, R.id.great_productList, SubjectListInfo.class).isEmpty());
		assertEquals("春季文玩专场", items(great, R.id.great_productList, SubjectListInfo.class).get(0).getSubjectName());
		AbsListView list = ((PullToRefreshBase<AbsListView>) great.findViewById(R.id.great_productList)).getRefreshableView();
		int first = 0;
		while (!(list.getAdapter().getItem(first) instanceof SubjectListInfo)) first++;
		// Clicks a row view made by the adapter, which starts the session detail screen for that
		// subject.
		list.getAdapter().getView(first, null, list).performClick();
		SessionDetailActivity session = open(SessionDetailActivity.class, shadowOf(great).getNextStartedActivity());
		GridLayout grid = session.findViewById(R.id.gridlayout);
		Screens.waitFor(() -> grid.getChildCount() > 0);
		// The goods just created is expected in the first cell.
		assertEquals(name, ((TextView) grid.getChildAt(0).findViewById(R.id.goods_name)).getText().toString());
	}

	@Test
	public void homeRecommendsGoodsOfTheUsersFavouriteTypes() {
		String name = "茶宠" + System.nanoTime() % 100000;
		HomeData.newGoods(HomeData.newShop(Screens.loginNewUser()), name, "132", "23", "90");
		UserInfo buyer = Screens.loginNewUser();
		// The buyer's favourite type is the same value, 132, as the goods' type, so the goods
		// qualifies.
		Screens.post("app/user/addUserCustomtype", "userid", buyer.getUserid(), "secondTypes", "132");
		// Built after the buyer's login, so the home tab asks for the buyer's recommendations.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout recommend = main.findViewById(R.id.ll_recommend).findViewById(R.id.recommendList);
		Screens.waitFor(() -> recommend.getChildCount() > 0);
		assertEquals(name, ((TextView) recommend.getChildAt(0).findViewById(R.id.goodsname)).getText().toString());
	}

	private static TuiJianHezuoActivity apply(String name, String phone) {
		// The name goes into enter_et_pw and the phone into enter_et_agin, and the commit click
		// sends both.
		TuiJianHezuoActivity form = open(TuiJianHezuoActivity.class, fromHome(R.id.tv_tuijian_hezuo));
		((EditText) form.findViewById(R.id.enter_et_pw)).setText(name);
		((EditText) form.findViewById(R.id.enter_et_agin)).setText(phone);
		form.findViewById(R.id.enter_commit_bt).performClick();
		return form;
	}

	@Test
	public void recommendedSellerApplicationIsStoredAndNeedsAShop() {
		Screens.loginNewUser();
		TuiJianHezuoActivity refused = apply("王五", "13800000001");
		Screens.waitFor(() -> "请先开通店铺".equals(ShadowToast.getTextOfLatestToast()));
		// The refused form stays open.
		assertTrue(!refused.isFinishing());

		UserInfo seller = Screens.loginNewUser();
		String storeId = HomeData.newShop(seller);
		TuiJianHezuoActivity form = apply("王五", "13800000001");
		Screens.waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The shop row records the application: authType becomes 1, and the applicant's name and
		// phone are stored.
		JSONObject shop = Screens.server().store().find("stores", "storeId", storeId);
		assertEquals("1", shop.getString("authType"));
		assertEquals("王五", shop.getString("subscribeName"));
		assertEquals("13800000001", shop.getString("subscribePhone"));
	}
}
