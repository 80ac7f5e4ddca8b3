/*
 * First step of registration or of changing the phone number: takes a phone number, requests an
 * SMS code for it, then passes the phone and the typed code on to EnterPwActivity. codeOnClick
 * validates the number and calls doWork, and the response is handled in getResult, which records
 * the number and starts the countdown on success. onClick goes on only while the phone field still
 * equals that recorded number, so a code must be requested before submitting.
 */
package com.garteno.wenwanstyle.activity.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.AboutActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.EnterPwEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;

public class EnterPwActivity extends BaseActivity {
    private EditText enter_et_pw, enter_et_agin;
    private TextView tv_wenwan, tv_enterlegal;
    private Button enter_commit_bt;
    /**
     * Both values are read once in onCreate and reused unchanged in the register request, with
     * phone sent as the account.
     */
    private String code;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_enter_pw);
        setTitleName("输入密码");
        // The starting intent must carry extras holding both keys, as the bundle built in
        // RegisterActivity does.
        code = (String) getIntent().getExtras().get("code");
        phone = (String) getIntent().getExtras().get("phone");
        // Must follow contentView, since initview looks up views in that layout.
        initview();
    }

    private void initview() {
        enter_et_pw = (EditText) findViewById(R.id.enter_et_pw);
        enter_et_agin = (EditText) findViewById(R.id.enter_et_agin);
        tv_wenwan = (TextView) findViewById(R.id.tv_wenwan);
        tv_enterlegal = (TextView) findViewById(R.id.tv_enterlegal);
        enter_commit_bt = (Button) findViewById(R.id.enter_commit_bt);

        // The activity itself listens for all three views, and onClick dispatches by view id.
        tv_wenwan.setOnClickListener(this);
        tv_enterlegal.setOnClickListener(this);
        enter_commit_bt.setOnClickListener(this);

    }


    //注册接口
    private void doWork(boolean isShow, String account, String password) {

        // The code sent here is the SMS code typed on the previous screen, not checked locally.
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        params.addBodyParameter("password", password);
        params.addBodyParameter("device_type", "android");
        params.addBodyParameter("code", code);
        // EnterPwEntity.class is the type getResult later tests with instanceof before reading
        // user data.
        NetManager.doNetWork(this, "app/casuser/register", EnterPwEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 counts as success; any other status shows the server message, and the "" +
        // concatenation turns a null message into the text "null" instead of failing.
        if (entity.getStatus() == 0) {
            if (entity instanceof EnterPwEntity) {
                UserInfo data = ((EnterPwEntity) entity).getData();
                Log.d("aaa", "getResult: "+data.getUserid());
                // The user info is stored on the App instance before MainActivity is opened.
                App.getInstance().setInfo(data);
                InputActivity(MainActivity.class, null);
            }
        } else {
            showToast("" + entity.getMsg());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //文玩用户注册
            case R.id.tv_wenwan:
                // contentType and title go to AboutActivity as extras; this link sends "1" with
                // the agreement title, the legal link below sends "3".
                String contentType = "1";
                String title = "文顽派用户注册协议";
                Bundle bundle = new Bundle();
                bundle.putString("contentType", contentType);
                bundle.putString("title", title);
                InputActivity(AboutActivity.class, bundle);
                break;
            //法律声明
            case R.id.tv_enterlegal:
                String contentType1 = "3";
                String title1 = "法律声明";
                Bundle bd2 = new Bundle();
                bd2.putString("title", title1);
                bd2.putString("contentType", contentType1);
                InputActivity(AboutActivity.class, bd2);
                break;
            case R.id.enter_commit_bt:

                String pw = enter_et_pw.getText().toString();
                String agin_pw = enter_et_agin.getText().toString();
                // Checks run in order and stop at the first failure: empty, both format rules,
                // empty confirmation, then mismatch, so a bad password is reported before the
                // confirmation field is looked at.
                if (TextUtils.isEmpty(pw)) {
                    showToast("密码不能为空");
                } else if (!StringUtils.ispsd(pw)) {
                    showToast("您输入的密码格式错误，请重新输入");
                } else if (!StringUtils.isPwd(pw)) {
                    showToast("您输入的密码格式错误，请重新输入");
                } else if (TextUtils.isEmpty(agin_pw)) {
                    showToast("输入框不能为空");
                } else if (!agin_pw.equals(pw)) {
                    showToast("您两次输入的密码不一致，请重新输入！");
                } else {
                    // Only reached when every check passes; the phone from the previous screen is
                    // the account.
                    doWork(true, phone, pw);
                }
                break;
        }

    }
}
