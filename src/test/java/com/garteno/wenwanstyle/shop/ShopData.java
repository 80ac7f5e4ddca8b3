/*
 * Helpers the shop tests share. They create shops, custom types and goods by posting to the
 * server's endpoints through Screens, then read the new ids back from the server's store, because
 * the replies are checked only for status. picture writes a real JPEG into the app cache, and
 * pickPhoto hands that file back as the gallery result. shows walks a view tree looking for a
 * TextView with exactly the given text. The creators need an order: a shop first, then its custom
 * types, then goods that may name one of those type ids.
 */
package com.garteno.wenwanstyle.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shops and goods made through the server's own paths, pictures the test makes, and reading screens. */
public final class ShopData {

	/**
	 * Not meant to be instantiated; every member is static.
	 */
	private ShopData() {
	}

	/** A small JPEG file the test made, as the gallery would hand it over. */
	static File picture() {
		try {
			// nanoTime in the name makes each call write a new file rather than reuse one name in
			// the cache directory.
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(f)) {
				// A blank 40x40 bitmap at quality 90 is enough for a decodable JPEG, and
				// try-with-resources closes the stream before the file is returned.
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			return f;
		} catch (IOException e) {
			// An I/O failure becomes unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Taps a picture slot of a PhotoUtils screen, chooses 从手机相册中选取, then answers the gallery and the crop. */
	static void pickPhoto(Activity a, int slot, int choice) {
		// The order matters. The slot click opens the choice dialog, that choice starts the
		// gallery for a result, and the gallery's answer starts the crop. So each
		// getNextStartedActivityForResult must come after the result that triggers it.
		a.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
		// The gallery answers with a file Uri of a freshly written picture.
		sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		// The crop answers with a 32x32 bitmap under the extra "data".
		sa.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
	}

	static void pickPhoto(Activity a, int slot) {
		// Defaults the dialog choice to R.id.tv_bt2.
		pickPhoto(a, slot, R.id.tv_bt2);
	}

	/** Whether some TextView under root shows exactly this text. */
	static boolean shows(View root, String text) {
		// Depth first, and the node is checked before its children. The comparison is exact, so a
		// TextView showing "手串2" does not match "手串".
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
			}
		}
		// Neither a matching TextView nor a ViewGroup with a match below it.
		return false;
	}

	static boolean shows(Activity a, String text) {
		// Searches from the decor view, so text in bars outside the content view counts too.
		return shows(a.getWindow().getDecorView(), text);
	}

	/** The user opens a personal shop (store/savePersonalStore.do); answers its storeId. */
	public static String newShop(String userid) {
		JSONObject reply = Screens.multipart("app/store/savePersonalStore.do", "userId", userid, "realName", "张卖家",
				"identityNumber", "110101199001011234", "@identityFile", "id.jpg", "@handIdentityFile", "hand.jpg");
		// A status other than 0 stops the test with the whole reply as the message, so a refused
		// shop shows why.
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		// The id is looked up in the server's stores by userid rather than read from the reply.
		return Screens.server().store().find("stores", "userid", userid).getString("storeId");
	}

	/** The shop publishes goods on sale (goods/saveGoods.do) with one picture, or with these; answers its goodsId. */
	static String newGoods(String storeId, String name, String price, String customType, String... pictures) {
		// Fixed values fill the fields the tests do not vary: stock 5, an empty discount price, no
		// content file or video, fixed first, second and style codes, and the name repeated as
		// content.
		List<String> form = new ArrayList<>(Arrays.asList("storeId", storeId, "goodsName", name,
				"goodsMarketPrince", price, "goodsDiscountPrince", "", "goodsRepertories", "5", "goodsContent", name,
				"goodsFirstType", "101", "goodsSecondType", "112", "goodsStyle", "21", "goodsCustomType", customType,
				"contentFile", "", "contentVideo", "", "goodsVideoPhoto", ""));
		// Each picture adds its own "@file" pair; two pictures give two pairs. With none given,
		// "goods.jpg" is sent, so every goods has at least one.
		for (String p : pictures.length == 0 ? new String[]{"goods.jpg"} : pictures) form.addAll(Arrays.asList("@file", p));
		JSONObject reply = Screens.multipart("app/goods/saveGoods.do", form.toArray(new String[0]));
		if (reply.getIntValue("status") != 0) throw new IllegalStateException(reply.toJSONString());
		// The id is found by name among the shop's goods, so names must differ within a shop or
		// the first match is answered.
		for (JSONObject g : Screens.server().store().where("goods", "storeId", storeId)) {
			if (name.equals(g.getString("goodsName"))) return g.getString("goodsId");
		}
		// Reached only when the save reported status 0 but no goods of this name is stored.
		throw new IllegalStateException("goods not stored");
	}

	/** The shop adds a custom type (storeCustomtype/saveCustometype); answers its id. */
	static String newCustomType(String storeId, String name) {
		// The reply is not checked here. A refused save surfaces below as "type not stored".
		Screens.post("app/storeCustomtype/saveCustometype", "storeId", storeId, "classifyName", name);
		// Matches by classifyName, so two types sharing a name in one shop answer whichever is
		// listed first.
		for (JSONObject t : Screens.server().store().where("storeCustomtypes", "storeId", storeId)) {
			if (name.equals(t.getString("classifyName"))) return t.getString("storeCustomtypeId");
		}
		throw new IllegalStateException("type not stored");
	}

}
