/*
 * Confirms a points exchange for one goods item and then submits the order. initData sends two
 * requests, one for the user's default address and one for the goods detail. getResult tells
 * replies apart by entity type, since all three doWork overloads send tag 1. The address comes
 * from the default-address reply or from AddressManageActivity through onActivityResult, and
 * queren submits once an address id exists. On the submission reply, the cash price and freight
 * kept in view tags decide between MainActivity and IntegralPayActivity with the new order id.
 */
package com.garteno.wenwanstyle.activity.official;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.AddressManageActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailEntity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.AddressBean;
import com.garteno.wenwanstyle.entity.mine.UserDefaultAddressEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换订单详情
 *
 */
public class ExchangeActivity extends BaseActivity {
	@ViewInject(R.id.default_address)
	private LinearLayout defaultAddress;
	@ViewInject(R.id.address_name)
	private TextView name;
	@ViewInject(R.id.address_phone)
	private TextView phone;
	@ViewInject(R.id.address_detail)
	private TextView address;
	@ViewInject(R.id.choose_address)
	private LinearLayout chooseAddress;
	@ViewInject(R.id.goods_img_min)
	private ImageView goodsImgMin;
	@ViewInject(R.id.name_tv)
	private TextView goodsName;
	@ViewInject(R.id.jifen_tv)
	private TextView jifen;
	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.freight)
	private TextView freight;
	/**
	 * Stays empty until an address is known; queren refuses to submit while it is empty.
	 */
	private String addressId = "";
	/**
	 * Default address from the last address reply; null when the user has none.
	 */
	private AddressBean data;
	private String goodsId = "";
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleName("立即兑换");
		contentView(R.layout.ac_exchange);
		// goodsId comes from the launching intent; userId from the logged-in user info held by
		// App.
		goodsId = getIntent().getStringExtra("goodsId");
		userId = App.getInstance().getInfo().getUserid();
		initView();
	}

	public void initView() {

		initData();
	}

	public void initData() {
		List<String> list = new ArrayList<String>();
		list.add(null);
		list.add(null);
		// The overload is chosen by argument count: the user id alone fetches the default address,
		// while user id plus goods id fetches the goods detail.
		doWork(true, userId);
		doWork(true, userId, goodsId);
	}



	/**
	 * 获取默认地址
	 *
	 * @param isShow
	 */
	private void doWork(boolean isShow, String userid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		NetManager.doNetWork(this, "app/address/getUserDefaultAddress",
				UserDefaultAddressEntity.class, params, this, 1, isShow);
	}
	/**
	 * 获取某个积分商品详细
	 *
	 * @param isShow
	 */
	private void doWork(boolean isShow, String userid,String goodsId) {
		// Sends the user id as well as the goods id for the detail lookup.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("goodsId",goodsId);
		NetManager.doNetWork(this, "app/goods/getGoodsDetailById",
				GoodsDetailEntity.class, params, this, 1, isShow);
	}
	/**
	 * 提交订单
	 *
	 * @param isShow
	 */
	private void doWork(boolean isShow, String userid,String goodsId,String addressId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("goodsId",goodsId);
		params.addBodyParameter("addressId", addressId);
		// getResult uses this reply's data string as the new order id.
		NetManager.doNetWork(this, "app/order/addIntegralOrder",
				StringEntity.class, params, this, 1, isShow);
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			if (entity instanceof GoodsDetailEntity) {
				GoodsDetailInfo data = ((GoodsDetailEntity) entity).getData()
						.getGoods();
				goodsName.setText(data.getGoodsName());
				jifen.setText("积分："+data.getGoodsIntegral());
				money.setText("¥"+data.getGoodsFinalPrince());
				// Price and freight are also kept as view tags so the StringEntity branch can read
				// them after the order is placed.
				money.setTag(data.getGoodsFinalPrince());
				freight.setText("运费"+((GoodsDetailEntity) entity).getData().getFreight()+"元");
				freight.setTag(((GoodsDetailEntity) entity).getData().getFreight());

				getImageLoader().displayImage(data.getCoverMin(), goodsImgMin,
						ImageLoaderOptionUtil.getDefault50());

			}
			if (entity instanceof UserDefaultAddressEntity) {
				// 与默认地址绑定
				data = ((UserDefaultAddressEntity) entity).getData();
				// With a default address, its panel is shown and addressId is set; otherwise only
				// the choose-address prompt is shown.
				if (data != null) {
					defaultAddress.setVisibility(View.VISIBLE);
					chooseAddress.setVisibility(View.GONE);
					addressId = data.getAddressId();
					name.setText(data.getUsername());
					phone.setText(data.getPhone());
					address.setText(data.getAddress());
				} else {
					chooseAddress.setVisibility(View.VISIBLE);
					defaultAddress.setVisibility(View.GONE);
				}

			}
			if (entity instanceof StringEntity) {
				String datas = ((StringEntity)entity).getData();
				// String.valueOf turns a tag that was never set into "null", which fails the zero
				// checks below, so that case goes to payment.
				String money_ = String.valueOf(money.getTag());
				String freight_ = String.valueOf(freight.getTag());
				Log.i("shuju","--------"+money_+"++++++++++"+freight_);
				// Only the exact text "0.0" for both values counts as nothing to pay and returns
				// to MainActivity; any other text, such as "0.00" or "5.0", leads to payment.
				if(money_.equals("0.0") && freight_.equals("0.0")){
					InputActivity(MainActivity.class,null);
				}else{
					Bundle bd = new Bundle();
					// The order id from the submission reply is passed to IntegralPayActivity
					// under orderId.
					bd.putString("orderId",datas);

					InputActivity(IntegralPayActivity.class,bd);
				}

			}
		} else {
			showToast(entity.getMsg());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the address picker carries the chosen AddressBean under "bean"; its id
		// replaces the default address's.
		switch (resultCode) {
			case 1:
				defaultAddress.setVisibility(View.VISIBLE);
				chooseAddress.setVisibility(View.GONE);
				AddressBean bean = (AddressBean) data.getSerializableExtra("bean");
				// This replaces any id taken from the default address, so the order uses the
				// picked address.
				addressId = bean.getAddressId();
				name.setText(bean.getUsername());
				phone.setText(bean.getPhone());
				address.setText(bean.getAddress());
				break;

			default:
				break;
		}
	}

	@OnClick(R.id.choose_address)
	private void chooseAddress(View view) {
		// Both address panels open AddressManageActivity with request code 1; onActivityResult
		// checks only the result code.
		InputActivityForResult(AddressManageActivity.class, null, 1);
	}

	// 默认地址监听
	@OnClick(R.id.default_address)
	private void defaultAddress(View view) {
		InputActivityForResult(AddressManageActivity.class, null, 1);
	}

	// 确认订单
	@OnClick(R.id.queren)
	private void queren(View view) {
		// Orders are only submitted after an address id is set by the default address or the picker.
		if(!addressId.equals("")){
			// The four-argument overload submits the order with the chosen address.
			doWork(true, userId,goodsId,addressId);
		}else{
			showToast("请选择收货地址！");
		}

	}
}
