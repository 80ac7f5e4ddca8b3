/*
 * Shows the price breakdown of one order and takes payment through WeChat or Alipay. The price is
 * fetched on create, on the refresh button and on every onResume, and the reply stores finalPrice.
 * The pay button first asks the server to check the order id against that stored amount. Only when
 * the server confirms does it request signed payment data for the method the user chose, then
 * hands that data to the matching pay utility. Replies are handled by entity type rather than tag.
 * A notification under the key "pay" sends the user to MainActivity.
 */
package com.garteno.wenwanstyle.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.shopcart.ConfirmPayEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ConfirmPayInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.JiaoYanEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.JiaoYanInfo;
import com.garteno.wenwanstyle.entity.weixinpay.WeiXinPayEntity;
import com.garteno.wenwanstyle.entity.weixinpay.WeiXinPayInfo;
import com.garteno.wenwanstyle.entity.zfbpay.ZfbPayEntity;
import com.garteno.wenwanstyle.entity.zfbpay.ZfbPayInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.wx.WeiXinPayUtils;
import com.garteno.wenwanstyle.utils.zfbpay.ZfbPayUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;

public class ConfirmPayActivity extends BaseActivity implements
		ObserveUpDateManager.ObserveUpDateListener {
	@ViewInject(R.id.tv_voucherPrice)
	private TextView tv_voucherPrice;
	@ViewInject(R.id.tv_freightPrice)
	private TextView tv_freightPrice;
	@ViewInject(R.id.tv_modifyAfter)
	private TextView tv_modifyAfter;
	@ViewInject(R.id.tv_modifyBefore)
	private TextView tv_modifyBefore;
	@ViewInject(R.id.tv_finalPrice)
	private TextView tv_finalPrice;
	@ViewInject(R.id.weixin_cb)
	private CheckBox weixin_cb;
	@ViewInject(R.id.zfb_cb)
	private CheckBox zfb_cb;
	@ViewInject(R.id.flower_ll1)
	private LinearLayout flower_ll1;
	@ViewInject(R.id.flower_ll2)
	private LinearLayout flower_ll2;
	@ViewInject(R.id.shop_ll)
	private LinearLayout shop_ll;
	@ViewInject(R.id.flower_num)
	private TextView flower_num;
	@ViewInject(R.id.flower_price)
	private TextView flower_price;
	private String finalPrice;
	/**
	 * 0 means no method chosen, 100 means WeChat and 200 means Alipay. setCheckboxChange sets it,
	 * and the checked-price reply reads it.
	 */
	private int payId = 0;
	private static final String TAG = "ConfirmPayActivity";
	/**
	 * Static, so the value is shared across instances and readable without one. It is reassigned
	 * in both initView and onCreate.
	 */
	public static String orderId = "";
	private UMShareAPI mShareAPI = null;
	/**
	 * Both come from the intent. A species of "flower" switches the price reply to the flower
	 * layout, which shows selectNumber as the quantity.
	 */
	private String selectNumber = "";
	private String species = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_confirmpay);
		mShareAPI = UMShareAPI.get(this);
		setTitleName("确认支付");
		setIbRightImg(R.drawable.confirmpay_rightrefresh);// 刷新
		// Registered under the key "pay"; getObserveUpDateListener reacts to it.
		ObserveUpDateManager.getInstance().setRegisterObserveUpDateListener(
				"pay", this);
		initView();
		// initView has already read orderId and sent the price request, so this second read writes
		// the same extra again.
		orderId = getIntent().getStringExtra("orderId");
		selectNumber = getIntent().getStringExtra("selectNumber");
		species = getIntent().getStringExtra("species");
	}

	@Override
	public void clickLeft() {
		// Like onBackPressed, leaving goes to MainActivity instead of the previous screen.
		InputActivity(MainActivity.class, null);
	}

	@Override
	public void onBackPressed() {
		InputActivity(MainActivity.class, null);
	};

	@Override
	public void ibClickRight() {
		super.ibClickRight();
		doWork(true, 1, orderId);
	}

	public void initView() {
		orderId = getIntent().getStringExtra("orderId");
		doWork(true, 1, orderId);

	}

	/**
	 * 微信支付
	 * 
	 * @param v
	 */
	@OnClick(R.id.weixin_cb)
	public void weixinOnClick(View v) {
		// The two checkboxes act as a radio pair: tapping one checks it, unchecks the other and
		// records its payId.
		setCheckboxChange(weixin_cb, true, zfb_cb, false, 100);
	}

	/**
	 * 支付宝支付
	 * 
	 * @param v
	 */
	@OnClick(R.id.zfb_cb)
	public void zfbOnClick(View v) {
		setCheckboxChange(weixin_cb, false, zfb_cb, true, 200);
	}

	/**
	 * 点击关联
	 */
	public void setCheckboxChange(CheckBox checkbox, Boolean mbooLean,
			CheckBox mcheckbox, Boolean mboolean, int mpayId) {
		// Each checkbox is set explicitly, so tapping an already-checked box keeps it checked
		// instead of toggling it off.
		checkbox.setChecked(mbooLean);
		mcheckbox.setChecked(mboolean);
		payId = mpayId;
	}

	/**
	 * 确认支付 信息
	 */

	private void doWork(boolean isShow, int tag, String orderId) {
		// The price reply is recognised by its ConfirmPayEntity type, so the tag passed here is
		// not what getResult checks.
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		NetManager.doNetWork(this, "app/order/getOrderPriceByOrderid",
				ConfirmPayEntity.class, params, this, tag, isShow);
	}

	/**
	 * 校验金额是否一致
	 */

	private void doWork(boolean isShow, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		// finalPrice stays null until the first price reply arrives, and afterwards it holds the
		// last amount shown.
		params.addBodyParameter("amt", finalPrice);
		NetManager.doNetWork(this, "app/order/checkOrderPrice",
				JiaoYanEntity.class, params, this, tag, isShow);
	}

	/**
	 * 微信支付
	 */
	private void doWorkWinx(boolean isShow, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("orderId", orderId);
		NetManager.doNetWork(this, "app/pay/weixinPaySign",
				WeiXinPayEntity.class, params, this, tag, isShow);
	}

	/**
	 * 支付宝支付
	 */
	private void doWorkZfb(boolean isShow, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("orderId", orderId);
		NetManager.doNetWork(this, "app/pay/aliPaySign", ZfbPayEntity.class,
				params, this, tag, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			if (entity instanceof ConfirmPayEntity) {
				ConfirmPayInfo data = ((ConfirmPayEntity) entity).getData();
				// Flower orders hide the refresh button and the shop breakdown and show only
				// quantity and final price; other orders show voucher, freight and the before and
				// after prices.
				if (species.equals("flower")) {
					ib_right.setVisibility(View.GONE);
					shop_ll.setVisibility(View.GONE);
					flower_ll1.setVisibility(View.VISIBLE);
					flower_ll2.setVisibility(View.VISIBLE);
					flower_num.setText(selectNumber);
					flower_price.setText("￥" + data.getFinalPrice());
				} else {
					ib_right.setVisibility(View.VISIBLE);
					shop_ll.setVisibility(View.VISIBLE);
					flower_ll1.setVisibility(View.GONE);
					flower_ll2.setVisibility(View.GONE);
					tv_voucherPrice.setText("￥" + data.getVoucherPrice());
					tv_freightPrice.setText("￥" + data.getFreightPrice());
					tv_modifyAfter.setText("￥" + data.getModifyAfter());
					tv_modifyBefore.setText("修改前:￥" + data.getModifyBefore());
					tv_finalPrice.setText("￥" + data.getFinalPrice());
				}
				// Stored so the check request sends the same final amount the user was shown.
				finalPrice = data.getFinalPrice();
			}

			if (entity instanceof JiaoYanEntity) {
				JiaoYanInfo datas = ((JiaoYanEntity) entity).getData();
				// isSame 1 means the server agrees with the amount. The method is checked only
				// after that, so with payId 0 the check still runs and ends with the "choose a
				// payment method" prompt.
				if (datas.getIsSame() == 1) {//校验成功
					Log.i(TAG, "onCheckedChanged: 校验成功后：" + payId);
					if (payId == 100) {
						doWorkWinx(true, 3);
					} else if (payId == 200) {
						doWorkZfb(true, 4);
					} else {
						showToast("请选择支付方式");
					}
				} else {
					showToast(entity.getMsg());
				}
			}

			if (entity instanceof WeiXinPayEntity) {// 调起微信支付
				WeiXinPayInfo data = ((WeiXinPayEntity) entity).getData();
				// The signed WeChat data goes to WeiXinPayUtils, whose Pay call starts the
				// payment; the outcome is not handled here.
				WeiXinPayUtils payutils = new WeiXinPayUtils(this, data);
				payutils.Pay();
			}

			if (entity instanceof ZfbPayEntity) {// 支付宝支付
				ZfbPayInfo data = ((ZfbPayEntity) entity).getData();
				final ZfbPayUtil payUtil = new ZfbPayUtil(this, data);
				// The signed Alipay data goes to ZfbPayUtil the same way.
				payUtil.pay();
			}

		} else {
			showToast(entity.getMsg());
		}
	}

	/**
	 * 立即支付
	 */
	@OnClick(R.id.btn_immediatePay)
	public void immediatePay(View view) {
		// Sends only the price check with tag 2; the payment request follows from getResult once
		// the amount is confirmed.
		doWork(true, 2);
	}

	/**
	 * 选择优惠卷
	 * 
	 * @param view
	 */
	@OnClick(R.id.ll_discount)
	public void selectCoupon(View view) {
		// The coupon screen gets this orderId. onResume fetches the price again, so a chosen
		// coupon shows in the breakdown on return.
		Bundle bd = new Bundle();
		bd.putString("orderId", orderId);
		InputActivity(SelectCouponActivity.class, bd);
	}

	@Override
	public void getObserveUpDateListener(String key, final Object values) {
		// Ignores the key and values and always opens MainActivity with the action "支付成功".
		Intent intent = new Intent(this, MainActivity.class);
		intent.setAction("支付成功");
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so the price is also requested at each return to this
		// screen.
		doWork(true, 1, orderId);
	}
}
