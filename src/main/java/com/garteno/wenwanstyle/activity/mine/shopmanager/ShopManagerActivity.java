/*
 * Store-management hub: shows the store's logo and name and routes to the store's sub-screens. The
 * store id comes from the starting intent's "id" extra and is also written onto the app-wide user
 * info. Each onResume clears the cached store info, then requests it (tag 1) and the
 * unhandled-order state (tag 2); requestSuccess dispatches on these tags and on tag 5, the
 * settle-in query. Buttons that pass the store info on check first that it has loaded; while it is
 * null they show a toast or do nothing.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.shop.IdentificationStoreActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.ORderManagerActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyWalletActivity;
import com.garteno.wenwanstyle.activity.order.AddressManageActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.ShopManagerEntity;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ShopManagerActivity extends BaseActivity {
	@ViewInject(R.id.cv_image)
	private CircleImageView cv_image;

	@ViewInject(R.id.fare_ll)
	private LinearLayout fare_ll;

	@ViewInject(R.id.iv_order_manager)
	private ImageView iv_order_manager;
	/** 气泡 */
	BadgeView badgeView;
	private String storeId;
	/**
	 * Null until the tag-1 reply arrives, and set back to null when that request fails; several
	 * click handlers check it first.
	 */
	private ShopManagerInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_shopmanager);
		setTitleName("店铺管理");
		setIbRightImg(R.drawable.ic_o_look);
		Intent intent = getIntent();
		storeId = intent.getExtras().getString("id");
		UserInfo mUserInfo = App.getInstance().getInfo();
		mUserInfo.setStoreId(storeId);

		badgeView = new BadgeView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first means a button pressed before the reload finishes shows a toast instead
		// of using stale data.
		info = null;
		doWork(true, 1);
		getUnDealState();
	}

	/**
	 * 获取信息
	 */
	public void doWork(boolean isShow, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		// The tag parameter is not used; the reply always carries tag 1.
		NetManager.doNetWork(this, "app/store/selectStoreInfo.do",
				ShopManagerEntity.class, params, ShopManagerActivity.this, 1,
				isShow);
	}

	/**
	 * 获取未处理订单
	 */
	public void getUnDealState() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		// Tag 2 is handled only in requestSuccess, so a failure here just shows the message and
		// leaves the badge as it was.
		NetManager.doNetWork(this, "app/storeOrder/unDealStoreOrder",
				StringEntity.class, params, this, 2, false);
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		showToast(entity.getMsg());
		// Only a failed store-info load clears info, which keeps the info-dependent screens
		// blocked.
		if (entity.getTag() == 1) {
			info = null;
		}
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		switch (entity.getTag()) {
		case 1:
			info = ((ShopManagerEntity) entity).getData();
			String logo = info.getStoreLogo();
			String name = info.getStoreName();
			// Overwrites the store id in the reply with the intent's id, so screens receiving this
			// info, such as ShopDetailActivity, query with that id.
			info.setStoreId(storeId);
			ImageLoaderOptionUtil.displayImageHead(logo, cv_image);
			setContent(R.id.tv_name, name);
			break;
		case 2: {
			String haveState = ((StringEntity) entity).getData();
			// Values other than "0" and "1" leave the badge unchanged.
			switch (haveState) {
			case "0":
				// 有未处理订单
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setTargetView(iv_order_manager);
				badgeView.setText("");
				badgeView.setDot(3);
				break;
			case "1":
				// 没有未处理订单
				badgeView.setVisibility(View.GONE);
				break;
			}
			break;
		}
		case 5:
			// Local variable shadowing the store-info field, which stays unchanged.
			OpenShopInfo info = ((OpenShopEntity) entity).getData();
			// Any auth type other than "0" opens the identification screen with the type name as
			// its message; "0" only shows that name as a toast.
			if (!info.getAuthType().equals("0")) {
				info.setMessage(info.getAuthTypeName());
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				InputActivity(IdentificationStoreActivity.class, bundle);
			} else {
				showToast(info.getAuthTypeName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 邮费模版
	 */
	@OnClick(R.id.fare_ll)
	public void onClick_fare_ll(View v) {
		InputActivity(FareActivity.class, null);
	}

	/**
	 * 店铺装修
	 */
	@Override
	@OnClick(R.id.LinearLayout01)
	public void onClick(View v) {
		if (info != null) {
			// Store type "1" may not open the decoration screen.
			if (info.getStoreType().equals("1")) {
				showToast("抱歉，普通商户和认证商户才有权限操作");
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", info);
				InputActivity(FitmentActivity.class, bundle);
			}
		} else {
			showToast("网络可能出问题了，请退出重试");
		}

	}

	/**
	 * 地址管理
	 */
	@OnClick(R.id.ll_address)
	public void onClickAddress(View v) {
		InputActivity(AddressManageActivity.class, null);
	}

	/**
	 * 入驻
	 */
	@OnClick(R.id.ll_include)
	public void onClickOpten(View v) {
		// Without a logged-in user the settle-in query cannot get a user id, so login is opened
		// instead.
		if (App.getInstance().getInfo() == null) {
			InputActivity(LoginActivity.class, null);
			return;
		}

		queryOpenShopInfo();
	}

	/**
	 * 查询入驻信息
	 */
	private void queryOpenShopInfo() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		NetManager.doNetWork(this, "app/store/selectOpenStoreInfo.do",
				OpenShopEntity.class, params, this, 5, true);
	}

	/**
	 * 店铺详情
	 */
	@OnClick(R.id.ll_shop_details)
	public void onClickDetail(View v) {
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			InputActivity(ShopDetailActivity.class, bundle);
		} else {
			showToast("网络可能出问题了，请退出重试");
		}

	}

	/**
	 * 编辑
	 */
	@OnClick(R.id.tv_right_top)
	public void onClickEdits(View view) {
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			InputActivity(StoreDetailsActivity.class, bundle);
		}
	}

	/**
	 * 宝贝管理
	 */
	@OnClick(R.id.ll_cowry_manager)
	public void onClickCowrMager(View v) {
		InputActivity(CowryManagerActivity.class, null);
	}

	/**
	 * 订单管理
	 */
	@OnClick(R.id.ll_ishowing)
	public void onClickOrder(View v) {
		InputActivity(ORderManagerActivity.class, null);
	}

	/**
	 * 我的钱包
	 */
	@OnClick(R.id.ll_l_setting)
	public void onClickInclude(View v) {
		InputActivity(MyWalletActivity.class, null);
	}

	/**
	 * 跳转到首页
	 */
	@Override
	public void ibClickRight() {
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putString("item", storeId);
			// Chooses the shop home screen. A cooperating store ("1") of type "0" uses background
			// type "1" for Type2 and "2" for Type3 and opens nothing otherwise; a cooperating
			// store of any other type gets Type1. A non-cooperating store gets Type2 for type "0"
			// and Type1 for the rest.
			if (info.getStoreCooperation().equals("1")) {
				if (info.getStoreType().equals("0")) {
					switch (info.getStoreBackgroundType()) {
					case "1":
						InputActivity(ShopHomeType2Activity.class, bundle);
						break;
					case "2":
						InputActivity(ShopHomeType3Activity.class, bundle);
						break;
					}
				} else {
					InputActivity(ShopHomeType1Activity.class, bundle);
				}
			} else {
				if (info.getStoreType().equals("0")) {
					InputActivity(ShopHomeType2Activity.class, bundle);
				} else {
					InputActivity(ShopHomeType1Activity.class, bundle);
				}
			}

		}

	}

}
