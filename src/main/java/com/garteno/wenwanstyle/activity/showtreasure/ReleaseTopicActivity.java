/*
 * Lets a user write a post for a group, with a title, a content text and one to nine pictures, and
 * sends it to the server as a multipart request. A picture enters through the add button, which
 * opens a three-choice dialog; the dialog's callback starts the camera or the album through
 * PhotoUtils, onActivityResult hands the result back to PhotoUtils, and its bitmap callback adds
 * the file path to pictureList and a thumbnail to gl_type. pictureList and the thumbnails in
 * gl_type are changed together on both add and delete. The right title-bar button checks the input
 * and posts; success closes the screen and failure shows the server message.
 */
package com.garteno.wenwanstyle.activity.showtreasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.MyRequestParams;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布帖子界面
 */
public class ReleaseTopicActivity extends BaseActivity implements Select_InputdateDialog.CallBackOnClickListener, PhotoUtils.CallBackBitMapListener, TextWatcher {

    @ViewInject(R.id.pic_grid)
    private GridView pic_grid; // 图片GridView

    @ViewInject(R.id.et_topic_title)
    private EditText et_topic_title; // 标题

    @ViewInject(R.id.et_topic_content)
    private EditText et_topic_content; // 内容

    @ViewInject(R.id.iv_add_pic)
    private ImageView iv_add_pic; // 添加图片

    @ViewInject(R.id.gl_type)
    private GridLayout gl_type; // 动态添加图片的存放区

    @ViewInject(R.id.tv_text_tips)
    private TextView tv_text_tips ;
    /**
     * Local file paths of the chosen pictures, in the order they were added; the whole list is
     * uploaded under picUrl, and it also drives the nine-picture limit.
     */
    List<String> pictureList;
    /**
     * Filled from the "group_id" extra in onCreate and sent as groupId with the post.
     */
    String groupId = "";

    private PhotoUtils mPhotoUtils;

    LayoutInflater inflater;
    GridLayout.LayoutParams layoutParams;
    RelativeLayout.LayoutParams relativelayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_release_topic);
        setTitleName("发布帖子");
        setIbRightImg(R.drawable.icon_release);
        KeyBoardUtils.hiddenKeybord(this);

        pictureList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // The starting Intent is expected to carry extras with "group_id".
        groupId = extras.getString("group_id");

        inflater = LayoutInflater.from(this);
        mPhotoUtils = PhotoUtils.getInstance();
        // This activity becomes the listener on the PhotoUtils instance, so taken or picked
        // pictures arrive in getCallBackBitMapListener.
        mPhotoUtils.setCallBackBitMapListener(this);

        // Each thumbnail cell is a square of one third of (screen width - 30) pixels; a 1080 px
        // wide screen gives (1080 - 30) / 3 = 350 px, with 15 px right and 10 px bottom margins.
        relativelayoutParams = new RelativeLayout.LayoutParams((ScreenUtils
                .getScreenWidth() - 30) / 3, (ScreenUtils.getScreenWidth() - 30)/3);
        relativelayoutParams.setMargins(0, 0, 15, 10);
        layoutParams = new GridLayout.LayoutParams(relativelayoutParams);
        // The picture area starts empty, so its children match pictureList one to one.
        gl_type.removeAllViews();
        et_topic_content.addTextChangedListener(this);
    }


    /**
     * Checks run in order (title, content, at least one picture), and the first one that fails
     * shows its toast and stops the post; whitespace-only text counts as filled because
     * TextUtils.isEmpty only tests for empty.
     */
    @Override
    public void ibClickRight() {
        String title = et_topic_title.getText().toString();
        String content = et_topic_content.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
        } else if (pictureList.size() < 1) {
            showToast("请至少添加一张图片");
        } else {
            addTopic(title, content);
        }

    }

    @OnClick({R.id.iv_add_pic})
    public void addPic(View view) {
        // The clicked view's id is passed through, and the chosen option comes back to this
        // activity in getCallBackOnClickListener.
        Select_InputdateDialog mSelect_InputdateDialog = new Select_InputdateDialog(this, "拍照", "从手机相册中选取", "取消", view.getId());
        mSelect_InputdateDialog.setCallBackOnClickListener(this);

    }

    /**
     * Builds one thumbnail, sizes it to the same square as in onCreate, and wires delete and
     * preview to its path; url is what ties the view to its entry in pictureList.
     */
    private void addNewPic(Bitmap bitmap, final String url) {
        final View view = inflater.inflate(R.layout.item_added_pic, null, false);
        RelativeLayout rl_pppiiiccc = (RelativeLayout) view.findViewById(R.id.rl_pppiiiccc);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic_add);
        imageView.setImageBitmap(bitmap);
        rl_pppiiiccc.getLayoutParams().width = (ScreenUtils
                .getScreenWidth() - 30) / 3;
        rl_pppiiiccc.getLayoutParams().height = (ScreenUtils.getScreenWidth() - 30)/3;
        // 删除图片
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the path and the view together keeps list and grid in step, and the add
                // button is shown again because the count is now below nine.
                pictureList.remove(url);
                gl_type.removeView(view);
                iv_add_pic.setVisibility(View.VISIBLE);
            }
        });
        // 预览图片
        view.findViewById(R.id.iv_pic_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview screen receives the local path under "local_url".
                Bundle bundle = new Bundle();
                bundle.putString("local_url", url);
                InputActivity(BrowseLocalPic.class, bundle);
            }
        });

        gl_type.addView(view);
    }

    /**
     * 发布帖子
     */
    private void addTopic(String title, String content) {
        // The body carries the logged-in user's id, the group, title, content and every path in
        // pictureList as files under picUrl; the request uses tag 1 and this activity as its
        // handler.
        MyRequestParams params = new MyRequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("groupId", groupId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyFiles("picUrl", pictureList);
        NetManager.doNetWork(this, "app/noteCommtent/addGroupNote", StringEntity.class, params, this, 1, true);

    }

    private void addPicture(Bitmap bitmap, String file) {

        // The path is stored before the view is built, so the delete listener always has a
        // matching entry to remove.
        pictureList.add(file);

        addNewPic(bitmap, file);
        // 最多9张图片
        if (pictureList.size() == 9) {
            iv_add_pic.setVisibility(View.GONE);
        }

    }



    @Override
    public void getCallBackOnClickListener(int type, int id) {
        // Type 1 opens the camera and type 2 the album; any other value, such as the cancel
        // choice, does nothing, and id is not used.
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
    public void getCallBackBitMapListener(Bitmap bitmap, String pathStr) {
        addPicture(bitmap, pathStr);

    }

    /**
     * 拍照或者选取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to PhotoUtils together with this activity.
        mPhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }
    @Override
    public void requestSuccess(BaseEntity response) {
        super.requestSuccess(response);
        // A successful post closes the screen.
        finish();
    }
    @Override
    public void requestFailed(BaseEntity response) {
        super.requestFailed(response);
        showToast(response.getMsg());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the current content length over 400, e.g. 25 characters gives
        // "25/400"; it only displays the count and does not limit input.
        String content = et_topic_content.getText().toString() ;
        int length = content.length();

        tv_text_tips.setText(length + "/400");
    }

}
