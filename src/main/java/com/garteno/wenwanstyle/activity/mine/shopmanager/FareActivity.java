/*
 * Lets a shop owner view and edit the shop's postage template: the first quantity and its fee, and
 * the extra quantity and its fee. Opening the screen queries the current values with tag 1, the
 * save button sends all four with tag 2, and getResult tells the two replies apart by tag. The
 * query fills storeFreightamtId, which the save sends back so the server can update the existing
 * template.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.os.Bundle;
import android.widget.EditText;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.FareBean;
import com.garteno.wenwanstyle.entity.mine.FareEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 邮费模版：首件数量与首费，续件数量与续费
 */
public class FareActivity extends BaseActivity {
	@ViewInject(R.id.et_goods_num)
	private EditText et_goods_num;
	@ViewInject(R.id.et_freight_amt)
	private EditText et_freight_amt;
	@ViewInject(R.id.et_add_goods_num)
	private EditText et_add_goods_num;
	@ViewInject(R.id.et_add_freight_amt)
	private EditText et_add_freight_amt;
	private String storeId;
	/**
	 * 还没有设置过邮费时为 0，保存后由服务器给出
	 */
	private int storeFreightamtId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_fare);
		setTitleName("邮费模版");
		setRightName("保存");
		// Requires a logged-in user's info, since getInfo is used without a null check.
		storeId = App.getInstance().getInfo().getStoreId();
		doWork(true, storeId);
	}

	/**
	 * 查询店铺的邮费
	 */
	private void doWork(boolean isShow, String storeId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/selectStoreFreightamt.do", FareEntity.class, params, this, 1, isShow);
	}

	/**
	 * 保存店铺的邮费
	 */
	private void doWork(boolean isShow, String goodsNum, String freightAmt, String addGoodsNum, String addFreightAmt) {
		RequestParams params = new RequestParams();
		// Sent as text, so the value is "0" when no template was loaded.
		params.addBodyParameter("storeFreightamtId", storeFreightamtId + "");
		params.addBodyParameter("storeId", storeId);
		params.addBodyParameter("goodsNum", goodsNum);
		params.addBodyParameter("freightAmt", freightAmt);
		params.addBodyParameter("addGoodsNum", addGoodsNum);
		params.addBodyParameter("addFreightAmt", addFreightAmt);
		NetManager.doNetWork(this, "app/store/saveStoreFreightamt.do", BaseEntity.class, params, this, 2, isShow);
	}

	@Override
	public void clickRight() {
		String goodsNum = et_goods_num.getText().toString().trim();
		String freightAmt = et_freight_amt.getText().toString().trim();
		String addGoodsNum = et_add_goods_num.getText().toString().trim();
		String addFreightAmt = et_add_freight_amt.getText().toString().trim();
		// Fields are trimmed first, so a field holding only spaces counts as empty and nothing is
		// sent.
		if (goodsNum.equals("") || freightAmt.equals("") || addGoodsNum.equals("") || addFreightAmt.equals("")) {
			showToast("请填写完整的邮费信息");
		} else {
			doWork(true, goodsNum, freightAmt, addGoodsNum, addFreightAmt);
		}
	}

	/**
	 * tag 1 为查询（没有设置过时 data 为空），tag 2 为保存，成功后关闭页面
	 */
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 means success. Any other status shows the server message and leaves the screen
		// open with the fields unchanged.
		if (entity.getStatus() == 0) {
			if (entity.getTag() == 1) {
				FareBean data = ((FareEntity) entity).getData();
				// A shop with no saved template gets null data, so the fields stay empty and the
				// id stays 0 for the first save.
				if (data != null) {
					storeFreightamtId = data.getStoreFreightamtId();
					et_goods_num.setText(data.getGoodsNum());
					et_freight_amt.setText(data.getFreightAmt());
					et_add_goods_num.setText(data.getAddGoodsNum());
					et_add_freight_amt.setText(data.getAddFreightAmt());
				}
			}
			if (entity.getTag() == 2) {
				showToast(entity.getMsg());
				// The screen closes only after the server confirms the save, and the server's
				// message is shown first.
				finish();
			}
		} else {
			showToast(entity.getMsg());
		}
	}
}
