/*
 * Shows one fast report as an H5 page: the fastReportId from the intent is appended to the page
 * URL, which loads into a JavaScript-enabled WebView; a missing extra puts the text "null" into
 * the URL.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.os.Bundle;
import android.webkit.WebView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TogetherDetailActivity extends BaseActivity {

	private static final String TAG = "TogetherDetailActivity";
	@ViewInject(R.id.detail_tv)
	private WebView detail_tv;

	private String fastReportId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleName("文玩派");
		contentView(R.layout.ac_together_detail);
		fastReportId = getIntent().getStringExtra("fastReportId");
		detail_tv.getSettings().setJavaScriptEnabled(true);
		detail_tv.loadUrl("https://app.example/shop/app/h5/h5FastreportDetail?fastReportId=" + fastReportId);
	}
	
	
}
