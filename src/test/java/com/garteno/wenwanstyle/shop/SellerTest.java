/*
 * Tests the seller's main flows under Robolectric: opening a common shop and reaching its console,
 * adding goods with pictures, camera covers and picker choices, editing, taking off sale and
 * deleting goods, and decorating the shop so a buyer sees it. Each test logs in a new user, so
 * rows found by store or user id belong to that test alone. Screens are chained through the
 * intents Robolectric records, and picker returns are delivered with newIntent to the
 * AddCowryActivity controller. Assertions read the test server's store to see what a save wrote.
 */
package com.garteno.wenwanstyle.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.shop.OpenShopActivity;
import com.garteno.wenwanstyle.activity.mine.shop.PlainStoreActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.AddCowryActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.CowryManagerActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ImageActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShopManagerActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineInfo;
import com.garteno.wenwanstyle.entity.mine.StyleInfo;
import com.garteno.wenwanstyle.entity.mine.Stuff;
import com.garteno.wenwanstyle.entity.mine.ZijmClassifyInfo;
import com.garteno.wenwanstyle.order.AfterSaleTest;
import com.garteno.wenwanstyle.utils.mediautils.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The seller: opening a shop and managing its goods through the screens. */
@RunWith(RobolectricTestRunner.class)
public class SellerTest {

	@BeforeClass
	public static void server() {
		// Starts the shared test server once before any test in the class.
		Screens.server();
	}

	/**
	 * MoreSellerTest imports this helper as well.
	 */
	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void openingCommonShopStoresItAndLeadsToTheConsole() {
		UserInfo me = Screens.loginNewUser();
		OpenShopActivity open = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
		// The tap is repeated until it starts a screen, since a tap made before the open-shop
		// screen has loaded may start nothing.
		Screens.waitFor(() -> {
			open.findViewById(R.id.line2).performClick();
			return shadowOf(open).peekNextStartedActivity() != null;
		});
		PlainStoreActivity form = Robolectric.buildActivity(PlainStoreActivity.class,
				shadowOf(open).getNextStartedActivity()).setup().get();
		type(form, R.id.ed_name, "李文玩");
		type(form, R.id.ed_idcard, "110101199001011234");
		type(form, R.id.ed_company, "文玩古玩有限公司");
		form.findViewById(R.id.bt_commit).performClick();
		// The form is refused while the id photos are missing, even with name, id number and
		// company filled in.
		assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_companyid, "91110000123456789X");
		ShopData.pickPhoto(form, R.id.iv_pic_card);
		ShopData.pickPhoto(form, R.id.iv_pic_card1);
		ShopData.pickPhoto(form, R.id.iv_pic_card3);
		ShopData.pickPhoto(form, R.id.iv_pic_card4);
		form.findViewById(R.id.bt_commit).performClick();
		Screens.waitFor(form::isFinishing);

		JSONObject shop = Screens.server().store().find("stores", "userid", me.getUserid());
		// A common shop is stored with storeType "0" and keeps the company name; its business
		// picture was uploaded, so that field holds a URL.
		assertEquals("0", shop.getString("storeType"));
		assertEquals("文玩古玩有限公司", shop.getString("companyName"));
		assertTrue(shop.getString("businessImage").startsWith("http"));
		// the mine tab now leads to the shop console, which shows the shop
		com.garteno.wenwanstyle.MainActivity main = Robolectric.buildActivity(com.garteno.wenwanstyle.MainActivity.class).setup().get();
		main.findViewById(R.id.home_tab_5).performClick();
		shadowOf(main).clearNextStartedActivities(); // the photo screens started above are not the answer
		Screens.waitFor(() -> {
			main.findViewById(R.id.ll_shop_manager).performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		Intent console = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopManagerActivity.class.getName(), console.getComponent().getClassName());
		// The console is opened with the new store's id under "id".
		assertEquals(shop.getString("storeId"), console.getStringExtra("id"));
		ShopManagerActivity manager = Robolectric.buildActivity(ShopManagerActivity.class, console).setup().get();
		Screens.waitFor(() -> ShopData.shows(manager, shop.getString("storeName")));

		// a second shop for the same user is refused
		JSONObject twice = Screens.multipart("app/store/savePersonalStore.do", "userId", me.getUserid(),
				"realName", "李文玩", "identityNumber", "110101199001011234", "@identityFile", "a.jpg", "@handIdentityFile", "b.jpg");
		// The user already has the common shop opened above, so the personal shop request is
		// refused with this message.
		assertEquals("您已开通店铺", twice.getString("msg"));
	}

	/** Logs a new seller in with a shop and a custom type; answers the custom type id. */
	private static String[] seller() {
		// Answers two values: index 0 is the store id and index 1 the custom type made for it,
		// which save() and newGoods use.
		UserInfo me = Screens.loginNewUser();
		String storeId = ShopData.newShop(me.getUserid());
		me.setStoreId(storeId);
		MineInfo mine = new MineInfo();
		mine.setStoreId(storeId);
		App.getInstance().setMineInfo(mine);
		return new String[]{storeId, ShopData.newCustomType(storeId, "手串专区")};
	}

	/** Picks pictures for a slot of AddCowryActivity through its dialog and the picture screen. */
	private static void pickImages(AddCowryActivity a, int slot) {
		a.findViewById(slot).performClick();
		// tv_bt2 in the picture dialog chooses existing pictures; tv_bt1 takes a photo, as the
		// camera test shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bt2).performClick();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
		assertEquals(ImageActivity.class.getName(), pick.intent.getComponent().getClassName());
		ArrayList<Image> list = new ArrayList<>();
		Image image = new Image();
		image.setPath(ShopData.picture().getPath());
		list.add(image);
		// Hands back a one-picture list under "data" with ImageActivity.RESULT, as the picture
		// screen returns it.
		sa.receiveResult(pick.intent, ImageActivity.RESULT, new Intent().putExtra("data", (Serializable) list));
		// Advances the main looper by two seconds so work the form posts with a delay after the
		// result runs before the caller goes on.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
	}

	/**
	 * Builds the intent a picker sends back to AddCowryActivity: the action names the picker and
	 * "item" carries the chosen entity.
	 */
	private static Intent picked(String action, Serializable item) {
		return new Intent(action).putExtra("item", item);
	}

	@Test
	public void addedGoodsAreListedOnSale() {
		String[] shop = seller();
		ActivityController<AddCowryActivity> c = Robolectric.buildActivity(AddCowryActivity.class,
				new Intent().putExtra("type", 1)).setup();
		AddCowryActivity add = c.get();
		// iv_image_add1 is the cover slot; its upload fills the form's contentFile field, which is
		// awaited below.
		pickImages(add, R.id.iv_image_add1);
		Screens.waitFor(() -> !"".equals(ReflectionHelpers.getField(add, "contentFile")));
		add.findViewById(R.id.tv_title_right).performClick();
		// A cover alone is refused; at least one goods picture is needed.
		assertEquals("请上传宝贝图片", ShadowToast.getTextOfLatestToast());
		pickImages(add, R.id.iv_image_add);
		add.findViewById(R.id.tv_title_right).performClick();
		// With pictures but no name the form is refused; save() fills in the rest.
		assertEquals("请输入宝贝名称", ShadowToast.getTextOfLatestToast());

		JSONObject g = save(c, shop);
		assertEquals("1", g.getString("isShelf"));
		// The final price stored is the discount price typed in save(), 128, not the market price
		// 168.
		assertEquals("128", g.getString("goodsFinalPrince"));
		assertTrue(g.getString("goodsPicAddress").startsWith("http"));
		assertEquals(1, g.getJSONArray("goodsImgList").size());
		CowryManagerActivity list = Robolectric.buildActivity(CowryManagerActivity.class).setup().get();
		// The goods list shows the name and the price with a ¥ sign once loaded.
		Screens.waitFor(() -> ShopData.shows(list, "星月菩提手串") && ShopData.shows(list, "¥128"));
	}

	@Test
	public void aCoverTakenWithTheCameraIsSavedWithNewGoods() throws Exception {
		String[] shop = seller();
		ActivityController<AddCowryActivity> c = Robolectric.buildActivity(AddCowryActivity.class,
				new Intent().putExtra("type", 1)).setup();
		AddCowryActivity add = c.get();
		// Registers AfterSaleTest.MediaScanner under the media store authority, so a provider
		// answers there during the camera flow.
		Robolectric.buildContentProvider(AfterSaleTest.MediaScanner.class).create(MediaStore.AUTHORITY);
		add.findViewById(R.id.iv_image_add1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bt1).performClick(); // 拍照
		// the camera writes its shot where it was asked to, then the crop screen hands the picture back
		ShadowActivity sa = shadowOf(add);
		// The camera intent names its output file in EXTRA_OUTPUT; the sample picture is copied
		// there as the camera would write it.
		Intent camera = sa.getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(ShopData.picture().toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The camera returns RESULT_OK with no data; the form then starts a crop request for a
		// result.
		sa.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = sa.getNextStartedActivityForResult().intent;
		// The crop result carries the decoded bitmap under "data".
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(shot.getPath())));
		assertEquals(android.view.View.GONE, add.findViewById(R.id.iv_image_add1).getVisibility()); // the cover tile is shown
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // any upload's spinner is gone
		pickImages(add, R.id.iv_image_add);

		String cover = save(c, shop).getString("goodsPicAddress");
		// The cover must be stored as a URL on the test server, showing the camera picture was
		// uploaded.
		assertTrue("cover: " + cover, cover.startsWith(Screens.server().fileUrl("")));
	}

	@Test
	public void aCoverDeletedBeforeSavingIsNotSaved() {
		String[] shop = seller();
		ActivityController<AddCowryActivity> c = Robolectric.buildActivity(AddCowryActivity.class,
				new Intent().putExtra("type", 1)).setup();
		AddCowryActivity add = c.get();
		pickImages(add, R.id.iv_image_add1);
		Screens.waitFor(() -> !"".equals(ReflectionHelpers.getField(add, "contentFile")));
		((android.view.ViewGroup) add.findViewById(R.id.gl1)).getChildAt(0).findViewById(R.id.iv_del).performClick();
		// Deleting the cover's tile in gl1 brings the cover add button back.
		assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.iv_image_add1).getVisibility());
		pickImages(add, R.id.iv_image_add);
		// With the cover deleted, the goods are saved with an empty cover address.
		assertEquals("", save(c, shop).getString("goodsPicAddress"));
	}

	/** Fills in the rest of the new goods form, taps 完成 and answers the goods the server stored. */
	private static JSONObject save(ActivityController<AddCowryActivity> c, String[] shop) {
		AddCowryActivity add = c.get();
		type(add, R.id.ed_name, "星月菩提手串");
		type(add, R.id.ed_goodsMarketPrince, "168");
		type(add, R.id.ed_goodsDiscountPrince, "128");
		type(add, R.id.ed_goodsRepertories, "7");
		// The material, style and custom type are delivered as picker returns rather than through
		// the picker screens; 101 is the first-level id, as in MoreSellerTest, and 111 the second.
		Stuff stuff = new Stuff();
		stuff.setGoodsClassifyId1("101");
		stuff.setGoodsClassifyId("111");
		StyleInfo style = new StyleInfo();
		style.setGoodsStyleId("21");
		ZijmClassifyInfo custom = new ZijmClassifyInfo();
		custom.setStoreCustomtypeId(shop[1]);
		c.newIntent(picked("材质", stuff));
		c.newIntent(picked("款式", style));
		// 自建分类 carries the custom type that seller() made for this shop.
		c.newIntent(picked("自建分类", custom));
		add.findViewById(R.id.tv_title_right).performClick();
		Screens.waitFor(add::isFinishing);
		// Answers the first goods row of the store; each test has a new store, so it is the one
		// just saved.
		return Screens.server().store().where("goods", "storeId", shop[0]).get(0);
	}

	/** Opens the seller's goods in the goods console and answers the edit screen it leads to. */
	private static AddCowryActivity edit(CowryManagerActivity list, String name) {
		// The list loads asynchronously; the row must show before it is searched.
		Screens.waitFor(() -> ShopData.shows(list, name));
		find(list.getWindow().getDecorView(), name).performClick();
		AddCowryActivity a = Robolectric.buildActivity(AddCowryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The edit screen fills its fields from a server reply, so the name is awaited.
		Screens.waitFor(() -> name.equals(((EditText) a.findViewById(R.id.ed_name)).getText().toString()));
		return a;
	}

	/** The 编辑 button of the goods list row showing this name. */
	private static android.view.View find(android.view.View v, String name) {
		// Matches a direct child of a list that contains an edit button and whose tv_name shows
		// exactly this name; otherwise searches the children depth-first, answering null when
		// nothing matches.
		if (v.getParent() instanceof android.widget.AbsListView && v.findViewById(R.id.ll_inputedit) != null
				&& name.equals(((android.widget.TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
			return v.findViewById(R.id.ll_inputedit);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), name);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void editingPriceTakingOffSaleAndDeletingGoods() {
		String[] shop = seller();
		String goodsId = ShopData.newGoods(shop[0], "紫檀手串", "300", shop[1]);
		CowryManagerActivity list = Robolectric.buildActivity(CowryManagerActivity.class).setup().get();

		AddCowryActivity a = edit(list, "紫檀手串");
		// The market price goes from 300 to 260, and the list opened afterwards must show ¥260.
		type(a, R.id.ed_goodsMarketPrince, "260");
		a.findViewById(R.id.right).performClick(); // the title bar's 完成
		Screens.waitFor(a::isFinishing);
		CowryManagerActivity list2 = Robolectric.buildActivity(CowryManagerActivity.class).setup().get();
		Screens.waitFor(() -> ShopData.shows(list2, "¥260"));

		AddCowryActivity b = edit(list2, "紫檀手串");
		// Goods on sale offer 下架 on this button.
		assertEquals("下架", ((android.widget.TextView) b.findViewById(R.id.tv_undercarriage)).getText().toString());
		b.findViewById(R.id.tv_undercarriage).performClick();
		// tv_right in the confirm dialog confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		Screens.waitFor(b::isFinishing);
		// Taking off sale sets isShelf to "0" while the row stays.
		assertEquals("0", Screens.server().store().find("goods", "goodsId", goodsId).getString("isShelf"));
		CowryManagerActivity list3 = Robolectric.buildActivity(CowryManagerActivity.class).setup().get();
		// both pages first load the on-sale list: let those replies come before switching, or one may land after the switch
		Screens.waitFor(() -> list3.getSupportFragmentManager().getFragments().size() == 2 && list3.getSupportFragmentManager()
				.getFragments().stream().allMatch(f -> ((com.garteno.wenwanstyle.fragment.BaseListFragment<?>) f).list != null));
		// tv_bt2 switches the console to its other page, where the goods taken off sale now
		// appear.
		list3.findViewById(R.id.tv_bt2).performClick();
		Screens.waitFor(() -> ShopData.shows(list3, "紫檀手串"));

		AddCowryActivity d = edit(list3, "紫檀手串");
		d.findViewById(R.id.tv_del_goods).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		Screens.waitFor(d::isFinishing);
		// Deleting removes the row, so find answers null.
		assertEquals(null, Screens.server().store().find("goods", "goodsId", goodsId));
		// someone else may not take it off sale
		String other = ShopData.newGoods(shop[0], "核桃", "50", "");
		// The request names user "1", not the shop's owner, and is refused with this message.
		assertEquals("无权操作该商品", Screens.post("app/goods/downGoods", "goodsId", other, "userid", "1").getString("msg"));
	}

	@Test
	public void addingAPictureToGoodsBeingEdited() {
		String[] shop = seller();
		String goodsId = ShopData.newGoods(shop[0], "沉香手串", "500", shop[1]);
		AddCowryActivity a = edit(Robolectric.buildActivity(CowryManagerActivity.class).setup().get(), "沉香手串");
		// The form shows the goods' pictures in gl; the count is taken before adding one.
		android.view.ViewGroup pictures = a.findViewById(R.id.gl);
		int shown = pictures.getChildCount();
		pickImages(a, R.id.iv_image_add);
		Screens.waitFor(() -> pictures.getChildCount() == shown + 1);
		a.findViewById(R.id.tv_title_right).performClick();
		Screens.waitFor(a::isFinishing);
		// Two pictures are expected stored after one was added to the goods made by newGoods.
		assertEquals(2, Screens.server().store().find("goods", "goodsId", goodsId).getJSONArray("goodsImgList").size());
	}

	/**
	 * Taps once and answers the screen it started, without the retrying that MoreSellerTest's
	 * open() does; null if the tap started nothing.
	 */
	private static Intent next(android.app.Activity from, int click) {
		from.findViewById(click).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void decorationShowsOnTheBuyersShopPage() {
		UserInfo me = Screens.loginNewUser();
		// Creates the common shop straight through the server request instead of the form.
		Screens.multipart("app/store/saveCommmonStore.do", "userId", me.getUserid(), "realName", "王掌柜",
				"identityNumber", "110101199001011234", "companyName", "雅集文玩", "businessLicense", "91110000X",
				"@identityFile", "a.jpg", "@handIdentityFile", "b.jpg", "@businessImage", "c.jpg", "@legalIdentityImg", "d.jpg");
		JSONObject row = Screens.server().store().find("stores", "userid", me.getUserid());
		String storeId = row.getString("storeId");
		row.put("storeCooperation", "1"); // the operator makes it a cooperating shop
		me.setStoreId(storeId);
		MineInfo mine = new MineInfo();
		mine.setStoreId(storeId);
		App.getInstance().setMineInfo(mine);
		ShopManagerActivity console = Robolectric.buildActivity(ShopManagerActivity.class,
				new Intent().putExtra("id", storeId)).setup().get();
		// Waits for the console to load the shop's name before any tap.
		Screens.waitFor(() -> ShopData.shows(console, row.getString("storeName")));

		Intent details = next(console, R.id.ll_shop_details);
		// The intro editor is built from the extras of the intent the details entry started, not
		// from that intent itself.
		com.garteno.wenwanstyle.activity.mine.shopmanager.EditActivity edit = Robolectric.buildActivity(
				com.garteno.wenwanstyle.activity.mine.shopmanager.EditActivity.class,
				new Intent().putExtras(details.getExtras())).setup().get();
		edit.findViewById(R.id.right).performClick();
		// An empty intro is refused.
		assertEquals("请输入店铺简介", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.ed_name, "三十年老店");
		edit.findViewById(R.id.right).performClick();
		Screens.waitFor(edit::isFinishing);

		com.garteno.wenwanstyle.activity.mine.shopmanager.FitmentActivity fitment = Robolectric.buildActivity(
				com.garteno.wenwanstyle.activity.mine.shopmanager.FitmentActivity.class, next(console, R.id.LinearLayout01)).setup().get();
		// The fitment screen's right button starts the format picker for a result.
		fitment.findViewById(R.id.right).performClick();
		com.garteno.wenwanstyle.activity.mine.shopmanager.FormatActivity format = Robolectric.buildActivity(
				com.garteno.wenwanstyle.activity.mine.shopmanager.FormatActivity.class,
				shadowOf(fitment).getNextStartedActivityForResult().intent).setup().get();
		// rl_content2 picks a format and closes the picker.
		format.findViewById(R.id.rl_content2).performClick();
		Screens.waitFor(format::isFinishing);

		com.garteno.wenwanstyle.activity.mine.shopmanager.StoreDetailsActivity logo = Robolectric.buildActivity(
				com.garteno.wenwanstyle.activity.mine.shopmanager.StoreDetailsActivity.class, next(console, R.id.tv_right_top)).setup().get();
		// A new logo is picked through the shared photo helper; the toast confirms the update.
		ShopData.pickPhoto(logo, R.id.iv_mas);
		Screens.waitFor(() -> "店铺头像已更新".equals(ShadowToast.getTextOfLatestToast()));

		com.garteno.wenwanstyle.activity.mine.shopmanager.ZijmClassifyActivity types = Robolectric.buildActivity(
				com.garteno.wenwanstyle.activity.mine.shopmanager.ZijmClassifyActivity.class).setup().get();
		// Adds a custom type through the dialog on the custom type screen.
		types.findViewById(R.id.iv_add_btn).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.ed_name)).setText("蜜蜡专区");
		d.findViewById(R.id.tv_right).performClick();
		Screens.waitFor(() -> ShopData.shows(types, "蜜蜡专区"));

		// the buyer: the console's 店铺首页 opens the chosen format, which shows the logo's shop, its custom type
		Screens.loginNewUser();
		// A new user is now logged in, so what follows is seen by a buyer, not the owner.
		ShopManagerActivity again = Robolectric.buildActivity(ShopManagerActivity.class,
				new Intent().putExtra("id", storeId)).setup().get();
		Screens.waitFor(() -> ShopData.shows(again, row.getString("storeName")));
		Intent home = next(again, R.id.ib_right); // the title bar's ic_o_look
		// With rl_content2 picked, the page started for this shop is ShopHomeType3Activity.
		assertEquals(com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity.class.getName(), home.getComponent().getClassName());
		android.app.Activity page = Robolectric.buildActivity(com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity.class, home).setup().get();
		Screens.waitFor(() -> ShopData.shows(page, row.getString("storeName")) && ShopData.shows(page, "蜜蜡专区"));
		// The logo upload stored a URL in the shop row.
		assertTrue(row.getString("storeLogo").startsWith("http"));
		android.app.Activity detail = Robolectric.buildActivity(com.garteno.wenwanstyle.activity.shop.ShopDetailActivity.class,
				new Intent().putExtra("storeId", storeId)).setup().get();
		// The shop detail screen shows the intro saved earlier.
		Screens.waitFor(() -> ShopData.shows(detail, "三十年老店"));
	}
}
