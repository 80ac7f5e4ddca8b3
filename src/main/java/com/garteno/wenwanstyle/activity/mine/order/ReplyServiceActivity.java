/*
 * Collects a reason text and up to nine pictures for a customer-service intervention request on a
 * refund, then submits them. Pictures come from the camera through PhotoUtils' callback or from
 * ImageActivity. They are kept as local paths in urls and shown as tiles in the grid, with Count
 * tracking how many more may be added. On confirmation each picture is uploaded separately with
 * tag 2, and pendingUploads counts the outstanding replies. When it reaches zero, the handler
 * sends the dispute with tag 1, using the reason, the "info" extra and the returned picture URLs.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ImageActivity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.PhotoDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请客服介入
 */

public class ReplyServiceActivity extends BaseActivity implements OnItemClickListener,
        PhotoUtils.CallBackBitMapListener {

    @ViewInject(R.id.iv_add_pic)
    private ImageView iv_add_pic;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;
    @ViewInject(R.id.ed_content)
    private EditText ed_content;

    private CreateDialog mI_baseDialog;
    private PhotoUtils mPhotoUtils;
    /**
     * Local pictures picked but not yet uploaded. The tiles in the grid mirror this list, and
     * confirm uploads every entry.
     */
    private List<Image> urls = new ArrayList<Image>();
    /**
     * Tile side length in pixels, computed once in setLayoutParam and applied to the add button
     * and to every tile.
     */
    private int width;
    /**
     * Remaining picture quota, starting at 9. It is decremented for each added picture,
     * incremented for each deleted tile, and passed to ImageActivity as the selection limit.
     */
    private int Count = 9;
    private String orderRefundNumber = "";
    private TipsTwoButtonDialog dialog;
    /**
     * Server URLs returned by successful uploads, held in the order the replies arrive.
     */
    private List<String> uploadImages = new ArrayList<>();
    /**
     * Uploads still awaiting a reply, whether success or failure. Reaching 0 triggers the final
     * submit.
     */
    private int pendingUploads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_reply_service);
        setTitleName("申请客服介入");
        setRightName("提交");
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        //  获取弹出框
        mI_baseDialog = new CreateDialog(this);
        mI_baseDialog.setDialog(new PhotoDialog(this));
        mI_baseDialog.setOnItemClickListener(this);
        mPhotoUtils = PhotoUtils.getInstance();
        mPhotoUtils.setCallBackBitMapListener(this);
        setLayoutParam();
    }

    private void setLayoutParam() {
        // Fits three tiles per row after 40dp of spacing. For example, on a 1080-pixel screen
        // where dp2px(40) is 120, width = (1080 - 120) / 3 = 320.
        width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40)) / 3;
        iv_add_pic.getLayoutParams().height = width;
        iv_add_pic.getLayoutParams().width = width;
    }

    // 设置显示图片
    public View getItemView(Image image) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_addcowry, null);
        new CreateItemView(view, image).inovke();
        return view;
    }

    /**
     * Binds one picture tile: it loads the local file into the thumbnail, sizes the tile to width,
     * and wires the delete icon to remove the picture from urls and from the grid.
     */
    class CreateItemView implements I_CreateItemListener {
        private View view = null;
        private ImageView iv_image;
        private RelativeLayout rl_content;
        private Image image;

        public CreateItemView(View view, Image image) {
            this.view = view;
            this.image = image;
        }

        @Override
        public I_CreateItemListener inovke() {
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            view.findViewById(R.id.iv_del).setOnClickListener(this);
            // The local path is turned into a file URI so the image loader reads the picture from
            // disk.
            getImageLoader().displayImage("file:///" + image.getPath(), iv_image);
            LP();
            return this;
        }

        @Override
        public I_CreateItemListener LP() {
            rl_content.getLayoutParams().height = width;
            rl_content.getLayoutParams().width = width;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_del) {
                // Deleting a tile frees one slot in the remaining-picture quota (Count, which
                // starts at 9). The tile and its list entry are removed; nothing is uploaded before
                // confirm.
                Count = Count + 1;
                urls.remove(image);
                gridlayout.removeView(view);
            }
        }
    }

    private void upLoadSingleImage(String path) {
        RequestParams params = new RequestParams();
        // Sent as a multipart file field. The reply is tagged 2 so that requestSuccess and
        // requestFailed route it to the upload counter.
        params.addBodyParameter("commonImg", new File(path));
        NetManager.doNetWork(ReplyServiceActivity.this, "app/mine/commonUpImg.do",
                StringEntity.class, params, ReplyServiceActivity.this, 2, true);
    }


    /**
     * 提交客服介入申请
     */
    private void doWork(boolean isShow, String orderRefundReason, String orderRefundNumber, List<String> disputeFile) {
        RequestParams params = new RequestParams();
        StringBuffer sb = new StringBuffer();
        String pictureUrls = "";
        // Each URL gets a trailing comma, and the joined text goes through StringUtils.trimLast.
        // For example, two URLs a and b give "a,b," before trimming. With no URLs an empty string
        // is sent.
        if (disputeFile.size() > 0) {

            for (String s : disputeFile) {
                sb.append(s + ",");
            }
            pictureUrls = StringUtils.trimLast(sb.toString());
        }

        params.addBodyParameter("disputeFile", pictureUrls);
        params.addBodyParameter("orderRefundReason", orderRefundReason);
        params.addBodyParameter("orderRefundNumber", orderRefundNumber);
        NetManager.doNetWork(ReplyServiceActivity.this, "app/userOrder/saveDispute.do",
                BaseEntity.class, params, ReplyServiceActivity.this, 1, isShow);
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        showToast(entity.getMsg());
        // A failed upload still counts as answered, so the submission goes ahead with the pictures
        // that did upload instead of waiting on a reply that will not come.
        if (entity.getTag() == 2) {
            onUploadFinished();
        }
    }

    private void onUploadFinished() {
        pendingUploads--;
        // Only the reply that brings the counter to exactly 0 posts message 1, so the dispute is
        // sent once.
        if (pendingUploads == 0) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        switch (entity.getTag()) {
            case 1: // 提交成功
                // Result code 500 tells the calling screen that the dispute was filed.
                setResult(500);
                finish();
                showToast("申请成功");
                break;
            case 2: // 上传图片
                // Tag 2 replies are StringEntity instances, whose data is the uploaded picture's
                // server URL.
                String serverUrl = ((StringEntity) entity).getData();
                uploadImages.add(serverUrl);
                onUploadFinished();
                break;
        }
    }

    String content = "";
    /**
     * Message 1 is the single trigger for the final submit. It is posted either directly on
     * confirm when there are no pictures, or by onUploadFinished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle bundle = getIntent().getExtras();
                    // The refund number is read from the launching extras at submit time, under
                    // the key "info".
                    orderRefundNumber = bundle.getString("info");
                    // Sent once every upload has answered; failed uploads are left out of this
                    // request.
                    doWork(true, content, orderRefundNumber, uploadImages);
                    break;
            }
        }
    };


    /**
     * 提交按钮
     */
    @Override
    public void clickRight() {
        // The text is trimmed first, so a reason made only of spaces is rejected like an empty
        // one.
        content = ed_content.getText().toString().trim();
        if (content.equals("")) {
            showToast("请输入申请退款原因");
        } else {
            dialog = new TipsTwoButtonDialog(ReplyServiceActivity.this,
                    "是否确认申请客服介入",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Gallery picks and camera shots are uploaded only here, on confirm.
                            pendingUploads = urls.size();
                            for (Image image : urls) {
                                upLoadSingleImage(image.getPath());
                            }
                            // 等待图片上传完成后提交
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            // With no pictures the request is sent at once; otherwise it is sent
                            // after the last upload response.
                            if (pendingUploads == 0) {
                                handler.sendMessage(message);
                            }
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        switch (v.getId()) {
            case R.id.tv_bt1: // 点击拍照
                mPhotoUtils.OpenCamera(ReplyServiceActivity.this);
                break;
            case R.id.tv_bt2: // 点击选择图片
                Bundle bundles = new Bundle();
                // The remaining quota limits how many pictures the gallery screen lets the user
                // choose.
                bundles.putInt(ImageActivity.NAME, Count);
                InputActivityForResult(ImageActivity.class, bundles, ImageActivity.REQUEST);
                break;
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap bitmap, String Path) {
        // A camera shot uses one slot of the quota.
        Count = Count - 1;
        Image image = new Image();
        image.setPath(Path);
        // A camera shot is kept in urls like a gallery pick and uploaded on confirm.
        urls.add(image);
        View view = getItemView(image);
        // Inserting at childCount - 1 keeps the grid's last child in place, so new tiles go just
        // before it.
        gridlayout.addView(view, gridlayout.getChildCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to PhotoUtils first, which handles camera returns and reports them
        // through getCallBackBitMapListener. setItemView then handles gallery returns.
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, ReplyServiceActivity.this);
        setItemView(requestCode, resultCode, data);
    }

    /**
     * 设置图片显示
     */
    private void setItemView(int requestCode, int resultCode, Intent data) {
        // Only a gallery return with ImageActivity's own result code and non-null data is
        // accepted. The tiles are added before the pictures join urls.
        if (requestCode == ImageActivity.REQUEST && resultCode == ImageActivity.RESULT && data != null) {
            List<Image> newList = (List<Image>) data.getExtras().getSerializable("data");
            addItemView(newList);
            urls.addAll(newList);
        }
    }

    /**
     * 添加选中图片的条目
     */
    private void addItemView(List<Image> newList) {
        // An empty selection changes nothing, including the quota.
        if (urls == null || newList.size() <= 0)
            return;
        Log.e("addItemView: ", Count + "----");
        Log.e("addItemView: ", Count + "----");
        for (int i = 0; i < newList.size(); i++) {
            Image image = newList.get(i);
            View view = getItemView(image);
            gridlayout.addView(view, gridlayout.getChildCount() - 1);
        }
        // Example: with Count at 9 and three pictures chosen, 6 slots remain.
        Count = Count - newList.size();
    }

    @OnClick(R.id.iv_add_pic)
    public void OnClickAddView(View v) {
        //  显示选择图片弹框
        mI_baseDialog.showDialog();
    }


}
