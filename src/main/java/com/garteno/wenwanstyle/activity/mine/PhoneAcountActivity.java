/*
 * Screen for changing the login phone. It shows the current account number masked and lets the
 * user request an SMS code for that account. Once the code field is non-empty, confirming opens
 * UpdateAcountActivity. The code request goes through NetManager with this activity as the
 * callback, and a reply with status 0 starts a CountTimer bound to the code button.
 */
package com.garteno.wenwanstyle.activity.mine;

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
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.CountTimer;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PhoneAcountActivity extends BaseActivity {
    @ViewInject(R.id.user_phone)
    private TextView user_phone;
    @ViewInject(R.id.rt_et_code)
    private EditText rt_et_code;
    @ViewInject(R.id.rt_code_bt)
    private Button rt_code_bt;
    private CountTimer timer;
    private  String et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_phoneacount);
        setTitleName("修改登录手机");
        getUserPhone();
    }

    private void getUserPhone(){
        String userphone = App.getInstance().getInfo().getAccount();
        // Keeps the first three characters and characters 8 to 11, so 13812345678 becomes
        // 138****5678. The account must have at least 11 characters or substring throws.
        String str=userphone.substring(0,3)+"****"+userphone.substring(7,11);
        user_phone.setText(str);

    }
    private void doWork2(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account",  App.getInstance().getInfo().getAccount());
        NetManager.doNetWork(this, "app/casuser/sendSMSCaptchaForForgetPassword", StringEntity.class, params, this, 1, isShow);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Any non-zero status shows the server's message instead of starting the countdown.
        if (entity.getStatus() == 0) {
            timer=new CountTimer(60000,1000,this,rt_code_bt);
            timer.start();
        }else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.span_confirm_layout)
    public void OnClick(View view){
        // The entered code is only checked for emptiness here before moving on to the next screen.
        et_code = rt_et_code.getText().toString();
      if (TextUtils.isEmpty(et_code)){
          showToast("验证码不能为空");
          return;
      }
        InputActivity(UpdateAcountActivity.class,null);


    }
    @OnClick(R.id.rt_code_bt)
    public void onClickcode(View view){
         doWork2(true);
    }
}
