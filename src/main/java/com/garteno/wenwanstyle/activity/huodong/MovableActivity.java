/*
 * Shows the details of one activity as a web page and lets the user sign up for it. onCreate takes
 * the activity id from the "activityId" extra when "isDetail" is true, or else from the serialized
 * "bean" extra. initData then asks the server for the activity detail and loads the page in the
 * WebView at the same time. getResult stores the returned detail and its type. The sign-up click
 * handler depends on that reply: it sends the user to login, or to the apply screen after a store
 * check for some types.
 */
package com.garteno.wenwanstyle.activity.huodong;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.ActivityDetailEntity;
import com.garteno.wenwanstyle.entity.home.ActivityDetailInfo;
import com.garteno.wenwanstyle.entity.home.CampaignInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ProgressDialogUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 未结束 活动 详情
 */
public class MovableActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    private WebView webView;

    private CampaignInfo bean;
    private String url = "";
    private ActivityDetailInfo data;
    private String activityType;
    private String activityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_movable);
        bean = (CampaignInfo) getIntent().getSerializableExtra("bean");

        if (getIntent().getBooleanExtra("isDetail", false)) {
            activityId = getIntent().getStringExtra("activityId");
        } else {
            // When "isDetail" is false, the "bean" extra must be present, because getActivityId is
            // called on it directly.
            activityId = bean.getActivityId();
        }

        url = "https://app.shop.example/shop/app/h5/h5ActivityDetail?activityId=" + activityId;
        setTitleName("活动");
        initData();
    }

    private void initData() {
        // The detail request starts before the page loads, and its reply arrives later through
        // getResult, so data stays null until then.
        doWork(true, activityId);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog is opened on each page start and closed on each page finish,
                // so every redirect or followed link shows it again.
                ProgressDialogUtil.showProgressDialog(MovableActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogUtil.closeDialog();
            }
        });
    }


    //获取 活动类型字段 内容
    private void doWork(boolean isShow, String activityId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("activityId", activityId);
        // Passing this activity as the listener routes the reply to getResult below, and isShow is
        // passed straight through as the last argument.
        NetManager.doNetWork(this, "app/activity/getActivityDetail", ActivityDetailEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is treated as success; any other status shows the server message and leaves
        // data as it was.
        if (entity.getStatus() == 0) {
            if (entity instanceof ActivityDetailEntity) {
                data = ((ActivityDetailEntity) entity).getData();
                // If the detail carries no type, activityType is null, and OnclickCommit would
                // then call equals on it for a logged-in user.
                activityType = data.getActivityType();
            }
        } else {
            showToast(entity.getMsg());
        }
    }


    @OnClick(R.id.ll_registration)//立即 报名
    public void OnclickCommit(View v) {
        // data is null both before the detail reply arrives and after a failed request, so an
        // early tap shows the same message as an expired activity.
        if (data == null) {
            showToast("活动已失效，无法报名");
        } else {
            Bundle bd = new Bundle();
            bd.putString("title", "活动报名");
            bd.putString("type", activityType);
            bd.putString("activityId", activityId);
            bd.putString("movable", "1");//=1 登录成功后直接finish()，返回到本页面
            bd.putSerializable("data", data);

            // Without user info the bundle goes to LoginActivity, carrying "movable" so that login
            // returns here.
            if (App.getInstance().getInfo() != null) {
                String storeId = App.getInstance().getInfo().getStoreId();

                // Types "1" and "2" are open only to users whose info has a non-empty store id;
                // any other type goes straight to the apply screen.
                if (activityType.equals("1")) {

                    if (storeId == null || "".equals(storeId)) {
                        showToast("只有店铺用户才可以报名此活动！");
                    } else {
                        InputActivity(HuoDApplyActivity.class, bd);
                    }
                } else if (activityType.equals("2")) {
                    if (storeId == null || "".equals(storeId)) {
                        showToast("只有店铺用户才可以报名此活动！");
                    } else {
                        InputActivity(HuoDApplyActivity.class, bd);
                    }
                } else {
                    InputActivity(HuoDApplyActivity.class, bd);
                }
            } else {
                InputActivity(LoginActivity.class, bd);
            }
        }

    }
}
