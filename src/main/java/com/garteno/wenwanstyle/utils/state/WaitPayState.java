/*
 * Builds the seller's order screen for an order the buyer has not yet paid for: a countdown
 * header, an empty centre, and a bottom bar with cancel-order and change-price buttons. The host
 * calls the addXxxView methods first and setDate afterwards, because setDate writes into the
 * countdown view that addHeadView looks up. The order id, amount and shipping fee from setDate are
 * kept in fields and used by both buttons. Cancelling posts a request whose reply comes back to
 * getResult, which closes the screen on success.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.ModifyPriceActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.SellerOrderStateActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.CountTextView;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;

import java.util.Calendar;
import java.util.Date;

/**
 * 等待买家付款的状态
 * 
 */
public class WaitPayState implements BaseState, android.view.View.OnClickListener, BaseCallResult {

	/**
	 * Looked up in addHeadView; stays null until that call.
	 */
	CountTextView countText;
	OnItemClickListener listener;
	Context context;
	/**
	 * Auto-close deadline in epoch milliseconds: the creation time plus one calendar day.
	 */
	long currentTime24 = 0;
	long orderCreatTime = 0;

	@Override
	public View addHeadView(Context ct) {
		// Each addXxxView call overwrites context; the click handlers and the network callback use
		// whichever was set last.
		context = ct;
		View view = LayoutInflater.from(ct).inflate(
				R.layout.manger_wait_pay_head, null, false);
		countText = (CountTextView) view.findViewById(R.id.countText);

		return view;
	}

	@Override
	public View addBottomView(Context ct) {
		context = ct;
		View view = LayoutInflater.from(ct).inflate(
				R.layout.manger_wait_pay_bottom, null, false);
		view.findViewById(R.id.manager_wait_pay_close).setOnClickListener(this);
		view.findViewById(R.id.manager_wait_pay_alter_price)
				.setOnClickListener(this);

		return view;
	}

	@Override
	public View addCenterView(Context ct) {
		context = ct;

		// This state has no centre content, so an empty layout fills the slot.
		return new LinearLayout(ct);
	}

	String orderId = "";
	String order_money="";
	String order_ship_fee="";
	
	@Override
	public void setDate(Bundle bundle) {
		// A missing "createTime" key reads as 0.
		orderCreatTime = bundle.getLong("createTime");
		
		Date date = new Date(orderCreatTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding DAY_OF_MONTH moves to the same clock time on the next day. For example, created
		// at 10:00 and now 09:00 the next day gives 3,600,000 ms left, shown as "1小时后自动关闭订单".
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		this.currentTime24 = calendar.getTimeInMillis();

		this.orderId = bundle.getString("order_id");
		this.order_money = bundle.getString("order_money");
		this.order_ship_fee = bundle.getString("order_ship_fee");

		// A deadline already past gives a negative value, which CountTextView stores as 0, so the
		// first tick shows "已结束".
		countText.setCountTime(currentTime24 - System.currentTimeMillis());
		countText.setAppendText("后自动关闭订单");
		// Mode 1 leaves out the day count, leaving hours and minutes.
		countText.setMode(1);
		countText.setRun(true);
	}

	@Override
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manager_wait_pay_close:// 关闭
			dialog = new TipsTwoButtonDialog(context, "确认取消订单吗",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The server call runs before the dialog closes; its result arrives
							// later in getResult.
							cancelOrder();
							dialog.dismiss();
						}
					});
			break;
		case R.id.manager_wait_pay_alter_price:// 商家改价
			// Uses the same keys setDate read, so ModifyPriceActivity gets the values unchanged.
			Bundle bundle = new Bundle();
			bundle.putString("order_id", orderId);
			bundle.putString("order_money", order_money);
			bundle.putString("order_ship_fee", order_ship_fee);
			Intent intent=new Intent();
			intent.putExtras(bundle);
			intent.setClass(context, ModifyPriceActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	TipsTwoButtonDialog dialog;

	/**
	 * 卖家取消订单
	 */
	private void cancelOrder() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderId", orderId);
		// Posts the order id with cancel type "2"; the reply is delivered to getResult on this
		// object.
		params.addBodyParameter("cancelType", "2");
		NetManager.doNetWork(context, "app/userOrder/cancelOrder.do",
				StringEntity.class, params, this, 1, true);
	}

	@Override
	public void getResult(BaseEntity entity) {
		// Status 0 means the cancel succeeded. The cast requires that the last context given to an
		// addXxxView method is a SellerOrderStateActivity. Any other status shows the server's
		// message.
		if (entity.getStatus() == 0) {
			((SellerOrderStateActivity) context).finish();
		} else {
			Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

}
