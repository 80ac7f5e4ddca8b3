/*
 * Loads the current user's store-opening information each time the screen resumes and keeps it for
 * three tappable rows. The rows lead to the personal store, plain store and merchant verification
 * forms. Each row first checks its own type flag: when the flag blocks it, the row only shows a
 * toast with the type name. Otherwise it stores that name as the message and passes the info on as
 * a serializable extra. Taps before a successful response do nothing.
 */
package com.garteno.wenwanstyle.activity.mine.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OpenShopActivity extends BaseActivity {

    private OpenShopInfo info;
    /**
     * Stays null until a status-0 response arrives; the click handlers use it to tell whether info
     * has been loaded.
     */
    private OpenShopEntity entity=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_openshop);
        setTitleName("我要开店");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries again on every resume, so the row states reflect changes made on the screens
        // opened from here.
        doWork(true);
    }

    /**
     * 查询当前用户的开店信息
     */
    public void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        Log.e("userId", App.getInstance().getInfo().getUserid());

        NetManager.doNetWork(this, "app/store/selectOpenStoreInfo.do", OpenShopEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Only a status-0 OpenShopEntity replaces the cached data; a failure shows a toast and
        // keeps whatever an earlier load stored.
        if (entity.getStatus() == 0) {
            if (entity instanceof OpenShopEntity) {
                this.entity=(OpenShopEntity) entity;
                info = ((OpenShopEntity) entity).getData();
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.line1)
    public void onClickBtn1(View v) {
        if (entity!=null) {
            // A personType of "1" blocks the personal store form and only shows the type name.
            if (info.getPersonType().equals("1")) {
                showToast(info.getPersonTypeName());
            } else {
                // The type name is stored as the message, which the next screen can show as status
                // text.
                info.setMessage(info.getPersonTypeName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                InputActivity(PersonalStoreActivity.class, bundle);
            }
        }
    }
    @OnClick(R.id.line2)
    public void onClickBtn2(View v) {
        if (entity!=null) {
            // A commonType of "1" blocks the plain store form in the same way.
            if (info.getCommonType().equals("1")) {
                showToast(info.getCommonTypeName());
            }else {
                info.setMessage(info.getCommonTypeName());
                Bundle bundle=new Bundle();
                bundle.putSerializable("info", info);
                InputActivity(PlainStoreActivity.class, bundle);
            }
        }

    }

    @OnClick(R.id.line3)
    public void onClickBtn3(View v) {
        if (entity!=null) {
            // Verification is the reverse of the other two rows: only authType "0" is blocked with
            // a toast, and every other value opens the form. IdentificationStoreActivity shows the
            // message set here as its status text.
            if (!info.getAuthType().equals("0")) {
                info.setMessage(info.getAuthTypeName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                InputActivity(IdentificationStoreActivity.class, bundle);
            } else {
                showToast(info.getAuthTypeName());
            }
        }
    }
}
