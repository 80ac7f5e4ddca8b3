/*
 * Shows web content in a single WebView, chosen by intent extras. When "isDetail" is true, it
 * enables JavaScript and loads the "loadUlr" address. Otherwise, it requests content by
 * "contentType" from the server and renders the returned text as HTML. Links tapped in the page
 * are loaded inside the same WebView.
 */
package com.garteno.wenwanstyle.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.LegalEntity;
import com.garteno.wenwanstyle.entity.login.LegalInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.legal_webview)
    private WebView legal_webview;
    private String url;
    private String titlename = "";
    private String loadUlr = "";
    private boolean isDetail = false;
    private int contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_agreement_legal);
        titlename = getIntent().getStringExtra("title_name");
        // Defaults to 0 when the launching intent does not set it; the value is sent to the server
        // unchanged.
        contentType = getIntent().getIntExtra("contentType", 0);
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        loadUlr = getIntent().getStringExtra("loadUlr");
        setTitleName(titlename);
        initView();
    }

    /**
     * 初始化数据
     */
    public void initView() {
        if (isDetail) {
            // JavaScript is enabled only for the direct URL path; server-provided HTML renders
            // with the WebView's default settings.
            legal_webview.getSettings().setJavaScriptEnabled(true);
            legal_webview.loadUrl(loadUlr);
        } else {
            doWork(true, contentType);
        }
        url = "http://www.baidu.com";
        // The client is set after the load call; it only handles links the user follows later.
        legal_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                // Returning true after loading the link in this view keeps navigation inside the
                // app.
                return true;
            }
        });

    }

    /**
     * Sends contentType as a string body parameter; the response returns through getResult as a
     * LegalEntity.
     */
    private void doWork(boolean isShow, int contentType) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("contentType", contentType + "");
        NetManager.doNetWork(this, "app/casuser/getContentInfo",
                LegalEntity.class, params, this, 1, isShow);

    }


    // 请求结果回调
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof LegalEntity) {
                LegalInfo mLegalInfo = ((LegalEntity) entity).getData();
                // The content text is treated as an HTML document and loaded with no base URL, as
                // UTF-8 text/html.
                loadUlr=mLegalInfo.getContentText();
                legal_webview.loadDataWithBaseURL(null, loadUlr, "text/html", "UTF-8", null);
            }
        } else {
            showToast(entity.getMsg());
        }

    }


}
