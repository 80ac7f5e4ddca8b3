/*
 * Edits a store's description. The ShopManagerInfo passed under "info" supplies the storeId, the
 * right button reads the text field, and non-empty text is posted to updateStoreDescription.do.
 * NetManager hands the reply to getResult, which toasts the server message and closes the screen
 * only on status 0.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.ShopDetailInfo;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EditActivity extends BaseActivity {
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    private ShopDetailInfo infos;
    private ShopManagerInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_edit);

        setTitleName("编辑资料");
        setRightName("完成");
        // The extras must hold a ShopManagerInfo under "info"; a missing bundle or another type
        // fails here with an exception.
        info =(ShopManagerInfo)getIntent().getExtras().getSerializable("info");
    }


    @OnClick(R.id.right)
    @Override
    public void onClick(View v) {
        //向后台请求后 返回本页面 刷新
        String name=ed_name.getText().toString().toString();
        // Only an exactly empty string is rejected; whitespace-only text is still sent.
        if(name.equals("")){
            showToast("请输入店铺简介");
        }else {
            doWork(true,1,info.getStoreId(),name);
        }

    }

    /**
     * 访问网络
     */
    public void doWork(boolean isShow, int tag,String storeId, String description){
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("description", description);
        // The reply is parsed as BaseEntity and delivered to this activity's getResult.
        NetManager.doNetWork(this, "app/store/updateStoreDescription.do", BaseEntity.class, params, this, 1, isShow);
    }

    /**
     * 网络访问结果
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; any other status keeps the screen open so the user can edit and
        // send again.
        if (entity.getStatus() == 0) {
            showToast(entity.getMsg());
            finish();
        }else{
            showToast(entity.getMsg());
        }
    }
}
