/*
 * Shows a store's basic profile (logo, name and primary categories) and lets the owner change each
 * one. The ShopManagerInfo passed in the starting intent under "info" supplies the store id that
 * every request uses, so it must be read before anything else runs. Picking a camera or gallery
 * image through the photo dialog leads PhotoUtils back to getCallBackBitMapListener, which
 * previews the bitmap and uploads the file. The name comes back through the "name" observer key,
 * and categories chosen in Stuff1Activity return through onActivityResult. Server replies land in
 * getResult, where they are told apart by entity type and tag.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.UpDateUserNameActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.entity.mine.StoreDetailsEntity;
import com.garteno.wenwanstyle.entity.mine.StoreDetailsInfo;
import com.garteno.wenwanstyle.entity.mine.StuffInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.PhotoDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

/**
 * 类描述：店铺基本资料
 */
public class StoreDetailsActivity extends BaseActivity implements OnItemClickListener,
        PhotoUtils.CallBackBitMapListener, ObserveUpDateManager.ObserveUpDateListener {
    @ViewInject(R.id.iv_image)
    private CircleImageView mCircleImageView;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    /**
     * Dialog wrapper holding a PhotoDialog; its button clicks come back to OnItemClick because
     * this activity is registered as the listener.
     */
    private I_BaseDialog mI_baseDialog;
    private PhotoUtils mPhotoUtils;
    @ViewInject(R.id.tv_username1)
    private TextView tv_username1 = null;
    /**
     * Store record read from the intent in initdates; its store id goes with every request and is
     * forwarded to the editing screens.
     */
    private ShopManagerInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_storedetails);
        setTitleName("店铺基本资料");
        initdates();
    }

    private void initdates() {
        // getExtras() is dereferenced directly, so the launching screen has to supply a bundle
        // holding a ShopManagerInfo under "info".
        info = (ShopManagerInfo) getIntent().getExtras().getSerializable("info");
        ImageLoaderOptionUtil.displayImageHead(info.getStoreLogo(), mCircleImageView);
        setContent(R.id.tv_username, info.getStoreName());
        mI_baseDialog = new CreateDialog(this);
        mI_baseDialog.setDialog(new PhotoDialog(this));
        mI_baseDialog.setOnItemClickListener(this);
        mPhotoUtils = PhotoUtils.getInstance();
        // Registering here means a captured or picked image is delivered to
        // getCallBackBitMapListener.
        mPhotoUtils.setCallBackBitMapListener(this);
        // Loads the store's current primary categories with tag 2; the reply fills tv_username1 in
        // getResult.
        doWorkStore(true, info.getStoreId());
        // Subscribes under the key "name", so a renamed store reaches getObserveUpDateListener and
        // the shown name updates without a reload.
        ObserveUpDateManager.getInstance().setRegisterObserveUpDateListener("name", this);
    }

    private void doWorkStore(boolean isShow, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/getStorePrimaryClassify", StoreDetailsEntity.class, params, this, 2, isShow);
    }

    /**
     * Uploads the image file at url as the new store logo with tag 1, so a successful reply is
     * shown as a toast in getResult.
     */
    public void doWork(boolean isShow, int tag, String url) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", info.getStoreId());
        params.addBodyParameter("storeLogo", new File(url));
        NetManager.doNetWork(this, "app/store/updateStoreLogo.do", BaseEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 means success; any other status only shows the server's message.
        if (entity.getStatus() == 0) {
            if (entity instanceof StoreDetailsEntity) {
                // Category names are joined, each followed by a space, so names A and B give "A B
                // "; the label is set on every pass and ends with the full string, and a null list
                // leaves it unchanged.
                List<StoreDetailsInfo> mlist = ((StoreDetailsEntity) entity).getData();
                String username = "";
                if (mlist != null) {
                    for (StoreDetailsInfo info : mlist) {
                        username += info.getClassifyName() + " ";
                        tv_username1.setText(username);
                    }
                }
            }
            // Tag 1 is the logo upload, and its only success handling is a toast of the server
            // message.
            if (entity.getTag() == 1) {
                showToast(entity.getMsg());
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.iv_mas)
    public void onClickHead(View v) {
        mI_baseDialog.showDialog();
    }

    @OnClick(R.id.ll_user)
    public void onClickUser(View v) {
        // Sends the shown name, the field title and the store id to the edit screen without
        // requesting a result; the new name arrives through the "name" observer registered in
        // initdates.
        String title = tv_username.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("title", "店铺名称");
        bundle.putString("storeId", info.getStoreId());
        InputActivity(UpDateUserNameActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtils sees every result first, whatever the request code, so camera and gallery
        // returns are handled here too.
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
        // Request code 100 is the one used in OnClickProduct, and Stuff1Activity sets result code
        // 100 after saving; only that pair carries the chosen category list.
        if (resultCode == 100 && requestCode == 100) {
            // The list comes back under "info", and its names are joined the same way as in
            // getResult, e.g. "A B ".
            List<StuffInfo> mlist = (List<StuffInfo>) data.getExtras().getSerializable("info");
            String username = "";
            if (mlist != null) {
                for (StuffInfo info : mlist) {
                    username += info.getClassifyName() + " ";
                    tv_username1.setText(username);
                }
            }

        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // tv_bt1 opens the camera and tv_bt2 the gallery; other view ids do nothing.
        switch (v.getId()) {
            case R.id.tv_bt1:
                mPhotoUtils.OpenCamera(this);
                break;
            case R.id.tv_bt2:
                mPhotoUtils.OpenPhoto(this);
                break;
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap map, String url) {
        // The picked bitmap is shown at once, before the upload finishes, and then the file path
        // in url is sent to the server.
        mCircleImageView.setImageBitmap(map);
        doWork(true, 1, url);
    }

    @Override
    public void getObserveUpDateListener(String key, Object values) {
        // Only the "name" key is handled; the value's toString becomes the shown store name.
        if (key.equals("name")) {
            tv_username.setText(values.toString());
        }
    }

    @OnClick(R.id.ll_product)
    public void OnClickProduct(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        // Started with request code 100 so that the saved categories return through
        // onActivityResult.
        InputActivityForResult(Stuff1Activity.class, bundle, 100);
    }
}
