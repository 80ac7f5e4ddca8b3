/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, types it,
 * and moves on to Find_EnterPwActivity. Getting a code is a chain of two requests. code_bt
 * validates the number and asks checkExitPhone whether it is registered (tag 2). On a registered
 * number, getResult sends the SMS request (tag 1) and starts the resend countdown once that
 * succeeds. The phone field carries the number from code_bt to that second request.
 */
package com.garteno.wenwanstyle.activity.findpw;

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

public class Find_Pw_Activity extends BaseActivity {
    @ViewInject(R.id.find_next_bt)
    private Button find_next_bt;
    private @ViewInject(R.id.find_code_bt)
    Button find_code_bt;
    private @ViewInject(R.id.find_et_phone)
    EditText find_et_phone;
    private @ViewInject(R.id.find_et_code)
    EditText find_et_code;
    /**
     * Countdown for the code button, built with 60000 ms total and 1000 ms steps; it is started
     * only after a send reports status 0.
     */
    private CountTimer time;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("忘记密码");
        contentView(R.layout.ac_find_pw);
        initview();
    }

    //初始化控件
    private void initview() {
        find_next_bt.setOnClickListener(this);
        // Runs after contentView in onCreate, so the layout is set before its buttons are used.
        time = new CountTimer(60000, 1000, this, find_code_bt);
    }


    private void doWork(boolean isShow, String phone) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", phone);
        NetManager.doNetWork(this, "app/casuser/sendSMSCaptchaForForgetPassword", StringEntity.class, params, this, 1, isShow);
    }

    private void checkExitPhone(String account, boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        NetManager.doNetWork(this, "app/mine/checkExitPhone", StringEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);

        // Tags 1 and 2 match the values passed to NetManager in doWork and checkExitPhone, telling
        // the two responses apart; a failed send shows the server message instead of starting the
        // timer.
        if (entity.getTag() == 1) {//发送验证码
            if (entity.getStatus() == 0) {
                    time.start();
            }else {
                showToast(entity.getMsg());
            }
        }

        if (entity.getTag() == 2) {//检查手机号是否注册
            // A data value of "1" means the number is not registered; any other value goes on to
            // send the SMS to the number saved by code_bt.
            if (((StringEntity) entity).getData().equals("1")) {
                showToast("手机号未注册");
            } else {
                doWork(true, phone);
            }

        }

    }

    @OnClick(R.id.find_code_bt)
    public void code_bt(View v) {
        //发送验证码之前判断手机号是否注册；
        phone = find_et_phone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showToast("手机号码格式有误");
            return;
        }
        checkExitPhone(phone, true);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reads the phone text again into a local that shadows the field, so the number forwarded
        // is whatever is typed now. The code is only checked for being non-empty here; it travels
        // in the Bundle and is sent with the new password on the next screen.
        String phone = find_et_phone.getText().toString();
        String code = find_et_code.getText().toString();
        switch (v.getId()) {

            case R.id.find_next_bt:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    break;
                } else if (!StringUtils.isMobileNO(phone)) {
                    showToast("您输入的手机号格式错误，请重新输入！");
                    break;
                } else if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                    break;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("code", code);
                    InputActivity(Find_EnterPwActivity.class, bundle);
                    break;
                }
            default:
                break;
        }
    }
}
