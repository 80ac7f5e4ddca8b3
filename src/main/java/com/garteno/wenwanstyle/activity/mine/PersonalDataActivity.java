/*
 * Shows the signed-in user's nickname and avatar from the info held by App, and routes to the
 * phone, password, address and name screens. A new avatar is picked through PhotoUtils: the dialog
 * choice opens the camera or the album, and onActivityResult is handed on to PhotoUtils.
 * PhotoUtils' bitmap callback then previews the image and uploads the file. Name changes made
 * elsewhere come back through ObserveUpDateManager under the key "name" and are written into both
 * App's user info and the label.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.AddressManageActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.UpdateHeadPicEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class PersonalDataActivity extends BaseActivity implements Select_InputdateDialog.CallBackOnClickListener, PhotoUtils.CallBackBitMapListener, ObserveUpDateManager.ObserveUpDateListener {
    @ViewInject(R.id.tv_username)
    private TextView tv_username;

    @ViewInject(R.id.iv_image)
    private CircleImageView iv_image;

    private PhotoUtils mPhotoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_personaldata);
        setTitleName("个人资料");
        // The bitmap listener is registered here, before any picture result can arrive, because
        // onActivityResult relies on PhotoUtils calling back into this activity.
        mPhotoUtils = PhotoUtils.getInstance();
        mPhotoUtils.setCallBackBitMapListener(this);
        // UpDateUserNameActivity publishes "name" after a successful save, and that value reaches
        // getObserveUpDateListener here.
        ObserveUpDateManager.getInstance().setRegisterObserveUpDateListener("name", this);
        setInfo();
    }

    private void setInfo() {
        UserInfo info = App.getInstance().getInfo();
        tv_username.setText(info.getNickname());
        ImageLoaderOptionUtil.displayImageHead(info.getHeadPortraitPath(), iv_image);
    }

    @OnClick(R.id.smll_iv_image)
    public void OnClickHead(View v) {
        // The dialog reports the choice through getCallBackOnClickListener: type 1 opens the
        // camera and type 2 the album; any other type does nothing.
        Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(this, "拍照", "从手机相册中选取", "取消", v.getId());
        mSelect_InputdateDialog.setCallBackOnClickListener(this);
    }

    @OnClick(R.id.rl_phone)
    public void OnClickphone(View v) {
        InputActivity(PhoneAcountActivity.class,null);
    }

    @OnClick(R.id.rt_pass)
    public void OnClickPass(View v){
        InputActivity(UpdatePassWordActivity.class,null);
    }

    @OnClick(R.id.rt_Address)
    public void OnClickAddress(View v){
        InputActivity(AddressManageActivity.class,null);
    }

    @OnClick(R.id.rt_username)
    public void OnClickUerName(View v) {

        // The displayed name goes along as the "name" extra so the edit screen starts filled in.
        // No "title" extra is passed, which makes that screen edit the nickname.
        String name=tv_username.getText().toString();
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        InputActivity(UpDateUserNameActivity.class, bundle);
    }

    @Override
    public void getCallBackOnClickListener(int type, int id) {
        switch (type) {
            case 1:
                mPhotoUtils.OpenCamera(this);
                break;
            case 2:
                mPhotoUtils.OpenPhoto(this);
                break;
        }

    }

    @Override
    public void getObserveUpDateListener(String key, Object values) {
        if (key.equals("name")) {
            UserInfo info = App.getInstance().getInfo();
            // The cached user info is updated and stored back so that other screens reading App
            // see the new nickname.
            info.setNickname(values.toString());
            App.getInstance().setInfo(info);
            tv_username.setText(values.toString());
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap map, String url) {
        // The picked image is shown at once; the upload that follows only updates the stored URL.
        iv_image.setImageBitmap(map);
        doWork(true, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }

    private void doWork(boolean isShow, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Sent as a file part from the local path that PhotoUtils returned, with request tag 1.
        params.addBodyParameter("headFile", new File(url));
        NetManager.doNetWork(this, "app/mine/updateHeadPic.do", UpdateHeadPicEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof UpdateHeadPicEntity) {
                UserInfo info = App.getInstance().getInfo();
                // Only the compressed image URL from the reply is kept as the user's head portrait
                // path.
                info.setHeadPortraitPath(((UpdateHeadPicEntity) entity).getData().getHeadUrlCompress());
                App.getInstance().setInfo(info);
                showToast(entity.getMsg());
            }
        } else {
            showToast(entity.getMsg());
        }
    }
}
