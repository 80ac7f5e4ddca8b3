/*
 * Shows a web page in a WebView with JavaScript enabled. The address comes from the "loadUrl"
 * extra and the title from "title_name"; both are required, because the bundle is used without a
 * null check. Back steps through the page history before it closes the screen.
 */
package com.garteno.wenwanstyle.activity.msgcenter;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页详情：系统消息、广告图、专题的链接（"loadUrl"），标题为 "title_name"
 */
public class SystemMessageWebActivity extends BaseActivity {
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_system_message_web);
        Bundle bd = getIntent().getExtras();
        setTitleName(bd.getString("title_name"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            // 网页内的跳转仍在本页打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the url here keeps every link inside this WebView
                // instead of handing it to another app.
                return true;
            }
        });
        webView.loadUrl(bd.getString("loadUrl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }
}
