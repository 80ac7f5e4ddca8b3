/*
 * Edits either the user's nickname or a store name, chosen by whether the starting intent carries
 * a "title" extra. The "name" extra prefills the field and "storeId" identifies the store. The
 * right-hand button checks for empty input and posts to the matching endpoint. On success the
 * typed text is published under the key "name" through ObserveUpDateManager, and the screen
 * closes.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UpDateUserNameActivity extends BaseActivity {
    @ViewInject(R.id.et_username)
    private EditText et_username;

    /**
     * esername holds the submitted text so that getResult can publish it once the server accepts
     * it.
     */
    private String esername,title,storeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_updateusername);
        setTitleName("用户名");
        setRightName("完成");
        // Requires an extras bundle; PersonalDataActivity always passes one carrying "name".
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        title = bundle.getString("title");

        // Store mode reads the store id and swaps in the store title and hint.
        if (title!=null){
            storeId=bundle.getString("storeId");
            setTitleName(title);
            et_username.setHint("请输入店铺名称");
        }
        et_username.setText(name);


    }

    @OnClick(R.id.tv_right)
    public void OnClicRight(View v) {
if (title!=null){
    doUpDateStoreName();
}else {
    doUpDateUserName();
}
    }

    /*修改商家名字*/
    private void doUpDateStoreName() {
        esername = et_username.getText().toString();
        // Only an exactly empty string is refused; text made only of spaces passes.
        if (esername.equals("")) {
            showToast("请输入店铺名称");
        } else {
            doWorkStoreId(true, storeId, esername);
        }
    }

    private void doUpDateUserName() {
        esername = et_username.getText().toString();
        UserInfo info = App.getInstance().getInfo();
        if (esername.equals("")) {
            showToast("请输入用户名");
        } else {
            doWork(true, info.getUserid(), esername);
        }
    }

    private void doWork(boolean isShow, String userId, String nickName) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("nickName", nickName);
        NetManager.doNetWork(UpDateUserNameActivity.this, "app/mine/updateUserName.do", BaseEntity.class, params, this, 1, isShow);

    }
    private void doWorkStoreId(boolean isShow, String userId, String nickName) {
        RequestParams params = new RequestParams();
        // The userId parameter carries the store id here.
        params.addBodyParameter("storeId", userId);
        params.addBodyParameter("storeName", nickName);
        NetManager.doNetWork(UpDateUserNameActivity.this, "app/store/updateStoreName.do", BaseEntity.class, params, this, 1, isShow);

    }


    @Override
    public void getResult(BaseEntity entity) {

        super.getResult(entity);
        if (entity.getStatus() == 0) {
            // Any success, whether for a nickname or a store name, publishes the text as "name";
            // PersonalDataActivity listens on that key.
            ObserveUpDateManager.getInstance().setObserveUpDate("name", esername);
            finish();
        }else {
            showToast(entity.getMsg());
        }


    }
}
