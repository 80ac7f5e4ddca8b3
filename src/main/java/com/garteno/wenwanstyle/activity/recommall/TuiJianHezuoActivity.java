/*
 * Shows the certification form for a store: a contact name and phone number, sent with store
 * details from the OpenShopInfo passed in under "info". authType sets the screen state. "0" gives
 * an empty editable form, "1" gives filled, read-only fields with the status message and no submit
 * button, and "2" gives filled, editable fields with the message. Submit checks the fields, then
 * posts to app/store/authenStore.do; a success reply shows a toast and closes the screen. The call
 * link opens a service dialog that can dial out, and the agreement link opens AboutActivity.
 */
package com.garteno.wenwanstyle.activity.recommall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.AboutActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.dialog.CallServiceDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TuiJianHezuoActivity extends BaseActivity implements OnItemClickListener {

    @ViewInject(R.id.enter_commit_bt)
    private Button bt_commit;
    @ViewInject(R.id.enter_et_pw)
    private EditText enter_et_pw;
    @ViewInject(R.id.enter_et_agin)
    private EditText enter_et_agin;
    private String name;
    private String phoneNum;
    @ViewInject(R.id.call_phone)
    private LinearLayout call_phone;
    I_BaseDialog mI_BaseDialog;
    @ViewInject(R.id.tv_state_content)
    private TextView tv_state_content;
    @ViewInject(R.id.tv_content_main)
    private TextView tv_content_main;
    private OpenShopInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("推荐合作");
        contentView(R.layout.ac_tuijianhezuo);
        Intent intent = getIntent();
        // Needs the extras to hold a serializable OpenShopInfo under "info"; if there are no
        // extras, getExtras() returns null and this line throws. Any authType other than "0", "1"
        // or "2" leaves the layout as inflated.
        info = (OpenShopInfo) intent.getExtras().getSerializable("info");
        switch (info.getAuthType()){
            case "0":
                tv_state_content.setVisibility(View.GONE);

                break;
            case "1":
                tv_state_content.setVisibility(View.VISIBLE);
                tv_state_content.setText(info.getMessage());
                bt_commit.setVisibility(View.GONE);
                tv_content_main.setVisibility(View.GONE);
                setInfo();
                eite();
                break;
            case "2":
                tv_state_content.setVisibility(View.VISIBLE);
                tv_state_content.setText(info.getMessage());
                setInfo();
                break;
        }

    }

    private void eite() {
        // Makes both fields unable to take focus, so a user cannot edit the details already sent.
        enter_et_pw.setFocusable(false);
        enter_et_pw.setFocusableInTouchMode(false);
        enter_et_agin.setFocusable(false);
        enter_et_agin.setFocusableInTouchMode(false);
    }

    private void setInfo() {
        // enter_et_pw holds the contact name and enter_et_agin the phone, as conmmitOnClik also
        // reads them.
        enter_et_pw.setText(info.getSubscribeName());
        enter_et_agin.setText(info.getSubscribePhone());
    }


    @OnClick(R.id.call_phone)
    private void callPhone(View view) {
        mI_BaseDialog = new CreateDialog(this);
        mI_BaseDialog.setDialog(new CallServiceDialog(this));
        mI_BaseDialog.setOnItemClickListener(this);
        mI_BaseDialog.showDialog();
    }

    //弹窗的接口
    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {

        // Dials only when the dialog passes a non-null bundle. ACTION_CALL places the call
        // directly and needs the CALL_PHONE permission.
        if (bundle != null) {

            Intent intent = new Intent();//要跳到拨打电话界面
            intent.setAction(Intent.ACTION_CALL);//直接打电话
            intent.setData(Uri.parse("tel:4000000000"));//要拨打的电话。tel：是固定写法
            startActivity(intent);
        }

    }


    @OnClick(R.id.enter_commit_bt)
    public void conmmitOnClik(View v) {
        String name = enter_et_pw.getText().toString();
        String phone = enter_et_agin.getText().toString();

        // Checks run in order: empty name, empty phone, then StringUtils.isMobileNO. The first one
        // that fails shows its toast and nothing is sent.
        if (name.equals("")) {
            showToast("请填写真实姓名");
        } else if (phone.equals("")) {
            showToast("请填写真实手机方便顺利沟通联系");
        } else if (!StringUtils.isMobileNO(phone)) {
            showToast("手机号码输入有误");
        } else {
            doWork(true, 1, name, phone);
        }
    }

    public void doWork(boolean isShow, int tag, String subscribeName, String subscribePhone) {
        RequestParams params = new RequestParams();
        // Store id, type and real name come from the passed-in info; phone is always sent empty,
        // and the typed name and number go as subscribeName and subscribePhone.
        params.addBodyParameter("storeId", info.getStoreId());
        params.addBodyParameter("storeType", info.getStoreType());
        params.addBodyParameter("nickName", info.getRealName());
        params.addBodyParameter("phone", "");
        params.addBodyParameter("subscribeName", subscribeName);
        params.addBodyParameter("subscribePhone", subscribePhone);
        NetManager.doNetWork(this, "app/store/authenStore.do",
                OpenShopEntity.class, params, this, 1, isShow);

    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Only the submit request comes back here, so a status 0 reply confirms and closes the
        // screen.
        if (entity.getStatus() == 0) {
            showToast("提交成功");
            finish();
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.webview)
    public void webViewOnClik(View v) {
        // AboutActivity gets the agreement title and contentType "1".
        String contentType = "1";
        Bundle bd = new Bundle();
        bd.putString("title", "文玩派用户协议");
        bd.putString("contentType", contentType);
        InputActivity(AboutActivity.class, bd);
    }

}
