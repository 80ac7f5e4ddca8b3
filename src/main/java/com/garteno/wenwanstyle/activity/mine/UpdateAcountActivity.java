/*
 * Lets the user change the login phone number in two steps: request an SMS code, then submit the
 * new number with that code. The code button and the commit button each check the phone field,
 * then send a NetManager request tagged 1 or 2. getResult reports back under that tag. phoneNum
 * links the two steps: it holds the number accepted when the code was sent, and commit only goes
 * ahead while the field still matches it.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 修改手机账户
 */
public class UpdateAcountActivity extends BaseActivity {

    @ViewInject(R.id.rt_et_phone)
    private EditText rt_et_phone;
    @ViewInject(R.id.rt_et_code)
    private EditText rt_et_code;
    @ViewInject(R.id.bt_commit)
    private Button bt_commit;
    @ViewInject(R.id.rt_code_bt)
    private Button rt_code_bt;
    /**
     * Countdown bound to the code button; a new one is made after each successful code request.
     */
    private CountTimer timer;
    /**
     * Phone text read when a tag-1 response succeeds; stays null until then, so commit is refused
     * before any code has been sent.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_updateaccount);
        setTitleName("修改登录手机");
    }

    /**
     * Sends the code request under tag 1; the body carries the account already stored in App, not
     * the text typed into the phone field.
     */
    private void doWork(boolean isShow) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("account", App.getInstance().getInfo().getAccount());
        NetManager.doNetWork(this, "app/casuser/sendSMSCaptchaForForgetPassword",
                StringEntity.class, params, this, 1, isShow);

    }

    /**
     * Sends the phone change under tag 2, with the stored user id, the new number and whatever is
     * in the code field at call time.
     */
    private void doWork2(boolean isShow, String phone_num) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("userPhone", phone_num);
        params.addBodyParameter("code", rt_et_code.getText().toString());
        NetManager.doNetWork(this, "app/mine/updateUserPhone.do",
                StringEntity.class, params, this, 2, isShow);

    }


    /**
     * Routes responses by tag. Status 0 means success; any other status shows the server message
     * for either request.
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity.getTag() == 1) {
                phoneNum = rt_et_phone.getText().toString();
                // Built with 60000 and 1000 and the code button, the same values used in the
                // password activity.
                timer = new CountTimer(60000, 1000, this, rt_code_bt);
                timer.start();
            }
            if (entity.getTag() == 2) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                // The action string is how MainActivity can tell it was reached after a phone
                // change.
                intent.setAction("修改手机账户");
                startActivity(intent);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * 获取验证码
     * @param v
     */
@OnClick(R.id.rt_code_bt)
    public void onClikcode(View v){
        // The checks run in order and stop at the first failure. Empty text, a number that fails
        // isMobileNO, or a number equal to the current account sends no request.
        String str = rt_et_phone.getText().toString();
        if (TextUtils.isEmpty(str)) {
            showToast("手机号不能为空");
        } else if (!StringUtils.isMobileNO(str)) {
            showToast("您输入的手机号格式错误，请重新输入！");
        } else if(str.equals(App.getInstance().getInfo().getAccount())){
            showToast("手机号已存在");
        }else {
            doWork(true);
        }
    }

    /**
     * 提交
     * @param v
     */
    @OnClick(R.id.bt_commit)
    public void onClikcommit(View v){
        String phone = rt_et_phone.getText().toString();
        String et_code = rt_et_code.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (!StringUtils.isMobileNO(phone)) {
            showToast("您输入的手机号格式错误，请重新输入！");
        } else if (TextUtils.isEmpty(et_code)) {
            showToast("验证码不能为空");
        } else if (!phone.equals(phoneNum)){
            showToast("您的手机号码已更改，请重新获取验证码");
        }else {
            doWork2(true,phone);

        }
    }
}
