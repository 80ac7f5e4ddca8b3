/*
 * Shows the certification page in a WebView and, on commit, checks the user's store-opening status
 * before moving on. A user with no login info is sent to LoginActivity. Otherwise
 * queryOpenShopInfo asks the server, requestSuccess or requestFailed acts on the answer, and
 * getResult only delegates.
 */
package com.garteno.wenwanstyle.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.shop.IdentificationStoreActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class IdentificationActivity extends BaseActivity{

	private WebView wb;
	private String contentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_identification);
		setTitleName("我要认证");
		wb = (WebView) findViewById(R.id.wb);
		wb.setVerticalScrollBarEnabled(false);
		Bundle bundle=getIntent().getExtras();
		// The content type is fixed at 6 and sent as the contentType query parameter of the page
		// URL.
		contentType="6";
		wb.getSettings().setJavaScriptEnabled(true);
		wb.loadUrl("https://app.backend.example/portal/app/h5/h5Content?contentType="+contentType);
	}
	
	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
	}
	
	@OnClick(R.id.btn_commit)
	public void OnclickCommit(View v){
		// Null user info means nobody is logged in. queryOpenShopInfo reads the user id from that
		// info, so this check must come first.
		if (App.getInstance().getInfo()==null) {
			InputActivity(LoginActivity.class, null);
		}else {
			queryOpenShopInfo();
		}
	}
	
	/**开店信息查询
	 */
	private void queryOpenShopInfo() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
		NetManager.doNetWork(this, "app/store/selectOpenStoreInfo.do", OpenShopEntity.class, params, this, 1, true);
	}
	
	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		showToast(entity.getMsg());
	}
	
	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		OpenShopEntity shopEntity=(OpenShopEntity) entity;
		OpenShopInfo info=shopEntity.getData();
		// authType must be non-null. Any value other than 0 opens IdentificationStoreActivity with
		// the info, its message set to the type name, while 0 only shows that name as a toast.
		if (!info.getAuthType().equals("0")) {
			info.setMessage(info.getAuthTypeName());
			Bundle bundle=new Bundle();
			bundle.putSerializable("info", info);
			InputActivity(IdentificationStoreActivity.class, bundle);
		}else{
			showToast(info.getAuthTypeName());
		}
	}

}
