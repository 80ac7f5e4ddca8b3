/*
 * Lists the user's saved addresses and lets the user add, edit, delete, mark a default, or pick
 * one to return to the caller. The list is requested in onCreate and again in every onResume, so
 * coming back from AddAddressActivity reloads it. Three requests share getResult, told apart by
 * tag: 1 loads the list, 2 deletes, 3 sets the default. After a delete or default change succeeds,
 * the list is requested again. Tapping a row returns result code 1 with the chosen bean, while the
 * title's left button returns result code 2 with no data.
 */
package com.garteno.wenwanstyle.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.AddressBean;
import com.garteno.wenwanstyle.entity.mine.AddressManageEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity {

	/**
	 * Built once over an empty list; each list reply pushes new data into it through UpDate.
	 */
	private BaseCommonAdapter<AddressBean> adapter;
	@ViewInject(R.id.address_manage_list)
	private ListView address_manage_list;
	private List<AddressBean> list;
	private UserInfo info;
	private TipsTwoButtonDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_addressmanage);
		setTitleName("地址管理");
		// onResume also requests the list, so on first open the list is fetched twice, once from
		// here and once from onResume.
		addData();
	}

	public void addData() {
		list = new ArrayList<AddressBean>();
		// info is set here in onCreate, which runs before onResume uses it for its request.
		info = App.getInstance().getInfo();
		setAddressManageList(list);
		doWork(true, info.getUserid());
	}

	public void setAddressManageList(List<AddressBean> list) {
		adapter = new BaseCommonAdapter<AddressBean>(this, list,
				R.layout.addressmanage_item) {
			@Override
			public void convert(ViewHolder helper, final AddressBean item,
					int position) {
				CheckBox cb_is_default = (CheckBox) helper.getView(R.id.cb_is_default);
				helper.setData(R.id.tv_address_name, item.getUsername());
				helper.setData(R.id.tv_address_phone, item.getPhone());
				helper.setData(R.id.tv_address_address, item.getProvince()
						+ item.getCity() + item.getArea() + item.getAddress());
				// isDefault arrives as the string "0" or "1". Any other value leaves the checkbox
				// as it was.
				switch (item.getIsDefault()) {
				case "0":
					cb_is_default.setChecked(false);
					break;
				case "1":
					cb_is_default.setChecked(true);
					break;
				}

				// Each of the three controls gets its own AddressClick holding this row's values,
				// and AddressClick.onClick acts according to the clicked view's id.
				helper.getView(R.id.iv_adress_delete).setOnClickListener(
						new AddressClick(item.getAddressId(), item
								.getUsername(), item.getPhone(), item
								.getAddress(), item.getProvince(), item
								.getCity(), item.getArea()));
				helper.getView(R.id.iv_address_change).setOnClickListener(
						new AddressClick(item.getAddressId(), item
								.getUsername(), item.getPhone(), item
								.getAddress(), item.getProvince(), item
								.getCity(), item.getArea()));
				((CheckBox)helper.getView(R.id.cb_is_default)).setOnClickListener(
						new AddressClick(item.getAddressId(), item
								.getUsername(), item.getPhone(), item
								.getAddress(), item.getProvince(), item
								.getCity(), item.getArea()));
				// Tapping the row itself returns the whole AddressBean as the "bean" extra with
				// result code 1 and closes the screen.
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("bean", item);
								setResult(1, intent);
								finish();
							}
						});

			}
		};
		address_manage_list.setAdapter(adapter);
	}

	@Override
	public void clickLeft() {
		Intent intent = new Intent();
		setResult(2, intent);
		finish();
	}

	/**
	 * 新建地址
	 * 
	 * @param view
	 */
	@OnClick(R.id.add_new_address)
	public void newaddress(View view) {
		InputActivity(AddAddressActivity.class, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads after returning from add or edit, which finish after saving.
		doWork(true, info.getUserid());
	}

	/**
	 * 地址列表
	 */

	private void doWork(boolean isShow, String userid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);

		NetManager.doNetWork(this, "app/address/getUserAddressList",
				AddressManageEntity.class, params, this, 1, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			if (entity.getTag() == 1) {
				// The server data replaces the list field and is handed to the adapter to redraw.
				list = ((AddressManageEntity) entity).getData();
				adapter.UpDate(list);
			}
			if (entity.getTag() == 2) {// 删除
				showToast(entity.getMsg());
				// Deleting has no local removal; the row disappears only when the reloaded list
				// arrives.
				doWork(true, info.getUserid());
			}
			if (entity.getTag() == 3) {// 设置默认地址
				doWork(true, info.getUserid());
			}

		} else {
			showToast(entity.getMsg());
		}
	}

	/**
	 * 删除地址信息
	 */

	private void doWork(boolean isShow, String addressId, String userid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("addressId", addressId);

		// Tag 2 sends the reply to the delete branch of getResult, which shows the message and
		// reloads.
		NetManager.doNetWork(this, "app/address/delUserAddress",
				AddressManageEntity.class, params, this, 2, isShow);
	}

	/**
	 * 设置默认地址
	 */

	private void setDefaultAddress(boolean isShow, String userid,
			String addressId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("addressId", addressId);

		// Tag 3 sends the reply to the branch that reloads the list.
		NetManager.doNetWork(this, "app/address/setDefaultAddress",
				AddressManageEntity.class, params, this, 3, isShow);
	}

	/**
	 * Copies the row's values when the row is bound, so a click acts on that row even if the list
	 * field is later replaced.
	 */
	class AddressClick implements View.OnClickListener {
		String addressId = "";
		String address = "";
		String phone = "";
		String username = "";
		String province = "";
		String city = "";
		String area = "";

		public AddressClick(String addressId, String username, String phone,
				String address, String province, String city, String area) {
			this.addressId = addressId;
			this.username = username;
			this.phone = phone;
			this.address = address;
			this.province = province;
			this.city = city;
			this.area = area;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_adress_delete:
				// Delete waits for confirmation. The confirm button sends the delete request and
				// then dismisses the dialog.
				dialog = new TipsTwoButtonDialog(AddressManageActivity.this,
						"确认删除地址吗", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								doWork(true, addressId, info.getUserid());

								dialog.dismiss();
							}
						});
				break;
			case R.id.iv_address_change:
				// These keys match what AddAddressActivity reads. Its non-empty addressId puts
				// that screen into edit mode.
				Bundle bd = new Bundle();
				bd.putString("username", username);
				bd.putString("phone", phone);
				bd.putString("address", address);
				bd.putString("addressId", addressId);
				bd.putString("province", province);
				bd.putString("city", city);
				bd.putString("area", area);

				AddressManageActivity.this.InputActivity(
						AddAddressActivity.class, bd);
				break;
			case R.id.cb_is_default:
				// Setting the default waits for confirmation. Its tag 3 reply reloads the list, so
				// the checkboxes then reflect the server's isDefault values.
				dialog = new TipsTwoButtonDialog(AddressManageActivity.this,
						"是否设置为默认地址？", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								setDefaultAddress(true, info.getUserid(),
										addressId);
								dialog.dismiss();
							}
						});
				// Also requests the list at once with no loading indicator, so the tapped checkbox
				// is redrawn from server data when that reply arrives.
				doWork(false, info.getUserid());
				break;
			}
		}
	}
}
