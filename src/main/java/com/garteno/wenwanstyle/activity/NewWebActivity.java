/*
 * Detail screen that loads a remote page in a WebView, with JavaScript enabled and UTF-8 as the
 * default text encoding. The address is a fixed base plus the path in url, with the adver_id extra
 * appended as the contentId value.
 */
package com.garteno.wenwanstyle.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NewWebActivity extends BaseActivity {
	@ViewInject(R.id.legal_webview)
	private WebView legal_webview;
	String content = "";
	String adver_id ="";
	String url = "app/h5/h5TinmooHtml?contentId=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_agreement_legal);
		setTitleName("详情");
		legal_webview.getSettings().setJavaScriptEnabled(true);
		legal_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		content = getIntent().getExtras().getString("content");
		adver_id = getIntent().getExtras().getString("adver_id");
		// Java string concatenation turns a missing (null) adver_id into the text "null" in the
		// URL.
		legal_webview.loadUrl("https://app.service.example/shop/" + url +adver_id);

	}

}
