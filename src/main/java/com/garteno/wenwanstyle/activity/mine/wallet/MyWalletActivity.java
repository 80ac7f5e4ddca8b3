/*
 * Shows the store's balance figures and links to the withdrawal, withdrawal-record, bank-card and
 * income/expense detail screens. The figures are fetched from app/store/selectUserProperty.do on
 * every onResume, so they reload after returning from any of those screens. getResult fills the
 * text views and keeps the withdrawable amount in money, which the withdraw button passes to
 * TiXianActivity.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyWalletBean;
import com.garteno.wenwanstyle.entity.mine.MyWalletEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的钱包
 * 
 */
public class MyWalletActivity extends BaseActivity {
	private TextView tv_wallet_dealingPrice;
	private TextView tv_wait_tixian;
	private TextView tv_wallet_storeExpenditure;
	private TextView tv_wallet_storeIncome;
	private TextView tv_wallet_enableWdAmt;
	private Button tixian;
	private UserInfo info;
	/**
	 * Withdrawable amount from the last successful reply. It is null until a reply arrives and is
	 * sent to TiXianActivity under the key "money".
	 */
	String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_my_wallet);
		setTitleName("店铺收支");
		setRightName("提现记录");

		tv_wallet_dealingPrice = (TextView) findViewById(R.id.tv_wallet_dealingPrice);
		tv_wait_tixian = (TextView) findViewById(R.id.tv_wait_tixian);
		tv_wallet_storeExpenditure = (TextView) findViewById(R.id.tv_wallet_storeExpenditure);
		tv_wallet_storeIncome = (TextView) findViewById(R.id.tv_wallet_storeIncome);
		tv_wallet_enableWdAmt = (TextView) findViewById(R.id.tv_wallet_enableWdAmt);
		tixian = (Button) findViewById(R.id.bt_tixian);
		info = App.getInstance().getInfo();
		// Reads money at click time, so it carries the most recently loaded amount.
		tixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("money", money);
				InputActivity(TiXianActivity.class, bundle);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs in onResume rather than onCreate so the figures refresh each time the screen comes
		// back to the front.
		doWork(true, info.getUserid(), info.getStoreId());
	}

	private void doWork(boolean isShow, String userId, String storeId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("storeId", storeId);
		NetManager.doNetWork(this, "app/store/selectUserProperty.do", MyWalletEntity.class,
				params, this, 1, isShow);
	}

	// 网络请求成功返回
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		if (entity.getStatus() == 0) {
			if (entity instanceof MyWalletEntity) {
				MyWalletBean bean = ((MyWalletEntity) entity).getData();
				tv_wallet_dealingPrice.setText("￥ " + bean.getDealingPrice());
				// An empty expenditure string shows as zero and any other value is shown as sent;
				// this check and the one below cover both cases.
				if (bean.getStoreExpenditure().equals("")) {
					tv_wallet_storeExpenditure.setText("￥0.00");
				}
				// isEmpty treats both null and "" as no pending withdrawal and shows zero.
				if (!TextUtils.isEmpty(bean.getWaitTx())) {
					tv_wait_tixian.setText("￥ " + bean.getWaitTx());
				} else {
					tv_wait_tixian.setText("￥0.00");
				}
				if (!bean.getStoreExpenditure().equals("")) {
					tv_wallet_storeExpenditure.setText("￥"
							+ bean.getStoreExpenditure());
				}
				// Income and the withdrawable amount are shown as received, with no zero fallback.
				tv_wallet_storeIncome.setText("￥" + bean.getStoreIncome());
				tv_wallet_enableWdAmt.setText("￥" + bean.getEnableWdAmt());
				money = bean.getEnableWdAmt();
			}
		} else {
			showToast("---" + entity.getMsg());
		}
	}

	@Override
	public void clickRight() {
		// 提现记录
		InputActivity(MyRecordActivity.class, null);
	}

	/**
	 * 银行卡
	 */
	@OnClick(R.id.rl_bank_card)
	public void bankClick(View view) {
		InputActivity(MyBankActivity.class, null);
	}

	/**
	 * 收支明细
	 */
	@OnClick(R.id.rl_money_record)
	public void shouzhiClick(View view) {
		// 收支明细跳转
		InputActivity(MyTradeDetailActivity.class, null);
	}
}
