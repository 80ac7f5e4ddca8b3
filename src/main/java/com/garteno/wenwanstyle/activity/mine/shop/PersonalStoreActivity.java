/*
 * Runs the personal-store application screen, where a user gives a real name, an ID number and two
 * ID photos. onState reads the OpenShopInfo extra, and its personType sets the mode. "0" is a
 * fresh, editable application, "4" shows earlier data but still allows editing and resubmitting,
 * and other types show the data read-only with the submit button hidden. Tapping a photo opens a
 * choice dialog, and the pick returns through onActivityResult and PhotoUtils to
 * getCallBackBitMapListener, with the shared id field naming the image. Submitting validates four
 * values, then sends local files for type "0" or image URLs otherwise, and getResult closes the
 * screen on success.
 */
package com.garteno.wenwanstyle.activity.mine.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.AboutActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.BaseStringEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 功能：个人店铺
 */
public class PersonalStoreActivity extends BaseActivity implements
        Select_InputdateDialog.CallBackOnClickListener, PhotoUtils.CallBackBitMapListener {

    @ViewInject(R.id.iv_pic_card)
    private ImageView iv_pic_card;// 身份证

    @ViewInject(R.id.iv_pic_card1)
    private ImageView iv_pic_card1;// 手持身份证

    @ViewInject(R.id.tv_content_main)
    private TextView tv_content_main;// 文字描述

    @ViewInject(R.id.ed_name)
    private EditText ed_name;// 真实姓名

    @ViewInject(R.id.ed_idcard)
    private EditText ed_idcard;// 身份证号码

    @ViewInject(R.id.bt_commit)
    private Button bt_commit;// 提交

    @ViewInject(R.id.tv_state_content)
    private TextView tv_state_content;// 状态

    // 拍照上传
    private PhotoUtils mPhotoUtils;
    // 身份证
    private String identityFile = "";
    // 手持身份证
    private String handIdentityFile = "";

    // 获取view的id
    private int id;

    /**
     * Set once in onState from the intent; click handlers and callbacks later read its personType,
     * so it must be loaded before any of them run.
     */
    private OpenShopInfo info;
    // 判断当前的状态
    private String personType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_personalstore);
        initdata();
    }

    private void initdata() {
        setTitleName("个人店铺");
        mPhotoUtils = PhotoUtils.getInstance();
        // Registers this activity to receive the chosen bitmap and its path in
        // getCallBackBitMapListener.
        mPhotoUtils.setCallBackBitMapListener(this);

        tv_content_main.setText(Html.fromHtml("<font>提交即视为同意</font><font color=\"#e37174\">《文顽派用户协议》</font><font></font>"));
        // Each card takes half of the screen width less 30dp and keeps a 29:20 ratio. For example,
        // a 1080px screen where 30dp is 90px gives width (1080-90)/2 = 495 and height 495*20/29 =
        // 341 after integer division.
        iv_pic_card.getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)) / 2;
        iv_pic_card.getLayoutParams().height = iv_pic_card.getLayoutParams().width * 20 / 29;
        iv_pic_card1.getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30)) / 2;
        // The height is taken from the first card's width, which is computed the same way, so both
        // cards end up the same size.
        iv_pic_card1.getLayoutParams().height = iv_pic_card.getLayoutParams().width * 20 / 29;

        onState();
    }

    /**
     * 状态值
     */
    private void onState() {
        // The screen needs an "info" extra holding an OpenShopInfo with a non-null personType.
        // With no extras, no entry or a null type, these lines throw a NullPointerException, since
        // a string switch on null throws too.
        Intent intent = getIntent();
        info = (OpenShopInfo) intent.getExtras().getSerializable("info");
        personType = info.getPersonType();
        switch (personType) {
            // Only in this mode do the fields stay empty and editable and the agreement text stay
            // visible; submit goes to doState0.
            case "0":
                // 当前状态
                tv_state_content.setVisibility(View.GONE);
                break;
            case "2":
                tv_state_content.setVisibility(View.VISIBLE);
                bt_commit.setVisibility(View.GONE);
                tv_content_main.setVisibility(View.GONE);
                setInfo(info);
                setEdit();
                break;
            case "3":
                tv_state_content.setVisibility(View.VISIBLE);
                tv_content_main.setVisibility(View.GONE);
                bt_commit.setVisibility(View.GONE);
                setInfo(info);
                setEdit();
                break;
            // Type "4" fills in the earlier data like the read-only modes, but it skips setEdit
            // and keeps the submit button, so fields and photos can be corrected and resubmitted
            // through the update call.
            case "4":
                tv_content_main
                        .setVisibility(View.GONE);
                tv_state_content.setVisibility(View.VISIBLE);
                setInfo(info);
                break;
            // Types "2", "3" and any other value share the read-only layout: state text shown,
            // agreement and submit hidden, inputs locked.
            default:
                tv_state_content.setVisibility(View.VISIBLE);
                tv_content_main.setVisibility(View.GONE);
                bt_commit.setVisibility(View.GONE);
                setInfo(info);
                setEdit();
                break;
        }
    }

    /**
     * Clearing both focus flags keeps the fields from taking focus, so they show values but cannot
     * be typed into.
     */
    private void setEdit() {
        ed_name.setFocusable(false);
        ed_name.setFocusableInTouchMode(false);
        ed_idcard.setFocusable(false);
        ed_idcard.setFocusableInTouchMode(false);
    }

    /**
     * Fills the form from the stored record, and the two photo fields take the stored image
     * values, so an update that replaces no photo sends these values again.
     */
    private void setInfo(OpenShopInfo info) {
        tv_state_content.setText(info.getPersonTypeName());
        ed_name.setText(info.getRealName());
        ed_idcard.setText(info.getIdentityNumber());// 反馈身份信息
        identityFile = info.getIdentityImg();
        handIdentityFile = info.getHandleIdentityImg();
        ImageLoaderOptionUtil.displayImage(info.getIdentityImg(), iv_pic_card);
        ImageLoaderOptionUtil.displayImage(info.getHandleIdentityImg(),
                iv_pic_card1);

    }

    /**
     * Reached only for type "0". It sends the photos as File parts built from local paths, so both
     * values must name readable files. The request goes under tag 1, which getResult treats as the
     * submit reply.
     */
    public void doWork(boolean isShow, int tag, String realName,
                          String identityNumber, String identityFile,
                          String handIdentityFile) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("realName", realName);
        params.addBodyParameter("identityNumber", identityNumber);
        params.addBodyParameter("identityFile", new File(identityFile));
        params.addBodyParameter("handIdentityFile", new File(handIdentityFile));
        NetManager.doNetWork(this, "app/store/savePersonalStore.do",
                BaseEntity.class, params, this, 1, isShow);
    }

    /**
     * The update sends image URL strings instead of files, plus the storeId from info, also under
     * tag 1.
     */
    public void doWorkUpDate(boolean isShow, int tag, String realName,
                                String identityNumber, String identityFile,
                                String handIdentityFile) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("realName", realName);
        params.addBodyParameter("storeId", info.getStoreId());
        params.addBodyParameter("identityNumber", identityNumber);
        params.addBodyParameter("identityImgUrl", identityFile);
        params.addBodyParameter("handleIdentityImgUrl", handIdentityFile);
        NetManager.doNetWork(this, "app/store/updateTotalPersonStore.do",
                BaseEntity.class, params, this, 1, isShow);
    }

    /**
     * Uploads one local image under tag 2; getResult then stores the returned URL in the field
     * picked by id.
     */
    public void doWorkUpImage(boolean isShow, int tag, String commonImg) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("commonImg", new File(commonImg));
        NetManager.doNetWork(this, "app/mine/commonUpImg.do",
                BaseStringEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // A status of 0 is success; any other status only shows the server message and leaves the
        // screen open.
        if (entity.getStatus() == 0) {
            if (entity.getTag() == 1) {
                showToast(entity.getMsg());
                finish();
            }
            if (entity.getTag() == 2) { // 提交图片
                if (entity instanceof BaseStringEntity) {
                    String url = ((BaseStringEntity) entity).getData();
                    // 给数据赋值
                    switch (id) {
                        case R.id.iv_pic_card:
                            identityFile = url;
                            break;
                        case R.id.iv_pic_card1:
                            handIdentityFile = url;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * Photos can be changed only in modes "0" and "4"; in read-only modes a tap does nothing. The
     * view id goes into the dialog so the callback can tell the two cards apart.
     */
    @OnClick(R.id.iv_pic_card)
    public void onClick1(View v) {
        if (info.getPersonType().equals("0") || info.getPersonType().equals("4")) {
            Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
                    this, "拍照", "从手机相册中选取", "取消", v.getId());
            mSelect_InputdateDialog.setCallBackOnClickListener(this);
        }
    }

    @OnClick(R.id.iv_pic_card1)
    public void onClick2(View v) {
        if (info.getPersonType().equals("0") || info.getPersonType().equals("4")) {
            Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(
                    this, "拍照", "从手机相册中选取", "取消", v.getId());
            mSelect_InputdateDialog.setCallBackOnClickListener(this);
        }
    }

    /**
     * 跳转协议列表详情
     *
     * @param v
     */
    @OnClick(R.id.tv_content_main)
    public void onClick3(View v) {
        // Opens the agreement page in AboutActivity, passing content type "1" and a title in the
        // bundle.
        String contentType = "1";
        String title = "文玩派用户协议";
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("title", title);
        InputActivity(AboutActivity.class, bundle);
    }

    /**
     * 提交信息
     *
     * @param v
     */
    @OnClick(R.id.bt_commit)
    public void onClickCommit(View v) {
        String realName = ed_name.getText().toString();
        String identityNumber = ed_idcard.getText().toString();
        // Type "0" creates a new application. Every other type reaching here sends an update, and
        // with the button visible that means "4".
        if (personType.equals("0")) {
            doState0(realName, identityNumber);
        } else {
            doWorkUpDate(realName, identityNumber);
        }
    }

    /**
     * Checks run in order and only the first missing value is reported. Only the empty string is
     * rejected, so whitespace passes. In type "4" an empty photo value can also mean the upload
     * reply has not arrived yet.
     */
    private void doWorkUpDate(String realName, String identityNumber) {
        if (realName.equals("")) {
            showToast("请填写真实姓名");
        } else if (identityNumber.equals("")) {
            showToast("请填写正确身份证号码");
        } else if (identityFile.equals("")) {
            showToast("请上传身份证照片");
        } else if (handIdentityFile.equals("")) {
            showToast("请上传手持身份证照片");
        } else {
            doWorkUpDate(true, 1, realName, identityNumber,
                    identityFile, handIdentityFile);
        }
    }

    /**
     * Same checks as the update path, but here the photo values are local file paths set in
     * getCallBackBitMapListener.
     */
    private void doState0(String realName, String identityNumber) {
        if (realName.equals("")) {
            showToast("请填写真实姓名");
        } else if (identityNumber.equals("")) {
            showToast("请填写正确身份证号码");
        } else if (identityFile.equals("")) {
            showToast("请上传身份证照片");
        } else if (handIdentityFile.equals("")) {
            showToast("请上传手持身份证照片");
        } else {
            doWork(true, 1, realName, identityNumber,
                    identityFile, handIdentityFile);
        }
    }

    @Override
    public void getCallBackOnClickListener(int type, int id) {
        // id is stored before the switch, so even a cancel choice changes which card later
        // callbacks target. Type 1 opens the camera, 2 the album, and other values do nothing
        // more.
        this.id = id;
        switch (type) {
            case 1:
                mPhotoUtils.OpenCamera(this);
                break;
            case 2:
                mPhotoUtils.OpenPhoto(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap map, String url) {
        // For type "0" the local path is kept for the multipart submit. For type "4" the field is
        // cleared and filled later by the upload reply.
        switch (id) {
            case R.id.iv_pic_card:
                iv_pic_card.setImageBitmap(map);
                identityFile = info.getPersonType().equals("4") ? "" : url;
                break;
            case R.id.iv_pic_card1:
                handIdentityFile = info.getPersonType().equals("4") ? "" : url;
                iv_pic_card1.setImageBitmap(map);
                break;
            default:
                break;
        }

        // In type "4" the update call needs server URLs. So the new photo is uploaded at once, and
        // its value stays empty until the returned URL arrives with the upload reply. Submitting
        // before that reply asks for the photo again.
        if (info.getPersonType().equals("4")) {
            doWorkUpImage(true, 100, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the camera or album result to mPhotoUtils together with this activity.
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }
}
