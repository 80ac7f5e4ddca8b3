package com.garteno.wenwanstyle.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.FollowActivity;
import com.garteno.wenwanstyle.activity.shop.ShopDetailActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shop's pages as a buyer sees them, with a shop, custom types and goods made through the server. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	private static String storeName(String storeId) {
		return Screens.server().store().find("stores", "storeId", storeId).getString("storeName");
	}

	private static <T extends Activity> T open(Class<T> c, String storeId) {
		return Robolectric.buildActivity(c, new Intent().putExtra("item", storeId)).setup().get();
	}

	private static String right(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_right)).getText().toString();
	}

	@Test
	public void eachFormatShowsTheShopAndItsGoodsAndCustomTypesNarrowThem() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		String bracelets = ShopData.newCustomType(storeId, "手串");
		ShopData.newCustomType(storeId, "核桃");
		ShopData.newGoods(storeId, "菩提手串", "100", bracelets);
		ShopData.newGoods(storeId, "狮子头核桃", "80", "");
		Screens.loginNewUser();
		String name = storeName(storeId);
		for (Class<? extends Activity> c : java.util.Arrays.asList(ShopHomeType1Activity.class,
				ShopHomeType2Activity.class, ShopHomeType3Activity.class)) {
			Activity a = open(c, storeId);
			Screens.waitFor(() -> ShopData.shows(a, name) && ShopData.shows(a, "菩提手串") && ShopData.shows(a, "狮子头核桃"));
		}
		ShopHomeType1Activity a = open(ShopHomeType1Activity.class, storeId);
		ListView types = (ListView) a.findViewById(R.id.listView_type);
		Screens.waitFor(() -> ShopData.shows(types, "手串") && ShopData.shows(a, "狮子头核桃"));
		for (int i = 0; i < types.getChildCount(); i++) {
			if (ShopData.shows(types.getChildAt(i), "手串")) types.getChildAt(i).performClick();
		}
		Screens.waitFor(() -> !ShopData.shows(a, "狮子头核桃") && ShopData.shows(a, "菩提手串"));
	}

	@Test
	public void followingAndUnfollowingShowOnTheNextOpenAndInTheFollowsList() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		UserInfo buyer = Screens.loginNewUser();
		ShopHomeType2Activity a = open(ShopHomeType2Activity.class, storeId);
		Screens.waitFor(() -> "关注".equals(right(a)));
		a.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> "已关注".equals(right(a)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

		ShopHomeType2Activity b = open(ShopHomeType2Activity.class, storeId);
		Screens.waitFor(() -> "已关注".equals(right(b)) && ShopData.shows(b, "1"));
		// the follower's "follows" list, shops tab
		FollowActivity follows = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("option", 0)).setup().get();
		Screens.waitFor(() -> ShopData.shows(follows, storeName(storeId)) && ShopData.shows(follows, "商家(1)"));

		b.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> "关注".equals(right(b)));
		ShopHomeType1Activity c = open(ShopHomeType1Activity.class, storeId);
		Screens.waitFor(() -> "关注".equals(right(c)));
		assertEquals(0, Screens.server().store().where("storeWatches", "storeId", storeId).size());
		// the owner may not follow the own shop
		String owner = Screens.server().store().find("stores", "storeId", storeId).getString("userid");
		assertEquals("不能关注自己的店铺", Screens.post("app/store/addStoreWatch", "storeId", storeId, "userid", owner).getString("msg"));
	}

	@Test
	public void shopDetailShowsStoredPicturesAndDescription() {
		String storeId = ShopData.newShop(Screens.loginNewUser().getUserid());
		Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "店内一角", "@storeImg", "a.jpg");
		Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "柜台", "@storeImg", "b.jpg");
		Screens.post("app/store/updateStoreDescription.do", "storeId", storeId, "description", "三十年老店");
		assertEquals("请输入图片描述", Screens.multipart("app/store/saveStoreImg.do", "storeId", storeId, "content", "",
				"@storeImg", "c.jpg").getString("msg"));
		Screens.loginNewUser();
		ShopDetailActivity d = Robolectric.buildActivity(ShopDetailActivity.class,
				new Intent().putExtra("storeId", storeId)).setup().get();
		Screens.waitFor(() -> ShopData.shows(d, "相册（2）") && ShopData.shows(d, "三十年老店"));
		assertFalse(ShopData.shows(d, "相册（3）"));
	}
}
