/*
 * Builds the shipped-order detail views: addHeadView and addCenterView inflate their layouts and
 * keep the TextViews, and setDate later fills them from the bundle. Both add methods must run
 * before setDate, or the fields are still null. The bottom section is an empty LinearLayout.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

//已发货
public class AlreadySendState implements BaseState {

	TextView tv_kuaidi_firm;//快递公司
	TextView tv_wuliu_number;//物流单号
	TextView order_pay_data;
	TextView order_send_goods_data;//发货时间
	OnItemClickListener listener;
	@Override
	public View addHeadView(Context context) {
		View head = LayoutInflater.from(context).inflate(R.layout.manger_already_send_head, null,  false);
		tv_kuaidi_firm = (TextView) head.findViewById(R.id.tv_kuaidi_firm);
		tv_wuliu_number = (TextView) head.findViewById(R.id.tv_wuliu_number);
		return head;
	}

	@Override
	public View addBottomView(Context context) {
		return new LinearLayout(context);
	}

	@Override
	public View addCenterView(Context context) {
		View center = LayoutInflater.from(context).inflate(R.layout.manger_already_send_center, null,  false);
		order_pay_data = (TextView) center.findViewById(R.id.order_pay_data);
		order_send_goods_data = (TextView) center.findViewById(R.id.order_send_goods_data);
		return center;
	}

	@Override
	public void setDate(Bundle bundle) {
		// A missing key makes getString return null, and the concatenation then shows 快递公司：null.
		tv_kuaidi_firm.setText("快递公司："+bundle.getString("kuaidi_firm"));
		tv_wuliu_number.setText("物流单号："+bundle.getString("wuliu_number"));
		// These two dates are set as given, without a label prefix.
		order_pay_data.setText(bundle.getString("order_pay_data"));
		order_send_goods_data.setText(bundle.getString("order_send_goods_data"));
	}

	@Override
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
