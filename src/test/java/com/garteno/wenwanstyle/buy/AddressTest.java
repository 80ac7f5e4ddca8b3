/*
 * Tests the shipping-address screens. Addresses are seeded and checked through the server
 * fixture's store, and rows are found in the manage screen's list by the name they show. The main
 * test adds an address with the region wheel dialog, then makes it the default. It checks that
 * exactly one address is marked default, both in the store and in the reloaded list.
 */
package com.garteno.wenwanstyle.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.Screens;
import com.garteno.wenwanstyle.activity.order.AddAddressActivity;
import com.garteno.wenwanstyle.activity.order.AddressManageActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

/** Shipping addresses: a new one with the province/city/district wheel, then made the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@BeforeClass
	public static void server() {
		Screens.server();
	}

	/**
	 * Linear scan of the user's stored addresses. It returns the first row with this username, or
	 * null when there is none.
	 */
	static JSONObject address(UserInfo user, String name) {
		for (JSONObject a : Screens.server().store().where("addresses", "userid", user.getUserid())) {
			if (name.equals(a.getString("username"))) return a;
		}
		return null;
	}

	/**
	 * Looks only at the rows the ListView has laid out as children. A row that is off screen, or
	 * not yet loaded, counts as missing and gives null.
	 */
	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(CartTest.text(list.getChildAt(i), R.id.tv_address_name))) return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void newAddressWithCityWheelIsMadeDefault() {
		UserInfo user = Screens.loginNewUser();
		// Seeded through the server so that a second address exists, whose default mark must later
		// be cleared.
		Screens.post("app/address/addUserAddress", "userid", user.getUserid(), "username", "老地址", "phone", "13800000000",
				"province", "北京市", "city", "北京市", "area", "东城区", "address", "东四十条1号");
		ActivityController<AddressManageActivity> c = Robolectric.buildActivity(AddressManageActivity.class).setup();
		AddressManageActivity manage = c.get();
		ListView list = manage.findViewById(R.id.address_manage_list);
		Screens.waitFor(() -> row(list, "老地址") != null);

		manage.findViewById(R.id.add_new_address).performClick();
		Intent next = shadowOf(manage).getNextStartedActivity();
		// The manage screen is paused while the add screen is in front, so the later resume makes
		// it reload the list.
		c.pause();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.et_address_username)).setText("王收货");
		((EditText) add.findViewById(R.id.et_address_phone)).setText("13912345678");
		((EditText) add.findViewById(R.id.et_address_address)).setText("观前街88号");
		add.findViewById(R.id.tv_address_province).performClick();
		// The region picker is the most recently shown dialog. Its three wheels are set by index
		// before confirming.
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(2);
		((WheelView) wheel.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) wheel.findViewById(R.id.id_district)).setCurrentItem(1);
		wheel.findViewById(R.id.tv_bt2).performClick();
		// Wheel indexes 2, 1 and 1 give this province, city and district, joined with two spaces
		// each.
		assertEquals("江苏省  苏州市  姑苏区", CartTest.text(add, R.id.tv_address_province));
		add.findViewById(R.id.bt_save_address).performClick();
		Screens.waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = address(user, "王收货");
		assertEquals("苏州市", stored.getString("city"));
		assertEquals("姑苏区", stored.getString("area"));
		// A newly added address is stored as not default ("0").
		assertEquals("0", stored.getString("isDefault"));

		// back on the list (it reloads on resume), tick the new one as default and confirm
		c.resume();
		Screens.waitFor(() -> row(list, "王收货") != null);
		// Ticking the box opens a confirmation dialog. Its tv_right button confirms the change.
		row(list, "王收货").findViewById(R.id.cb_is_default).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		// Afterwards exactly one address is default: the new one is "1" and the seeded one is back
		// to "0".
		Screens.waitFor(() -> "1".equals(address(user, "王收货").getString("isDefault")));
		assertEquals("0", address(user, "老地址").getString("isDefault"));
		// the tapped box ticks at once; the reloaded list also shows the old one unticked
		Screens.waitFor(() -> row(list, "王收货") != null && ((CheckBox) row(list, "王收货").findViewById(R.id.cb_is_default)).isChecked()
				&& row(list, "老地址") != null && !((CheckBox) row(list, "老地址").findViewById(R.id.cb_is_default)).isChecked());
	}

	@Test
	public void savingWithoutRegionShowsMessage() {
		Screens.loginNewUser();
		// Name and phone are filled but no region is chosen. The save is refused at once with a
		// toast.
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_address_username)).setText("王收货");
		((EditText) add.findViewById(R.id.et_address_phone)).setText("13912345678");
		add.findViewById(R.id.bt_save_address).performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
	}
}
