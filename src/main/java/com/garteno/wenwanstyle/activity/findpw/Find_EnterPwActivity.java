/*
 * Final step of password recovery. It takes the phone number and verification code from the
 * launching Intent and has the user type a new password twice. It then posts account, password and
 * code to the forgetPassword endpoint. On success, requestSuccess shows a toast and opens
 * MainActivity; on failure, requestFailed shows the server's message.
 */
package com.garteno.wenwanstyle.activity.findpw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;

public class Find_EnterPwActivity extends BaseActivity {
    private EditText enter_et_pw;
    private EditText enter_et_agin;
    private Button enter_commit_bt;
    String account;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_find_enter_pw);
        setTitleName("输入密码");
        initview();
    }

    private void initview() {
        enter_et_pw = (EditText) findViewById(R.id.enter_et_pw);
        enter_et_agin = (EditText) findViewById(R.id.enter_et_agin);
        enter_commit_bt = (Button) findViewById(R.id.enter_commit_bt);
        enter_commit_bt.setOnClickListener(this);
        // Requires the Intent to carry extras named "phone" and "code", as Find_Pw_Activity
        // supplies; both are kept in fields for the later request.
        account = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.enter_commit_bt:
                //调用接口
                if (TextUtils.isEmpty(enter_et_pw.getText().toString())) {
                    showToast("密码不能为空");
                    break;
                } else if (!StringUtils.isPwd(enter_et_pw.getText().toString())) {
                    showToast("密码6-16位");
                    break;
                }else if(!StringUtils.ispsd(enter_et_pw.getText().toString())){
                    showToast("您输入的密码格式错误，请重新输入");
                    break;
                }else if (TextUtils.isEmpty(enter_et_agin.getText().toString())) {
                    showToast("请再次输入密码");
                    break;
                } else if (enter_et_agin.getText().toString().equals(enter_et_pw.getText().toString())) {
                    doWork(account,enter_et_pw.getText().toString(), true);
                    break;
                } else {
                    showToast("密码不一致");
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The code is read from the field set in initview rather than passed in, and tag 1 goes to
     * NetManager with the request.
     */
    private void doWork(String account,String password, boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account",account);
        params.addBodyParameter("password",password);
        params.addBodyParameter("code",code);
        NetManager.doNetWork(this, "app/casuser/forgetPassword", BaseEntity.class, params, this, 1, isShow);
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        showToast("密码修改成功");
        InputActivity(MainActivity.class,null);
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        showToast(entity.getMsg());
    }
}
