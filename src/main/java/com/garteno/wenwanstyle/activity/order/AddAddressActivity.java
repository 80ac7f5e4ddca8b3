/*
 * Form for creating a new delivery address or editing an existing one. Fields start blank, or are
 * filled from intent extras when an address is passed in for editing. The region is chosen in a
 * city dialog, which reports back through OnItemClick into the shared province, city and area
 * fields. saveAddress checks the input and then posts either to the add endpoint with the user id
 * or to the edit endpoint with the addressId. The reply comes back through getResult, which shows
 * the server message and closes the screen on success.
 */
package com.garteno.wenwanstyle.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.AddressManageEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.dialog.CityDialig;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddAddressActivity extends BaseActivity implements
		OnItemClickListener {

	private EditText phone;
	private EditText username;
	private EditText address;
	private Button saveAddress;
	private UserInfo info;
	private I_BaseDialog mI_baseDialog;
	private TextView tv_address_province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_addaddress);
		setTitleName("新建地址");
		// The create path in saveAddress calls getUserid on this object, so it is read once here
		// and kept for the whole screen.
		info = App.getInstance().getInfo();
		phone = findEditTextById(R.id.et_address_phone);
		username = findEditTextById(R.id.et_address_username);
		address = findEditTextById(R.id.et_address_address);
		tv_address_province = (TextView) findViewById(R.id.tv_address_province);
		// The city dialog is wrapped by CreateDialog, and this activity is registered as its item
		// listener, so a region the user picks arrives in OnItemClick.
		mI_baseDialog = new CreateDialog(this);
		mI_baseDialog.setDialog(new CityDialig(this));
		mI_baseDialog.setOnItemClickListener(this);
		// Extras mean edit mode, because the addressId read from them later sends saveAddress to
		// the edit request. Without extras the fields keep their empty-string defaults, which
		// means create mode.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userName = bundle.getString("username");
			addressId = bundle.getString("addressId");
			userPhone = bundle.getString("phone");
			userAdderss = bundle.getString("address");
			province = bundle.getString("province");
			city = bundle.getString("city");
			area = bundle.getString("area");

			username.setText(userName);
			phone.setText(userPhone);
			address.setText(userAdderss);
			// The same two-space format is used by OnItemClick, so prefilled and newly picked
			// regions look alike.
			tv_address_province.setText(province + "  " + city + "  " + area);
		}

	}

	/**
	 * 新建地址
	 */

	private void doWork(boolean isShow, String userid, String address,
			String phone, String username, String province, String city,
			String area) {
		// Sends the new address for userid; tag 1 marks this reply in getResult.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("address", address);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("username", username);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("area", area);

		NetManager.doNetWork(this, "app/address/addUserAddress",
				AddressManageEntity.class, params, this, 1, isShow);
	}

	/**
	 * These fields are shared by onCreate, OnItemClick and saveAddress. An empty addressId is the
	 * switch between create and edit.
	 */
	String userName = "";
	String addressId = "";
	String userPhone = "";
	String userAdderss = "";
	String province = "";
	String city = "";
	String area = "";

	/**
	 * 编辑地址
	 */

	private void doWorked(boolean isShow, String addressId, String address,
			String phone, String username, String province, String city,
			String area) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("addressId", addressId);
		params.addBodyParameter("address", address);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("username", username);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("area", area);

		// Tag 2 marks the edit reply in getResult.
		NetManager.doNetWork(this, "app/address/editUserAddress",
				AddressManageEntity.class, params, this, 2, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 is success, and both tags then show the message and finish. The address list
		// screen reloads in its onResume, so it shows the change. Any other status only shows the
		// message and keeps the form open.
		if (entity.getStatus() == 0) {
			if (entity.getTag() == 1) {
				showToast(entity.getMsg());
				finish();
			}
			if (entity.getTag() == 2) {
				showToast(entity.getMsg());
				finish();
			}
		} else {
			showToast(entity.getMsg());
		}
	}

	@OnClick(R.id.tv_address_province)
	@Override
	public void onClick(View v) {
		// Bound to the region text view; each tap opens the region picker again.
		mI_baseDialog.showDialog();
	}

	@OnClick(R.id.bt_save_address)
	public void saveAddress(View view) {
		String phonetext = phone.getText().toString();
		String usernametext = username.getText().toString();
		String addresstext = address.getText().toString();
		// The three region parts joined together are empty only when all three are empty. For
		// example, in create mode before any pick, "" + "" + "" gives "", which triggers the
		// region prompt.
		String pp = province + city + area;
		// Checks run in order: name, phone, region, detail. The first failure shows a prompt and
		// no request is sent.
		if (usernametext.equals("")) {
			showToast("请输入收货人");
		} else if (!StringUtils.isMobileNO(phonetext)) {
			showToast("输入正确的手机号码");
		} else if (pp.equals("")) {
			showToast("请选择地区");
		} else if (addresstext.equals("")) {
			showToast("请输入详细地址");
		} else {
			// A non-empty addressId, which only comes from the extras, updates that address
			// instead of creating a new one.
			if (!addressId.equals("")) {
				doWorked(true, addressId, addresstext, phonetext, usernametext,
						province, city, area);
			} else {
				doWork(true, info.getUserid(), addresstext, phonetext,
						usernametext, province, city, area);
			}

		}
	}

	@Override
	public void OnItemClick(int position, View v, Bundle bundle) {
		// The city dialog uses the key "district" for what this screen stores as area. A null
		// bundle keeps the previous region but still redraws the text.
		if (bundle != null) {
			province = bundle.getString("province");
			city = bundle.getString("city");
			area = bundle.getString("district");

		}
		tv_address_province.setText(province + "  " + city + "  " + area);
	}
}
