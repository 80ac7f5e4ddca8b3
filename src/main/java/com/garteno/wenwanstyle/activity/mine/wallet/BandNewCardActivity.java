/*
 * Collects bank card details, requests an SMS verification code for the entered phone, then
 * submits a card-binding request. Tapping the get-code button validates the phone and sends
 * request tag 1. When that succeeds, the activity records the phone number and starts a countdown
 * on the button. Tapping complete re-reads every field, checks them in order, requires the phone
 * to match the recorded one, then sends request tag 2. Both responses return through
 * requestSuccess and requestFailed, where the tag tells them apart.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.CountTimer;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

// 绑定新银行卡
public class BandNewCardActivity extends BaseActivity {

	@ViewInject(R.id.et_bank_number)
	private EditText et_bank_number;
	@ViewInject(R.id.et_card_master)
	private EditText et_card_master;
	@ViewInject(R.id.et_identify_number)
	private EditText et_identify_number;
	@ViewInject(R.id.et_card_area)
	private EditText et_card_area;
	@ViewInject(R.id.et_bank_phone)
	private EditText et_bank_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;

	@ViewInject(R.id.bt_get_code)
	private Button bt_get_code;

	private String bank_number;
	private String card_master;
	private String identify_number;
	private String card_area;
	private String bank_phone;
	private String code_et;
	/**
	 * Set only when the code request succeeds. It stays null until then, so completeClick rejects
	 * any submission made before a code was sent.
	 */
	private String phone_number;
	private CountTimer time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_band_new_card);
		setTitleName("银行卡");

	}

	@OnClick(R.id.bt_complete)
	public void completeClick(View v) {
		// Re-reads the form on each click so the checks below see the current text, not values
		// from an earlier click.
		getData();

		if (TextUtils.isEmpty(bank_number)) {
			showToast("请输入银行卡号");
			return;
		}
		if (TextUtils.isEmpty(card_master)) {
			showToast("请输入持卡人姓名");
			return;
		}
		if (TextUtils.isEmpty(identify_number)) {
			showToast("请输入身份证号");
			return;
		}
		if (TextUtils.isEmpty(card_area)) {
			showToast("请输入银行归属地");
			return;
		}
		if (TextUtils.isEmpty(bank_phone)) {
			showToast("请输入手机号");
			return;
		}

		// The format check runs only after the empty check, so a blank phone gets the more
		// specific prompt.
		if (!StringUtils.isMobileNO(bank_phone)) {
			showToast("手机号码格式有误");
			return;
		}

		if (TextUtils.isEmpty(code_et)) {
			showToast("请输入验证码");
			return;
		}

		// For example, if the code went to one number and the field was then edited to another,
		// the equals fails and nothing is submitted. It also fails while phone_number is still
		// null.
		if (!bank_phone.equals(phone_number)) {
			showToast("输入手机号不一致");
			return;
		}

		{
			bindNewCard(bank_number, card_master, identify_number, card_area,
					bank_phone);
		}

	}

	/**
	 * Snapshots all six inputs into the string fields. Both click handlers depend on this running
	 * first.
	 */
	private void getData() {
		bank_number = et_bank_number.getText().toString();
		card_master = et_card_master.getText().toString();
		identify_number = et_identify_number.getText().toString();
		card_area = et_card_area.getText().toString();
		bank_phone = et_bank_phone.getText().toString();
		code_et = et_code.getText().toString();
	}

	@OnClick(R.id.bt_get_code)
	public void getCodeOnClik(View view) {
		getData();
		// getText().toString() yields a string rather than null here, so isEmpty is called on a
		// real value.
		if (bank_phone.isEmpty()) {
			showToast("请输入手机号");
			return;
		}
		if (!StringUtils.isMobileNO(bank_phone)) {
			showToast("手机号码格式有误");
			return;
		}
		doWork(true, bank_phone);
	}

	// 获取验证码
	private void doWork(boolean isShow, String account) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		// Tag 1 makes requestSuccess handle this response as the code request.
		NetManager.doNetWork(this, "app/casuser/sendAnySMS", StringEntity.class,
				params, BandNewCardActivity.this, 1, isShow);
	}

	/**
	 * 绑定
	 */
	private void bindNewCard(String bankcardNumber, String realName,
			String identityNumber, String bankAffiliationAddress, String phone) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		params.addBodyParameter("bankcardNumber", bankcardNumber);
		params.addBodyParameter("realName", realName);
		params.addBodyParameter("identityNumber", identityNumber);
		params.addBodyParameter("bankAffiliationAddress", bankAffiliationAddress);
		params.addBodyParameter("phone", phone);
		// Sends the code snapshot that completeClick just validated.
		params.addBodyParameter("code", code_et);
		NetManager.doNetWork(this, "app/mine/bandCard.do",
				StringEntity.class, params, BandNewCardActivity.this, 2, true);

	}

	/**
	 * 网络请求失败的方法。
	 */
	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		showToast(entity.getMsg());
	}

	/**
	 * 网络请求成功的方法。
	 */
	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		if (entity.getTag() == 1) {
			// Reads the phone field when the response arrives, which is what the later equality
			// check compares against.
			phone_number = et_bank_phone.getText().toString();
			showToast(entity.getMsg());
			// 60000 ms in 1000 ms ticks gives a 60-step countdown attached to the get-code button.
			time = new CountTimer(60000, 1000, BandNewCardActivity.this,
					bt_get_code);
			time.start();
		}
		if (entity.getTag() == 2) {
			showToast("绑卡成功");
			finish();
		}
	}

}
