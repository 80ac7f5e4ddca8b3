/*
 * Tests the goods detail screen and the shopping cart as a buyer of goods from other users' shops,
 * set up through BuyData. Cart contents are seeded and checked through the server fixture's
 * "carts" rows, and the cart screen's rows are read from nested list views, one goods list per
 * shop. The totals test follows one cart through select all, a count increase, deletion in edit
 * mode and a swipe delete. Each assertion depends on the state the previous step left.
 */
package com.garteno.wenwanstyle.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.ShoppingCartActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.wallet.WalletTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Goods detail and the shopping cart, as a buyer of goods in another user's shop. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Returns the text of the TextView with this id. A view with that id must exist and be a
	 * TextView, or this throws.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole window through the decor view, not only the content view.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The goods rows of the cart screen, shop after shop. */
	static List<View> goodsRows(ShoppingCartActivity a) {
		List<View> rows = new ArrayList<>();
		ListView shops = a.findViewById(R.id.shopping_cart_list);
		for (int i = 0; i < shops.getChildCount(); i++) {
			ListView goods = shops.getChildAt(i).findViewById(R.id.shopping_item_list);
			for (int j = 0; j < goods.getChildCount(); j++) rows.add(goods.getChildAt(j));
		}
		return rows;
	}

	static ShoppingCartActivity openCart(int rows) {
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		// Waits until the cart shows exactly the expected number of goods rows, which also means
		// the server load has finished.
		Screens.waitFor(() -> goodsRows(a).size() == rows);
		return a;
	}

	/**
	 * Returns the buyer's stored cart row for these goods, or null when there is none.
	 */
	static JSONObject cartRow(UserInfo user, String goodsId) {
		for (JSONObject c : Screens.server().store().where("carts", "userid", user.getUserid())) {
			if (goodsId.equals(c.getString("goodsId"))) return c;
		}
		return null;
	}

	@Test
	public void detailShowsGoodsAndAddsItToCart() {
		String shop = BuyData.newShop();
		String goodsId = BuyData.newGoods(shop, "小叶紫檀手串", "258", "3");
		UserInfo buyer = Screens.loginNewUser();
		Intent intent = new Intent().putExtra("goodsId", goodsId);
		UnOfficialdetailsActivity a = Robolectric.buildActivity(UnOfficialdetailsActivity.class, intent).setup().get();
		Screens.waitFor(() -> text(a, R.id.od_name).equals("小叶紫檀手串"));
		// The detail screen shows the price with a "￥" prefix and no decimals for "258".
		assertEquals("￥258", text(a, R.id.od_price));
		assertEquals("现货", text(a, R.id.tv_kucun_state));

		a.findViewById(R.id.img_add).performClick();
		Screens.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		// A first add stores a count of "1".
		assertEquals("1", cartRow(buyer, goodsId).getString("goodsNum"));
	}

	@Test
	public void likeAndCollectAreStoredForTheUser() {
		String goodsId = BuyData.newGoods(BuyData.newShop(), "崖柏根雕", "399", "1");
		UserInfo buyer = Screens.loginNewUser();
		UnOfficialdetailsActivity a = Robolectric.buildActivity(UnOfficialdetailsActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
		// The like count goes 0 to 1 and back to 0 on a second tap. Collecting is stored
		// separately and stays after the unlike.
		Screens.waitFor(() -> text(a, R.id.od_zan_num).equals("0"));
		a.findViewById(R.id.clicklikeNum_iv).performClick();
		Screens.waitFor(() -> text(a, R.id.od_zan_num).equals("1"));
		a.findViewById(R.id.collect_iv).performClick();
		Screens.waitFor(() -> !Screens.server().store().where("goodsCollects", "userid", buyer.getUserid()).isEmpty());
		a.findViewById(R.id.clicklikeNum_iv).performClick();
		Screens.waitFor(() -> text(a, R.id.od_zan_num).equals("0"));
		assertEquals(goodsId, Screens.server().store().find("goodsCollects", "userid", buyer.getUserid()).getString("goodsId"));
	}

	@Test
	public void ownGoodsCannotGoInTheCart() {
		UserInfo seller = Screens.loginNewUser();
		String goodsId = BuyData.newGoods(BuyData.newShop(seller.getUserid()), "紫光檀笔筒", "66", "4");
		UnOfficialdetailsActivity a = Robolectric.buildActivity(UnOfficialdetailsActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
		Screens.waitFor(() -> text(a, R.id.od_name).equals("紫光檀笔筒"));
		a.findViewById(R.id.img_add).performClick();
		// A seller adding their own goods gets a toast, and no cart row is stored.
		Screens.waitFor(() -> "不能购买自己的商品".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(cartRow(seller, goodsId));
	}

	@Test
	public void cartTotalsFollowSelectionCountAndDelete() {
		String shop = BuyData.newShop();
		String g1 = BuyData.newGoods(shop, "海南黄花梨摆件", "100", "5");
		String g2 = BuyData.newGoods(BuyData.newShop(), "和田玉平安扣", "50.5", "5");
		UserInfo buyer = Screens.loginNewUser();
		// Two goods from two different shops go into the cart through the server, so the cart
		// shows two shop groups.
		Screens.post("app/cart/joinCart", "goodsId", g1, "userid", buyer.getUserid());
		Screens.post("app/cart/joinCart", "goodsId", g2, "userid", buyer.getUserid());

		ShoppingCartActivity a = openCart(2);
		TextView total = a.findViewById(R.id.allprice_tv);
		a.findViewById(R.id.all_choose).performClick();
		// Select all gives 100 + 50.5 = 150.50, always shown with two decimals, and the settle
		// button counts 2 goods.
		assertEquals("150.50", total.getText().toString());
		assertEquals("结算(2)", text(a, R.id.shopping_cart_account));

		// one more of the first goods
		goodsRows(a).get(0).findViewById(R.id.add_num).performClick();
		// The total changes at once, before the server replies: 2 × 100 + 50.5 = 250.50. The
		// stored count follows after the toast.
		assertEquals("250.50", total.getText().toString());
		Screens.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", cartRow(buyer, g1).getString("goodsNum"));

		// edit mode: tick the second goods and delete it
		a.clickRight();
		((CheckBox) goodsRows(a).get(1).findViewById(R.id.choose_cb)).performClick();
		a.findViewById(R.id.shopping_cart_account).performClick();
		// Waits for all three signs at once: the row gone from the store, one row left on screen,
		// and the toast.
		Screens.waitFor(() -> cartRow(buyer, g2) == null && goodsRows(a).size() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Leaving edit mode and selecting all again leaves only the first goods: 2 × 100 = 200.00.
		a.clickRight();
		a.findViewById(R.id.all_choose).performClick();
		assertEquals("200.00", total.getText().toString());

		// the selected goods slid away: the empty cart keeps no total, count or id
		ListView shops = a.findViewById(R.id.shopping_cart_list);
		// Swipes the first goods row of the first shop and taps its menu, which removes the only
		// goods left.
		WalletTest.swipeLeftAndTapMenu((ListView) shops.getChildAt(0).findViewById(R.id.shopping_item_list), 0);
		Screens.waitFor(() -> cartRow(buyer, g1) == null && a.findViewById(R.id.no_shop).getVisibility() == View.VISIBLE);
		// With the cart empty, the total resets to 0.00 and the count to 0.
		assertEquals("0.00", total.getText().toString());
		assertEquals("结算(0)", text(a, R.id.shopping_cart_account));
	}

	@Test
	public void settlingWithNothingSelectedShowsMessage() {
		UserInfo buyer = Screens.loginNewUser();
		String goodsId = BuyData.newGoods(BuyData.newShop(), "橄榄核雕", "80", "2");
		Screens.post("app/cart/joinCart", "goodsId", goodsId, "userid", buyer.getUserid());
		ShoppingCartActivity a = openCart(1);
		// With nothing ticked, settling only shows a toast, and no screen is started.
		a.findViewById(R.id.shopping_cart_account).performClick();
		Screens.waitFor(() -> "请至少选择一种商品".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
	}
}
