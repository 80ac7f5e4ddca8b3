/*
 * Builds the seller's order screen for a paid order that still has to be shipped: a header, a
 * centre showing the payment time, and a bottom bar with a ship button. Each addXxxView call casts
 * its context to SellerOrderStateActivity, so the host must be that activity. setDate has to run
 * after addCenterView, which looks up the payment-time text view. The ship button opens
 * SendGoodActivity with the order id saved by setDate.
 */
package com.garteno.wenwanstyle.utils.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SellerOrderStateActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SendGoodActivity;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

/**
 * 买家已经付款的状态
 * 
 */
public class WaitSendState implements BaseState, android.view.View.OnClickListener {

	Context context;
	Activity activity;
	OnItemClickListener listener;

	@Override
	public View addHeadView(Context ct) {
		context = ct;
		// Throws ClassCastException unless ct is a SellerOrderStateActivity.
		activity = (SellerOrderStateActivity) ct;
		View view = LayoutInflater.from(ct).inflate(
				R.layout.manger_wait_send_head, null, false);
		return view;
	}

	@Override
	public View addBottomView(Context ct) {
		context = ct;
		activity = (SellerOrderStateActivity) ct;
		View view = LayoutInflater.from(ct).inflate(
				R.layout.manger_wait_send_bottom, null, false);
		view.findViewById(R.id.manager_wait_send_send_good).setOnClickListener(
				this);
		return view;
	}

	@Override
	public View addCenterView(Context ct) {
		context = ct;
		activity = (SellerOrderStateActivity) ct;
		View view = LayoutInflater.from(ct).inflate(
				R.layout.manger_wait_send_center, null, false);
		
		tv_pay_time = (TextView) view.findViewById(R.id.tv_pay_time);
		
		return view;
	}
	
	 /**
	  * Set by addCenterView; null before that call.
	  */
	 TextView tv_pay_time;

	String orderId = "";

	@Override
	public void setDate(Bundle bundle) {
		orderId = bundle.getString("order_id");
		// Shows the "order_pay_data" string exactly as the bundle supplies it.
		tv_pay_time.setText(bundle.getString("order_pay_data"));
	}

	@Override
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manager_wait_send_send_good:// 发货
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			// The id saved in setDate; if setDate has not run, this is the empty string.
			bundle.putString("order_id", orderId);
			intent.putExtras(bundle);
			intent.setClass(context, SendGoodActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
