/*
 * Shows the merchant verification form for the OpenShopInfo passed in the "info" extra, which
 * OpenShopActivity supplies. The form's state follows authType: "0" leaves an empty editable form,
 * "1" shows the status message, fills in and locks the fields and hides the submit button and
 * agreement text, and "2" shows the message and fills the fields but keeps them editable.
 * Submitting checks the name and phone, then posts them with the store fields from info. A success
 * response closes the screen.
 */
package com.garteno.wenwanstyle.activity.mine.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.AboutActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 描述：认证商户
 */
public class IdentificationStoreActivity extends BaseActivity {
    @ViewInject(R.id.tv_content_main)
    private TextView tv_content_main;
    @ViewInject(R.id.tv_state_content)
    private TextView tv_state_content;

    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_phone)
    private EditText ed_phone;
    @ViewInject(R.id.bt_commit)
    private Button bt_commit;

    private OpenShopInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_identificationstore);
        setTitleName("认证商户");
        // Renders the agreement notice with the agreement title in a highlight color through
        // Html.fromHtml.
        tv_content_main.setText(Html.fromHtml("<font>提交即视为同意</font>" + "<font color=\"#e37174\">" +
                "《文顽派用户协议》</font><font></font>"));
        Intent intent = getIntent();
        // The launching intent must carry extras holding a serialized OpenShopInfo under "info";
        // every later step reads from this object.
        info = (OpenShopInfo) intent.getExtras().getSerializable("info");
        // Any authType other than "0", "1" or "2" matches no case, so the layout stays as
        // inflated.
        switch (info.getAuthType()) {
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

    /**
     * 设置不可编辑
     */
    private void eite() {
        // Turning off focus in both modes stops the fields from taking focus on touch, so the
        // keyboard does not open and the locked values cannot be edited.
        ed_name.setFocusable(false);
        ed_name.setFocusableInTouchMode(false);
        ed_phone.setFocusable(false);
        ed_phone.setFocusableInTouchMode(false);
    }

    /**
     * 设置信息
     */
    private void setInfo() {
        // Fills the form with the name and phone already on record.
        ed_name.setText(info.getSubscribeName());
        ed_phone.setText(info.getSubscribePhone());
    }

    /**
     * 查看用户协议
     *
     * @param v
     */
    @OnClick(R.id.tv_enter_system)
    public void onClick5(View v) {
        String contentType;
        String title;
        // Opens the user agreement page: AboutActivity receives content type "1" and the title to
        // show.
        contentType = "1";
        title = "文玩派用户协议";

        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("title", title);
        InputActivity(AboutActivity.class, bundle);
    }

    @OnClick(R.id.bt_commit)
    @Override
    public void onClick(View view) {
        String name = ed_name.getText().toString();  //名
        String phone = ed_phone.getText().toString();  //号码
        // The checks run in order and stop at the first failure: empty name, then empty phone,
        // then a phone that StringUtils.isMobileNO rejects. Only input that passes all three is
        // sent.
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

    /**
     * 提交数据
     */
    public void doWork(boolean isShow, int tag, String subscribeName, String subscribePhone) {
        RequestParams params = new RequestParams();
        // Store id, store type and nick name come from the info passed in; phone is always sent
        // empty, and the contact person goes in subscribeName and subscribePhone.
        params.addBodyParameter("storeId", info.getStoreId());
        params.addBodyParameter("storeType", info.getStoreType());
        params.addBodyParameter("nickName", info.getRealName());
        params.addBodyParameter("phone", "");
        params.addBodyParameter("subscribeName", subscribeName);
        params.addBodyParameter("subscribePhone", subscribePhone);
        NetManager.doNetWork(this, "app/store/authenStore.do", OpenShopEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 closes the screen. Any other status keeps the form open and shows the server
        // message.
        if (entity.getStatus() == 0) {
            entity.getMsg();
            finish();
        } else {
            showToast(entity.getMsg());
        }

    }
}
