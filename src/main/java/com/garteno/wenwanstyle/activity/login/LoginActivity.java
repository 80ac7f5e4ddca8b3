/*
 * Logs a user in with a phone number and password, then sets up the session and sends the user to
 * the right screen. onClick validates the input and sends the login request. On success, getResult
 * stores the UserInfo in App, logs into the Hyphenate chat server with the returned user id and
 * password, reports the sign-in to Umeng, and uploads the location kept in App. It then picks the
 * next screen from intent extras. "movable", "unofficaldetails" or "official" set to "1" return to
 * the caller, and "official" also reopens the official detail page. With none of these extras it
 * opens MainActivity with action "login".
 */
package com.garteno.wenwanstyle.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Huanxin.HuanxinHelper;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.findpw.Find_Pw_Activity;
import com.garteno.wenwanstyle.activity.register.RegisterActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.LoginEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    private EditText ln_et_phone;
    private EditText ln_et_pw;
    private TextView ln_find_pw;
    private Button ln_login;
    private Button ln_register;
    private Boolean flag = false;
    private boolean autoLogin = false;
    private static final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_login);
        setTitleName("登录");
        initview();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initview() {
        ln_et_phone = (EditText) findViewById(R.id.ln_et_phone);
        ln_et_pw = (EditText) findViewById(R.id.ln_et_pw);
        ln_find_pw = (TextView) findViewById(R.id.ln_find_pw);
        //下滑线
        ln_find_pw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ln_login = (Button) findViewById(R.id.ln_login);
        ln_register = (Button) findViewById(R.id.ln_register);
        // The activity itself is the listener, and onClick dispatches on the view id.
        ln_find_pw.setOnClickListener(this);
        ln_login.setOnClickListener(this);
        ln_register.setOnClickListener(this);
    }


    /**
     * Login request with tag 1; getResult recognises its answer as a LoginEntity.
     */
    private void doWork(boolean isShow, String account, String password) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        params.addBodyParameter("password", password);
        NetManager.doNetWork(this, "app/casuser/login",
                LoginEntity.class, params, this, 1, isShow);

    }
    //用户位置信息的上传

    private void doWork(String longitude, String latitude, boolean isShow) {
        // Reads the user id from App info, so it only runs after getResult has stored the login
        // data. Its answer is a plain BaseEntity, which skips both LoginEntity branches in
        // getResult; only a failure status shows a toast.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        Log.i(TAG, longitude + "222222");
        NetManager.doNetWork(this, "app/casuser/updateLocationInfo", BaseEntity.class,
                params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);

        // Status 0 is success for both the login answer and the location answer.
        if (entity.getStatus() == 0) {
            if (entity instanceof LoginEntity) {
//                登录成功后，将用户信息存入App content中；
                UserInfo data = ((LoginEntity) entity).getData();
                // Stored first because the location upload below reads the user id from App info.
                App.getInstance().setInfo(data);
                LoginEm(data.getUserid(), data.getPassword());
//                登录成功上传位置信息
                onProfileSignIn(data.getUserid());
                // The location values kept in App are sent as text.
                String log = String.valueOf(App.getInstance().longitude) ;
                String lat= String.valueOf(App.getInstance().latitude);
                Log.i(TAG, "getResult: "+log);
                Log.i(TAG, "getResult: "+lat);
                doWork(log, lat, true);
            }

            // The extras are checked in a fixed order: movable, unofficaldetails, official. The
            // first extra present decides, and a value other than "1" leaves this screen open.
            // Example: movable "0" together with official "1" takes the movable branch and does
            // nothing.
            if (entity instanceof LoginEntity) {
                //登录成功后 返回 活动详情页 使用
                if (getIntent().getStringExtra("movable") != null) {
                    if (getIntent().getStringExtra("movable").equals("1")) {
                        finish();
                    }
                } else if (getIntent().getStringExtra("unofficaldetails") != null) {
                    if (getIntent().getStringExtra("unofficaldetails").equals("1")) {
                        finish();
                    }
                }else if (getIntent().getStringExtra("official") != null){//登录成功后 返回 官方详情页
                    if (getIntent().getStringExtra("official").equals("1")) {

                        finish();
                        // After finishing, the official detail page is opened again with the
                        // goodsId this screen was given.
                        Bundle bd = new Bundle();
                        bd.putString("goodsId", getIntent().getStringExtra("goodsId"));//goodsId
                        InputActivity(OfficialdetailsActivity.class, bd);
                    }
                } else {
                    // No return extra was given, so the main screen opens with action "login".
                    Intent intent=new Intent();
                    intent.setClass(this,MainActivity.class);
                    intent.setAction("login");
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            showToast(entity.getMsg());
        }
    }


    //EM登录
    private void LoginEm(final String userName, String password) {
        // The chat login is asynchronous; its outcome only reaches the callback below and never
        // changes the app login already done.
        HuanxinHelper.getInstance().setCurrentUserName(userName);
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // After a chat login succeeds, groups and conversations are loaded so chat screens
                // have them ready.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("code============", code+"");
                Log.e("message", message+"");
                Log.e("main", "登录聊天服务器失败！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read on every click but used only by the login branch.
        String phone = ln_et_phone.getText().toString();
        String password = ln_et_pw.getText().toString();

        switch (v.getId()) {
            case R.id.ln_find_pw://忘记密码
                InputActivity(Find_Pw_Activity.class, null);
                break;
            case R.id.ln_login://登录
                // Checks run in order: empty phone, phone format, empty password, password rule.
                // The first failing check shows its toast, and break skips the request. Example:
                // phone "123" passes the empty check but fails isMobileNO.
                if (TextUtils.isEmpty(phone)) {
                    showToast("用户名不能为空");
                    break;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    showToast("输入正确的手机号码");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    break;
                }
                if (!StringUtils.isPwd(password)) {
                    showToast("输入6-12位");
                    break;
                }
                doWork(true, phone, password);
                Log.i(TAG, "onClick: " + phone);
                break;
            case R.id.ln_register://注册
                // The register screen takes its title from the bundle.
                Bundle bd = new Bundle();
                bd.putString("title", "注册");
                InputActivity(RegisterActivity.class, bd);
                break;
        }
    }

    /**
     * 统计
     *
     * @param UserId ：用户帐号ID
     */

    public void onProfileSignIn(String UserId) {
        // Records the user id as the signed-in account for Umeng statistics.
        MobclickAgent.onProfileSignIn(UserId);
    }

}
