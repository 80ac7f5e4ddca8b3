/*
 * Opens the registration screen for changing the login phone, with no other logic of its own.
 * Tapping the next button passes a Bundle whose "title" entry names the change-phone flow.
 */
package com.garteno.wenwanstyle.activity.changepw;

import android.os.Bundle;
import android.widget.Button;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.register.RegisterActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChangePhoneActivity extends BaseActivity{


	@ViewInject(R.id.bt_next)
	private Button bt_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_changephone);
	}

	@OnClick({R.id.bt_next})
	private void bt_next(){

		Bundle bd = new Bundle();
		// The title string means "change login phone". RegisterActivity receives it under the
		// "title" key through InputActivity.
		bd.putString("title", "修改登陆手机");
		InputActivity(RegisterActivity.class,bd);
	}
}
