/*
 * Lets the user withdraw cash to a chosen bank card. onCreate reads the withdrawable amount passed
 * under "money" and shows it. Tapping the bank row opens MyOrderBankActivity for a result, and
 * onActivityResult stores the chosen card number, holder and tag. The withdraw button checks the
 * input in order and only then posts userId, sum, cardNo and cardUser to app/mine/drawCash; a
 * success reply shows the server message and closes the screen.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现
 * */
public class TiXianActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.et_etmoney)
	private EditText et_etmoney;
	@ViewInject(R.id.tv_my_bank)
	private TextView tv_my_bank;
	@ViewInject(R.id.bt_tx)
	private Button tixian;
	private String money;
	UserInfo info = App.getInstance().getInfo();
	/**
	 * Taken from info when the activity is constructed.
	 */
	String userId = info.getUserid();
	private String cardNo;
	private String cardUser;
	/**
	 * "0" means no card has been chosen yet; it is replaced by the tag returned with a selected
	 * card.
	 */
	String tag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_tixian);
		setTitleName("提现");
		// Requires extras that contain "money"; the value may be null if the wallet screen had not
		// loaded yet.
		money = getIntent().getExtras().getString("money");
		tv_money.setText("当前可提现的金额￥" + money + "元");
		StringUtils.setPricePoint(et_etmoney);
		init();

	}

	private void drawCash(boolean isShow, String userId, String sum,
			String cardNo, String cardUser) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("sum", sum);
		params.addBodyParameter("cardNo", cardNo);
		params.addBodyParameter("cardUser", cardUser);

		NetManager.doNetWork(TiXianActivity.this, "app/mine/drawCash",
				StringEntity.class, params, TiXianActivity.this, 1, isShow);
	}

	// 网络请求成功返回
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			// Both outcomes show the server message as a toast, but only success closes the
			// screen.
			showToast(entity.getMsg());
			TiXianActivity.this.finish();
		} else {
			showToast(entity.getMsg());
		}
	}

	public void init() {

		tv_my_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				InputActivityForResult(MyOrderBankActivity.class, bundle, 100);
			}
		});
		tixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: no card, empty input, no
				// withdrawable amount, zero amount, then an amount above the limit. For example,
				// with money "50.00" and input "60", only the last check fails and no request is
				// sent.
				if ("0".equals(tag)) {
					showToast("请选择银行卡");
				} else if (TextUtils.isEmpty(et_etmoney.getText())) {
					showToast("请输入提现金额");
				} else if (money == null || money.equals("0")) {
					showToast("你没有可提现金额");
				} else if (Double.parseDouble(et_etmoney.getText().toString()) == 0) {
					showToast("金额不能为0");
				} else if (Double.parseDouble(et_etmoney.getText().toString()) > Double
						.parseDouble(money)) {
					showToast("金额不能大于可提现金额");
				} else {
					// 请求
					drawCash(true, userId, et_etmoney.getText().toString(),
							cardNo, cardUser);
				}

			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch tests the result code, not the request code, so only a result returned with
		// code 100 updates the card.
		if (resultCode == 100) {
			cardNo = data.getStringExtra("cardNo");
			tv_my_bank.setText("我的银行卡  "+cardNo);
			cardUser = data.getStringExtra("cardUser");
			
			tag = data.getStringExtra("tag");
		}
	}
}
