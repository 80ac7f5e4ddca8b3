/*
 * Shows the change-password screen with the account phone number partly masked. Only the first
 * three and the last digits are visible.
 */
package com.garteno.wenwanstyle.activity.changepw;

import android.os.Bundle;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

//修改密码
public class ChangePwActivity extends BaseActivity {

	
	@ViewInject(R.id.tv_phone_number)
	private TextView tv_phone_number;//号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_changepw);
		setTitleName("修改登陆密码");
		initView();
	}
	
	private void initView() {
		String mobile = "13000000000";
		// Keeps characters 0–2 and 7 onward, with four stars in between. An 11-digit number
		// therefore shows 3 digits, ****, then its last 4. A string shorter than 7 characters
		// would make substring throw.
		tv_phone_number.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
	}


}
