/*
 * Shows one official goods item: the page body is an H5 page in the WebView, while native bars
 * handle add-to-cart, the cart, collecting and sharing. initView reads goodsId from the intent,
 * asks for the cart count (tag 3) when a user is logged in, requests the goods detail (tag 1) and
 * loads the page. Every network reply comes back through getResult, which dispatches on entity
 * type or tag: 1 detail, 2 join cart, 3 cart count, 4 uncollect, 5 collect. The detail reply fills
 * data, and the add and collect actions do nothing until it arrives.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.ShoppingCartActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailEntity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailImgList;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ProgressDialogUtil;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.garteno.wenwanstyle.widget.ShareDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 官方详情
 */
public class OfficialdetailsActivity extends BaseActivity {
	
	@ViewInject(R.id.webView)
	private WebView webView;
	
	@ViewInject(R.id.progress)
	private ProgressBar progressBar;
	
	@ViewInject(R.id.gouwuche_iv)
	private ImageView shopping_iv;
	/**
	 * Created on the first cart-count reply and attached to shopping_iv; later replies reuse it.
	 */
	private BadgeView cartBadge;
	
	@ViewInject(R.id.collect_iv)
	private ImageView collect_iv;
	
	private List<GoodsDetailImgList> list;
	
	/**
	 * Goods record from the latest detail reply; null until the first one arrives.
	 */
	private GoodsDetailInfo data;
	
	private String goodsId;
	
	/**
	 * Stays empty when no one is logged in, and is then sent as an empty userid in the detail
	 * request and the page URL.
	 */
	private String userId = "";

	boolean falg = false;
	
	ShareDialog dialog;
	/**
	 * These views and the toast are built by shoucang and edited again by getResult for the
	 * uncollect case.
	 */
	LayoutInflater inflater;
	View layout;
	ImageView image;
	TextView title;
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTopBar();
		contentView(R.layout.ac_officialdetails);
		initView();
	}

	@SuppressWarnings("unchecked")
	public void initView(){
		goodsId = getIntent().getStringExtra("goodsId");

		// userId must be set here, before the detail request and initData, because both read it.
		if(App.getInstance().getInfo()!=null){
			userId = App.getInstance().getInfo().getUserid();
			doWork(true,userId,3);
		}

		doWork(true, "app/goods/getGoodsDetailById",
				getIntent().getStringExtra("goodsId"), userId,
				GoodsDetailEntity.class, 1);

		initData();
	}

	@OnClick(R.id.add_tv)
	private void OnClikAdd(View v){

		// Adding to the cart needs a login and a loaded detail, since the goods id comes from
		// data.
		if(App.getInstance().getInfo()==null){
			InputActivity(LoginActivity.class, null);
			return;
		}
		if(data!=null){
			doWorkJoin(true, 2, data.getGoodsId());
		}
	}

	@OnClick(R.id.shopping_rl)
	private void OnClikGouwuche(View view){
		if(App.getInstance().getInfo()==null){
			InputActivity(LoginActivity.class, null);
			return;
		}else{
			InputActivity(ShoppingCartActivity.class, null);
		}
	}

	@OnClick(2131558746)
	private void back(View view){

		// Steps back through the WebView's own history first and closes the activity only when
		// none is left, as onBackPressed does.
		if (webView.canGoBack())
			webView.goBack();
		else
			finish();
	}

	@OnClick(R.id.collect_rl)
	private void collect(View view){
		if(data!=null){
			// isCollect "1" means the goods is already collected, so a tap removes it (tag 4);
			// otherwise it is added (tag 5) after a login check.
			if (data.getIsCollect().equals("1")) {
				doWork(true, "app/goods/goodsDelCollect", getIntent()
						.getStringExtra("goodsId"), App.getInstance().getInfo()
						.getUserid(), StringEntity.class, 4);

			} else {
				if (App.getInstance().getInfo() != null) {
					userId = App.getInstance().getInfo().getUserid();
					doWork(true, "app/goods/goodsCollect", getIntent()
									.getStringExtra("goodsId"), userId,
							StringEntity.class, 5);


				} else {
					Bundle bd = new Bundle();
					bd.putString("unofficaldetails", "1");
					InputActivity(LoginActivity.class, bd);

				}
			}
		}
	}
	/**
	 * Builds and shows a centered custom toast with a star image and the add-collect text;
	 * duration 0 is Toast.LENGTH_SHORT. It stores the inflated views in fields so getResult can
	 * change them afterwards.
	 */
	private void shoucang() {
		inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.custom, null);
		image = (ImageView) layout.findViewById(R.id.tvImageToast);
		image.setImageResource(R.drawable.rating_bar);
		title = (TextView) layout.findViewById(R.id.tvTitleToast);
		title.setText("添加收藏成功");
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 12, 20);
		toast.setDuration(0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Filled from the detail reply; a share before that reply goes out with an empty title and
	 * image.
	 */
	String showTitle="";
	private String shareImage="";

	@OnClick(R.id.share_rl)
	private void share(View view){

		if (App.getInstance().getInfo() != null) {

			dialog = new ShareDialog(this);
			Bundle bundle = new Bundle();
			// The share link carries the goods id and the logged-in user id, with type fixed at 1.
			bundle.putString("shareUrl", "http://app.example/shop/app/h5/h5GoodsDetailShare?goodsId=" +goodsId+ "&userid="
					+App.getInstance().getInfo().getUserid()+"&type=1");
			bundle.putString("title",showTitle);
			bundle.putString("text","官方宝贝");
			bundle.putString("image_url",shareImage);
			dialog.setArguments(bundle);
			dialog.showDialog();
		} else {
			InputActivity(LoginActivity.class,null);
		}

	}

	public void initData() {

		String goodsId = getIntent().getStringExtra("goodsId");
		// Uses the userId known at this point, so a logged-out visitor gets an empty userid in the
		// page URL.
		String url = "https://app.example/shop/app/h5/h5GoodsDetail?goodsId=" + goodsId+"&userid="+userId;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The shared progress dialog is shown on each intermediate progress value and
				// closed once loading reaches 100.
				if (newProgress == 100) {
					ProgressDialogUtil.closeDialog();
				} else {
					ProgressDialogUtil.showProgressDialog(OfficialdetailsActivity.this);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		webView.setWebViewClient(new WebViewClient() {
			// 网页在WebView中加载，不打开手机浏览器
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 使用当前webView处理跳转
				return true; // true表示处理url由程序处理, false该url有webview处理(及不处理)
			}
		});
	}
	
	/**
	 * Cart-count request; both callers pass tag 3, so the reply lands in the badge branch of
	 * getResult.
	 */
	private void doWork(boolean isShow,String userId,int tag){
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userId);
		NetManager.doNetWork(this, "app/cart/getUserCartCount", StringEntity.class,
				params, this, tag, isShow);
	}
	
	/**
	 * Posts goodsId and userid to the given path; the caller picks the reply class and the tag
	 * that getResult dispatches on.
	 */
	private void doWork(boolean isShow, String url,String goodsId,String userId,
			Class clazz, int tag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("goodsId", goodsId);
		params.addBodyParameter("userid", userId);
		NetManager.doNetWork(this, url, clazz, params, this, tag, isShow);
	}
	
	private void doWorkJoin(boolean isShow, int tag, String goodsId) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("goodsId", goodsId);
		// Reads the user straight from App, so callers must check the login first, as OnClikAdd
		// does.
		params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
		NetManager.doNetWork(this, "app/cart/joinCart", StringEntity.class,
				params, this, tag, isShow);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack())
			webView.goBack();
		else
			finish();
	}

	@Override
	public void getResult(BaseEntity entity) {
		super.getResult(entity);
		// Status 0 is success; any other status only shows the server message.
		if (entity.getStatus() == 0) {
			
			// Refreshes the goods, images, share title and cover, then syncs the collect icon
			// through setData.
			if(entity instanceof GoodsDetailEntity){
				data = ((GoodsDetailEntity)entity).getData().getGoods();
				list = ((GoodsDetailEntity)entity).getData().getGoodsImgList();
				showTitle=((GoodsDetailEntity)entity).getData().getGoods().getGoodsName();
				shareImage=((GoodsDetailEntity)entity).getData().getGoods().getCover();
					setData();
			}

			// After a successful add, the count is fetched again so the badge shows the new total.
			if(entity.getTag()==2){
				showToast(entity.getMsg());
				doWork(true,userId,3);
			}
			
			if(entity.getTag()==3){
				String data = ((StringEntity) entity).getData();
				// One BadgeView is attached on the first count response and reused for later ones.
				if(cartBadge==null){
					cartBadge=new BadgeView(this);
					cartBadge.setTargetView(shopping_iv);
				}
				cartBadge.setText(data);
				cartBadge.setTextColor(Color.WHITE);
			}			
			
			if (entity.getTag() == 4) {
				doWork(true, "app/goods/getGoodsDetailById",
						getIntent().getStringExtra("goodsId"), userId,
						GoodsDetailEntity.class, 1);
				collect_iv.setImageResource(R.drawable.collect_iv);
				// shoucang must run before the next lines because it creates image and title; they
				// then switch the toast just shown to the cancel icon and text.
				shoucang();
				doWork(true, "app/goods/getGoodsDetailById",
						getIntent().getStringExtra("goodsId"), userId,
						GoodsDetailEntity.class, 1);

				image.setImageResource(R.drawable.red_gou);
				title.setText("取消收藏成功");
			}
			if (entity.getTag() == 5) {
				doWork(true, "app/goods/getGoodsDetailById",
						getIntent().getStringExtra("goodsId"), userId,
						GoodsDetailEntity.class, 1);
				collect_iv.setImageResource(R.drawable.collect_after);

				doWork(true, "app/goods/getGoodsDetailById",
						getIntent().getStringExtra("goodsId"), userId,
						GoodsDetailEntity.class, 1);
				// Here the toast keeps the add-collect text that shoucang sets.
				shoucang();
			}

		} else {
			showToast(entity.getMsg());
		}

		
	}

	/**
	 * Needs data to be non-null; for example isCollect "1" shows collect_after and "0" shows
	 * collect_iv.
	 */
	private void setData(){
		if(data.getIsCollect().equals("1")){
			collect_iv.setImageResource(R.drawable.collect_after);
		}else{
			collect_iv.setImageResource(R.drawable.collect_iv);
		}
	}

}
