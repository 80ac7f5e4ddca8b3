/*
 * Bottom-sheet dialog for buying flowers, shown as soon as it is constructed. With num 1 it asks
 * the user to confirm, showing how many remain; confirming opens a second dialog with num 2. That
 * second dialog lets the user pick a quantity, keeps the total price in step, and posts an order.
 * On a successful reply it starts the payment screen with the new order id and the chosen
 * quantity.
 */
package com.garteno.wenwanstyle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.entity.home.FlowerInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseCallResult;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Handles its own clicks and receives the order reply through getResult.
 */
public class BuyFlowerDialog extends AlertDialog implements View.OnClickListener,BaseCallResult{
	private TextView one_price,zong_price,tv_have_flower_number,numbers,cancel_bt,queding_bu;
	private EditText tv_give_flower_number;
	/**
	 * 1 selects the confirmation layout; any other value selects the quantity-and-price layout.
	 */
	int num=0;
	/**
	 * Current quantity. It starts at 1, is re-read from the input field on every button press, and
	 * is also sent to the payment screen.
	 */
	int selectNumber = 1;
	private Context context;
	private FlowerInfo data;
	public BuyFlowerDialog(Context context,int num) {
		super(context);
		this.num = num;
		this.context = context;
		initConvert();
	}
	
	/**
	 * Both layouts read from data, so it has to be non-null.
	 */
	public BuyFlowerDialog(Context context,int num, FlowerInfo data) {
		super(context);
		this.num = num;
		this.data = data;
		this.context = context;
		initConvert();
	}
	
	private void initConvert() {
		// show() runs first, then the window attributes and content view set next take the place
		// of the dialog's default layout.
		show();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Pinned to the bottom of the screen at full screen width.
		lp.gravity = Gravity.BOTTOM;
		lp.width = ScreenUtils.getScreenWidth(); 
		window.setAttributes(lp);
		if(num==1){
			window.setContentView(R.layout.dialog_queding_flower);
			// Clearing these two flags lets the window take focus and bring up the soft keyboard
			// for the input field.
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			numbers = (TextView) window.findViewById(R.id.numbers);
			numbers.setText("现有数量："+data.getRemainNum()); 
			cancel_bt = (TextView) window.findViewById(R.id.cancel_bt);
			queding_bu = (TextView) window.findViewById(R.id.queding_bt);
			cancel_bt.setOnClickListener(this); 
			queding_bu.setOnClickListener(this);  
			
		}
		else{
			window.setContentView(R.layout.dialog_buy_flower);
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			one_price = (TextView) window.findViewById(R.id.one_price);
			zong_price = (TextView) window.findViewById(R.id.zong_price);
			tv_give_flower_number = (EditText) window.findViewById(R.id.tv_give_flower_number);
			tv_have_flower_number = (TextView) window.findViewById(R.id.tv_have_flower_number);
			// The displayed unit price is the value setTotal later reads back and parses.
			one_price.setText(data.getFlowerPrice());
			tv_give_flower_number.setText(""+selectNumber);
			setTotal();
			 
			window.findViewById(R.id.iv_num_jian).setOnClickListener(this);
			window.findViewById(R.id.iv_num_jia).setOnClickListener(this);
			window.findViewById(R.id.paying).setOnClickListener(this); 
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_num_jian:
			 
			// Text that is empty or not numeric makes parseInt throw here; only the pay button
			// checks for empty text.
			selectNumber = Integer.parseInt(tv_give_flower_number.getText().toString());
			// The decrement stops at 1. The increment below has no upper limit.
			if (selectNumber > 1) {
				selectNumber--;
				tv_give_flower_number.setText(""+selectNumber);
				setTotal();
			} 
			break;
		case R.id.iv_num_jia:
			selectNumber = Integer.parseInt(tv_give_flower_number.getText().toString());
			selectNumber++;
			tv_give_flower_number.setText(""+selectNumber);
			setTotal();
			break;
		case R.id.paying:
			if(TextUtils.isEmpty(tv_give_flower_number.getText().toString()))
				Toast.makeText(context, "请填写要购买的花朵数量", Toast.LENGTH_SHORT).show();
			else{
				selectNumber = Integer.parseInt(tv_give_flower_number.getText().toString());
				// Sends the quantity as typed; zero or a negative number is not rejected here.
				doWork(true,""+selectNumber);
			}
			
			break;
		case R.id.cancel_bt:
			dismiss();
			break;
		case R.id.queding_bt:
			dismiss();
			// Opens the quantity dialog with the same flower data; it shows itself from its
			// constructor.
			new BuyFlowerDialog(getContext(),2, data);
			break;
		default:
			break;
		}

	}
	
	private void doWork(boolean isShow,String nums) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
		params.addBodyParameter("num",nums);
		// The reply is delivered to getResult on this dialog.
		NetManager.doNetWork(context, "app/order/addFlowerOrder", StringEntity.class, params,
				this, 1, isShow);
	}

	public void setTotal() {
		DecimalFormat df = new DecimalFormat("0.00");
		// Recomputes the total from the current quantity and the displayed unit price, formatted
		// to two decimals. For example, 3 × "1.50" gives 4.5, shown as "4.50".
		zong_price.setText(""+df.format(BuyFlowerDialog.mul(selectNumber, one_price.getText().toString())));
	}

	/**
	 * Multiplies with BigDecimal, so a decimal price string is used exactly before the result is
	 * converted to double. A v2 that is not a valid number makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public static double mul(int v1,String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.multiply(b2).doubleValue();
	}

	@Override
	public void getResult(BaseEntity entity) {
		// On status 0 the StringEntity's data is the id of the new order. It is passed to
		// ConfirmPayActivity along with the quantity and species "flower", and the dialog stays
		// open.
		if(entity.getStatus()==0) {
			if (entity instanceof StringEntity) {

				String datas=((StringEntity)entity).getData();

				ToastUtil.show(context,entity.getMsg(),1000);
				Intent intent=new Intent(context, ConfirmPayActivity.class);
				intent.putExtra("orderId",datas);
				intent.putExtra("selectNumber",""+selectNumber);
				intent.putExtra("species","flower");
				context.startActivity(intent);
			}
		}else{
			ToastUtil.show(context,entity.getMsg(),1000);
		}
	}
}
