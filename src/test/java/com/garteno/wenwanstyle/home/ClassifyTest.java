/*
 * Exercises the classify tab, the goods list it opens, and the personal favourite-types screens
 * against the test server. Expected counts and prices are read back from the server store rather
 * than fixed, because the store can also hold type 122 goods made elsewhere. The first test walks
 * from the classify tree to GoodsListActivity and checks price sorting, paging and the style
 * filter. The second edits favourite types through AddNewTypeActivity and checks that the edits
 * survive reopening and reach the server.
 */
package com.garteno.wenwanstyle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.classify.AddNewTypeActivity;
import com.garteno.wenwanstyle.activity.classify.GoodsListActivity;
import com.garteno.wenwanstyle.activity.classify.PersonalClassifyActivity;
import com.garteno.wenwanstyle.entity.classify.GoodsClassifyListEntity;
import com.garteno.wenwanstyle.entity.classify.GoodsInfo;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.StyleInfo;
import com.garteno.wenwanstyle.widget.RevolveView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	private static Adapter grid(GoodsListActivity screen) {
		PullToRefreshGridView ptr = screen.findViewById(R.id.ptr_gridView);
		// The adapter is read on every call because it may still be null before the first reply,
		// which is why the test first waits on grid(list) != null.
		return ptr.getRefreshableView().getAdapter();
	}

	private static List<GoodsInfo> shown(GoodsListActivity screen) {
		List<GoodsInfo> out = new ArrayList<>();
		// Every adapter item is cast to GoodsInfo, so this holds only while the grid has no items
		// of another kind.
		for (int i = 0; i < grid(screen).getCount(); i++) out.add((GoodsInfo) grid(screen).getItem(i));
		return out;
	}

	/** Goods of type 122 (官帽) on sale at the server, and of them those of style 21. */
	private static int onSale(String style) {
		// Counts goods of goodsSecondType 122 whose isShelf is "1"; a null style counts every
		// style.
		int n = 0;
		for (JSONObject g : Screens.server().store().where("goods", "goodsSecondType", "122")) {
			if ("1".equals(g.getString("isShelf")) && (style == null || style.equals(g.getString("goodsStyle")))) n++;
		}
		return n;
	}

	private static BigDecimal cheapest() {
		BigDecimal min = null;
		for (JSONObject g : Screens.server().store().where("goods", "goodsSecondType", "122")) {
			BigDecimal p = new BigDecimal(g.getString("goodsFinalPrince"));
			// Prices are compared as BigDecimal, so "100" ranks above "90" and "80" equals "80.0".
			// The answer is null when no type 122 goods is on shelf.
			if ("1".equals(g.getString("isShelf")) && (min == null || p.compareTo(min) < 0)) min = p;
		}
		return min;
	}

	private static void assertAscending(List<GoodsInfo> goods) {
		for (int i = 1; i < goods.size(); i++) {
			// Neighbours with equal prices pass, because only a strictly falling pair fails.
			assertTrue(new BigDecimal(goods.get(i - 1).getGoodsFinalPrince()).compareTo(new BigDecimal(goods.get(i).getGoodsFinalPrince())) <= 0);
		}
	}

	@Test
	public void classifyTreeOpensGoodsThatSortFilterAndPage() {
		Screens.loginNewUser();
		String storeId = HomeData.newShop(App.getInstance().getInfo());
		for (int i = 1; i <= 12; i++) {
			// Prices are (i*7 % 13 + 1) * 10, which for i = 1..12 gives 80, 20, 90, 30, 100, 40,
			// 110, 50, 120, 60, 130, 70, all different. Every fourth goods (i = 4, 8, 12, priced
			// 30, 50, 70) gets style 21; the other nine get style 22.
			HomeData.newGoods(storeId, "官帽" + i, "122", i % 4 == 0 ? "21" : "22", String.valueOf((i * 7 % 13 + 1) * 10));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_2).performClick();
		LinearLayout left = main.findViewById(R.id.ll_text_type);
		// The left tree is built from a reply. Its second entry fills the right grid, where 官帽 is
		// item 1.
		Screens.waitFor(() -> left.getChildCount() == 3);
		left.getChildAt(1).findViewById(R.id.item_type_name).performClick();
		GridView right = main.findViewById(R.id.gv_type);
		assertEquals(2, right.getAdapter().getCount());
		assertEquals("官帽", ((GoodsClassifyListEntity) right.getAdapter().getItem(1)).getClassifyName());
		right.getAdapter().getView(1, null, right).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());

		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
		// The first page holds ten goods, with 官帽12, the last one created, first.
		Screens.waitFor(() -> grid(list) != null && grid(list).getCount() == 10);
		assertEquals("官帽12", shown(list).get(0).getGoodsName());

		// Sorting by price asks the server again. The first goods must then match the cheapest
		// on-shelf type 122 goods in the whole store, not only among the twelve made here.
		list.findViewById(R.id.dctv_jiage).performClick();
		Screens.waitFor(() -> new BigDecimal(shown(list).get(0).getGoodsFinalPrince()).compareTo(cheapest()) == 0);
		// Pulling up loads the next page. The count is capped at 20 because two pages of ten are
		// loaded, and it is lower when fewer such goods are on sale.
		list.onPullUpToRefresh(list.findViewById(R.id.ptr_gridView));
		Screens.waitFor(() -> grid(list).getCount() == Math.min(20, onSale(null)));
		assertAscending(shown(list));

		list.findViewById(R.id.tv_menu_kuanshi).performClick();
		ListView styles = list.findViewById(R.id.kuanshi_list);
		// The style list comes from a reply with four entries, 古朴 first.
		Screens.waitFor(() -> styles.getAdapter().getCount() == 4);
		assertEquals("古朴", ((StyleInfo) styles.getAdapter().getItem(0)).getStyleName());
		list.findViewById(R.id.dctv_shaixuan).performClick();
		View style = styles.getAdapter().getView(0, null, styles);
		style.performClick();
		style.performClick(); // a second tap keeps the style chosen and ticked
		// The tick is checked on a newly built row, so it reflects the choice the adapter keeps
		// rather than the state of the tapped view.
		assertEquals(View.VISIBLE, styles.getAdapter().getView(0, null, styles).findViewById(R.id.iv_hong_gou).getVisibility());
		list.findViewById(R.id.confirm).performClick();
		// the drawer's slide does not run under Robolectric: call the listener DrawerLayout calls once closed
		list.onDrawerClosed(list.findViewById(R.id.drawerLayout));
		// After the filter, only on-shelf type 122 goods of style 21 remain, counted from the
		// store, and they stay in ascending price order.
		Screens.waitFor(() -> grid(list).getCount() == onSale("21"));
		for (GoodsInfo g : shown(list)) {
			assertEquals("21", Screens.server().store().find("goods", "goodsId", g.getGoodsId()).getString("goodsStyle"));
		}
		assertAscending(shown(list));
	}

	private static List<String> favourites(PersonalClassifyActivity screen) {
		RevolveView revolve = screen.findViewById(R.id.revolveView);
		List<String> names = new ArrayList<>();
		// Children are read from index 1, so child 0 is never counted, and a user with no
		// favourites yields an empty list.
		for (int i = 1; i < revolve.getChildCount(); i++) {
			names.add(((TextView) revolve.getChildAt(i).findViewById(R.id.tv_classify_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Opens the favourites screen and waits for it to show n types. On a device RevolveView parks its icons in a runnable
	 * that runs after the layout pass has placed them; Robolectric runs it before, and it fails there (host
	 * order only: the icons are already added).
	 */
	private static PersonalClassifyActivity openFavourites(int n) {
		ActivityController<PersonalClassifyActivity> c = Robolectric.buildActivity(PersonalClassifyActivity.class);
		try {
			c.setup();
			Screens.waitFor(() -> favourites(c.get()).size() == n);
		} catch (IndexOutOfBoundsException e) {
			// Only the failure raised inside RevolveView.run is tolerated; any other
			// IndexOutOfBoundsException is rethrown. The second wait uses the same controller,
			// whose activity already holds the icons.
			if (!Arrays.toString(e.getStackTrace()).contains("RevolveView.run")) throw e;
			Screens.waitFor(() -> favourites(c.get()).size() == n);
		}
		return c.get();
	}

	/** Opens the editor from the favourites screen, toggles the given [row, cell] types and saves. */
	private static void edit(PersonalClassifyActivity personal, int[]... cells) {
		// The editor opens from the favourites screen's right title button, and its Intent is
		// taken from the shadow.
		personal.findViewById(R.id.right).performClick();
		Intent next = shadowOf(personal).getNextStartedActivity();
		assertEquals(AddNewTypeActivity.class.getName(), next.getComponent().getClassName());
		AddNewTypeActivity editor = Robolectric.buildActivity(AddNewTypeActivity.class, next).setup().get();
		ListView rows = editor.findViewById(R.id.common_listView);
		// The editor lists three rows. Each int[] names a row and a cell of that row's GridLayout,
		// and tapping the cell's image toggles that type.
		Screens.waitFor(() -> rows.getAdapter().getCount() == 3);
		for (int[] cell : cells) {
			View row = rows.getAdapter().getView(cell[0], null, rows);
			GridLayout types = row.findViewById(R.id.gl_type);
			types.getChildAt(cell[1]).findViewById(R.id.rl_image_parent).performClick();
		}
		// Saving both finishes the editor and shows 编辑成功, and both are waited for before the
		// caller reopens the favourites.
		editor.findViewById(R.id.right).performClick();
		Screens.waitFor(editor::isFinishing);
		assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteTypesAreAddedRemovedAndSurviveReopening() {
		UserInfo user = Screens.loginNewUser();
		PersonalClassifyActivity personal = Robolectric.buildActivity(PersonalClassifyActivity.class).setup().get();
		assertTrue(favourites(personal).isEmpty());

		// Toggling [0,0] and [2,1] adds 星月菩提 and 茶宠. Toggling [0,0] again later removes 星月菩提 and
		// leaves 茶宠, after which the server holds one userCustomtypes record for the user.
		edit(personal, new int[]{0, 0}, new int[]{2, 1});
		PersonalClassifyActivity reopened = openFavourites(2);
		assertEquals("[星月菩提, 茶宠]", favourites(reopened).toString());

		edit(reopened, new int[]{0, 0});
		assertEquals("[茶宠]", favourites(openFavourites(1)).toString());
		assertEquals(1, Screens.server().store().where("userCustomtypes", "userid", user.getUserid()).size());
	}
}
