/*
 * Builds the completed-order detail views from the same head and center layouts as CloseState and
 * differs only in the status text that setDate writes. addHeadView and addCenterView keep the
 * TextViews that setDate fills, so they must run before it. The bottom is an empty LinearLayout.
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

//订单完成
public class CompleteState implements BaseState {

	TextView tv_kuaidi_firm;
	TextView tv_wuliu_number;
	TextView order_pay_data;
	TextView order_order_data;
	TextView tv_order_state;
	OnItemClickListener listener;
	@Override
	public View addHeadView(Context context) {
		// Reuses the closed-order head layout; the status label is what tells the two states apart
		// on screen.
		View head = LayoutInflater.from(context).inflate(R.layout.manger_close_head, null,  false);
		tv_kuaidi_firm = (TextView) head.findViewById(R.id.tv_kuaidi_firm);
		tv_wuliu_number = (TextView) head.findViewById(R.id.tv_wuliu_number);
		tv_order_state = (TextView) head.findViewById(R.id.tv_order_state);
		return head;
	}

	@Override
	public View addBottomView(Context context) {
		return new LinearLayout(context);
	}

	@Override
	public View addCenterView(Context context) {
		View center = LayoutInflater.from(context).inflate(R.layout.manger_close_center, null,  false);
		order_pay_data = (TextView) center.findViewById(R.id.order_pay_data);
		order_order_data = (TextView) center.findViewById(R.id.order_order_data);
		
		return center;
	}

	@Override
	public void setDate(Bundle arguments) {
		tv_order_state.setText("订单状态：已完成");
		// A key absent from the bundle yields null, which shows after the label as the text null.
		tv_kuaidi_firm.setText("快递公司："+arguments.getString("kuaidi_firm"));
		tv_wuliu_number.setText("物流单号："+arguments.getString("wuliu_number"));
		order_pay_data.setText(arguments.getString("order_pay_data"));
		order_order_data.setText(arguments.getString("order_order_data"));
	}

	@Override
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

}
