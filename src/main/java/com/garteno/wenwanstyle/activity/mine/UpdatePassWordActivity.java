/*
 * Lets the user set a new login password after confirming an SMS code sent to the account's phone.
 * The stored account is shown masked. The code button sends a request under tag 1, and the commit
 * button checks the code and password before sending a request under tag 2. getResult handles both
 * by tag. The password request reads the code field that the commit handler fills, so that handler
 * must run before it.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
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

/**
 * 修改登陆密码
 */
public class UpdatePassWordActivity extends BaseActivity {

    private static final String TAG = "UpdatePassWordActivity";
    private CountTimer time;
    /**
     * Set by the commit handler and read by the password request; it is not read from the view
     * again.
     */
    private String code;
    private String et_pw;
    @ViewInject(R.id.rt_et_code)
    private EditText rt_et_code;
    @ViewInject(R.id.rt_code_bt)
    private Button rt_code_bt;
    @ViewInject(R.id.ln_et_pw)
    private EditText ln_et_pw;
    @ViewInject(R.id.user_phone)
    private TextView user_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_updatepassword);
        setTitleName("修改登录密码");
        getUserPhone();
    }

    /**
     * 这里是设置显示手机号
     */
    private void getUserPhone() {
        String userphone = App.getInstance().getInfo().getAccount();
        // Shows digits 0–2 and 7–10 with the middle four masked, e.g. 13812345678 becomes
        // 138****5678. An account shorter than 11 characters makes substring throw.
        String str = userphone.substring(0, 3) + "****" + userphone.substring(7, 11);
        user_phone.setText(str);
    }

    /**
     * OnClick 确定修改
     * @param v
     */
    @OnClick(R.id.bt_commit)
    public void OnClick(View v) {
        code = rt_et_code.getText().toString();
        et_pw = ln_et_pw.getText().toString();
        // The code and password must be non-empty and pass both ispsd and isPwd. Only then is tag
        // 2 sent.
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(et_pw)) {
            showToast("密码不能为空");
        } else if(!StringUtils.ispsd(et_pw)){
            showToast("您输入的密码格式错误，请重新输入");
        } else if(!StringUtils.isPwd(et_pw)){
            showToast("您输入的密码格式错误，请重新输入");
        }else {
            doWork(true, et_pw, 2);
        }

    }

    /**
     * 发送验证码
     * @param view
     */
    @OnClick(R.id.rt_code_bt)
    public void onClickCode(View view) {
        // Unlike the phone activity, this sends tag 1 with no input check, since the code always
        // goes to the stored account.
        doWork(true, 1);
    }

    /**
     * 获取验证码网络
     * @param isShow
     * @param tag
     */
    private void doWork(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", App.getInstance().getInfo().getAccount());
        NetManager.doNetWork(this, "app/casuser/sendSMSCaptchaForForgetPassword",
                StringEntity.class, params, this, tag, isShow);

    }

    /**
     * 更换密码的网络请求
     * @param isShow
     * @param password
     * @param tag
     */
    private void doWork(boolean isShow, String password, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", App.getInstance().getInfo().getAccount());
        params.addBodyParameter("password", password);
        // Uses the field, so the value is the one the commit handler read just before calling
        // this.
        params.addBodyParameter("code", code);
        NetManager.doNetWork(this, "app/casuser/forgetPassword",
                StringEntity.class, params, this, tag, isShow);

    }


    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Success on tag 1 starts a new countdown on the code button, and success on tag 2 returns
        // to MainActivity. Any nonzero status shows the server message.
        if (entity.getStatus() == 0) {
            if (entity.getTag() == 1) {
                time = new CountTimer(60000, 1000, this, rt_code_bt);
                time.start();
            }
            if (entity.getTag() == 2) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction("修改密码");
                startActivity(intent);
            }
        } else {
            showToast(entity.getMsg());
        }

    }
}
