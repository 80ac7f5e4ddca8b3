/*
 * Collects a phone number, requests an SMS code for it, and then hands the phone and the typed
 * code on to EnterPwActivity for the password step. codeOnClick checks the number and calls
 * doWork, and getResult, on a successful response, records the number the code went to and starts
 * the countdown. onClick goes forward only while the phone field still equals that recorded
 * number, so a code must be requested first.
 */
package com.garteno.wenwanstyle.activity.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class RegisterActivity extends BaseActivity {
    private EditText rt_et_phone, rt_et_code;
    @ViewInject(R.id.rt_code_bt)
    private Button rt_code_bt;
    private Button rt_rigester_bt;
    private String phone;
    private String code;
    /**
     * Phone number recorded when a code request succeeds; stays null until then, so submitting
     * without requesting a code fails the match check.
     */
    private String phoneNum;
    private CountTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_register);
        // The title extra is required: initview calls equals on it and would fail if it were
        // absent.
        setTitleName(getIntent().getStringExtra("title"));
        initview();
    }

    private void initview() {
        rt_et_phone = (EditText) findViewById(R.id.rt_et_phone);
        rt_et_code = (EditText) findViewById(R.id.rt_et_code);
        // Looked up directly even though the field also carries @ViewInject, so it is set either
        // way.
        rt_code_bt = (Button) findViewById(R.id.rt_code_bt);
        rt_rigester_bt = (Button) findViewById(R.id.rt_register_bt);
        //倒计时
        time = new CountTimer(60000, 1000, this, rt_code_bt);
        // The same screen serves phone-number change, where only the button label differs.
        if (getIntent().getStringExtra("title").equals("修改手机号码")) {
            rt_rigester_bt.setText("完成");
        }

        //监听注册按钮
        rt_rigester_bt.setOnClickListener(this);


    }

    //获取验证码
    @OnClick(R.id.rt_code_bt)
    public void codeOnClick(View view) {
        phone = rt_et_phone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else if (!StringUtils.isMobileNO(phone)) {
            showToast("手机号码格式有误");
        } else {
            // Validation runs before any request, so an empty or malformed number never reaches
            // the server.
            doWork(true, phone);
        }

    }

    private void doWork(boolean isShow, String account) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        // The reply is parsed as StringEntity, and getResult uses only its status and message.
        NetManager.doNetWork(this, "app/casuser/sendSMSCaptcha", StringEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            //记录获取验证码时的手机号，提交时比对
            phoneNum = rt_et_phone.getText().toString();
            time.start();
        } else {
            showToast("" + entity.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rt_register_bt:
                phone = rt_et_phone.getText().toString();
                code = rt_et_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                } else if (!StringUtils.isMobileNO(phone)) {
                    showToast("您输入的手机号格式错误，请重新输入！");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                } else if (!phone.equals(phoneNum)) {
                    showToast("您的手机号码已更改，请重新获取验证码");
                } else {
                    //输入密码界面
                    Bundle bd = new Bundle();
                    bd.putString("code",code);
                    bd.putString("phone",phone);
                    InputActivity(EnterPwActivity.class,bd);
                }
                break;
        }

    }
}
