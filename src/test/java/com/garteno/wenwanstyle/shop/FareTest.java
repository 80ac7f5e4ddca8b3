/*
 * Checks that the shop's postage settings, reached through the shop console, refuse an incomplete
 * save and show the saved amounts when opened again. Each screen is built from the intent the
 * previous one recorded.
 */
package com.garteno.wenwanstyle.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.mine.shopmanager.FareActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShopManagerActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop's postage settings, opened from the shop console. */
@RunWith(RobolectricTestRunner.class)
public class FareTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Builds the console for the store, taps its postage entry and builds the postage screen from
	 * the intent that tap recorded.
	 */
	private static FareActivity openFromConsole(String storeId) {
		Intent intent = new Intent().putExtra("id", storeId);
		ShopManagerActivity console = Robolectric.buildActivity(ShopManagerActivity.class, intent).setup().get();
		console.findViewById(R.id.fare_ll).performClick();
		return Robolectric.buildActivity(FareActivity.class, shadowOf(console).getNextStartedActivity()).setup().get();
	}

	private static String text(FareActivity fare, int id) {
		return ((TextView) fare.findViewById(id)).getText().toString();
	}

	@Test
	public void savedPostageShowsWhenReopened() {
		UserInfo me = Screens.loginNewUser();
		me.setStoreId(ShopData.newShop(me.getUserid()));
		// The store id must be on the logged-in user before the screens open, so App gets the
		// updated UserInfo.
		App.getInstance().setInfo(me);

		FareActivity fare = openFromConsole(me.getStoreId());
		fare.findViewById(R.id.right).performClick();
		// All four fields start empty, so the first save is refused.
		assertEquals("请填写完整的邮费信息", ShadowToast.getTextOfLatestToast());
		((EditText) fare.findViewById(R.id.et_goods_num)).setText("1");
		((EditText) fare.findViewById(R.id.et_freight_amt)).setText("8");
		((EditText) fare.findViewById(R.id.et_add_goods_num)).setText("1");
		((EditText) fare.findViewById(R.id.et_add_freight_amt)).setText("2");
		fare.findViewById(R.id.right).performClick();
		// The screen finishes once the save has been accepted.
		Screens.waitFor(fare::isFinishing);

		FareActivity again = openFromConsole(me.getStoreId());
		// The reopened screen loads its amounts asynchronously; the wait covers that before the
		// second field is read.
		Screens.waitFor(() -> text(again, R.id.et_freight_amt).equals("8"));
		assertEquals("2", text(again, R.id.et_add_freight_amt));
	}
}
