/*
 * Shows store search results for the keyword passed in the "search_key" extra as a pull-to-refresh
 * list, and opens one of three store home screens when a row is tapped. searchResult sends the
 * page number, page size and store name; requestSuccess either replaces or extends the list,
 * depending on the request's tag. It then stores the page after the one the server returned, for
 * the next pull-up. Rows show the store logo, name and main category; stores with cooperation "1"
 * also get a label.
 */
package com.garteno.wenwanstyle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.StoreListByParamEntity;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SearchStoresResultActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.common_pull_listView)
	private PullToRefreshListView common_pull_listView;
	BaseCommonAdapter<StoreListByParamItem> adapter;
	String searchKey = "";
	/**
	 * The next page to request; a tag-1 search resets it to 1, and each reply sets it to the
	 * server's page plus one.
	 */
	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.common_pull_listview);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			searchKey = bundle.getString("search_key", "");// 接受搜索关键字
			setTitleName("搜索" + searchKey);
		}
		init();
	}

	List<StoreListByParamItem> dataList;

	private void init() {
		dataList = new ArrayList<StoreListByParamItem>();
		common_pull_listView.setMode(PullToRefreshBase.Mode.BOTH);
		common_pull_listView.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<StoreListByParamItem>(this, dataList,
				R.layout.recomseller_item) {
			@Override
			public void convert(ViewHolder helper, StoreListByParamItem item,
					int position) {
				super.convert(helper, item, position);
				// 设置图标
				helper.setHttpImage(R.id.store_logo_min, item.getStoreLogo(),
						ImageLoaderOptionUtil.getDefault250());
				// 店铺名称
				helper.setData(R.id.goods_name, item.getStoreName());
				// 经营项目
				helper.setData(R.id.store_type,
						"经营项目：" + item.getPrimaryClassifyName());

				TextView store_cooperation = (TextView) helper.getView(
						R.id.store_cooperation);

				ImageView renz_img = (ImageView) helper.getView(R.id.renz_img);
				// Cooperation "1" shows the text label and cooperation "2" hides it; both show the
				// certification image.
				if (item.getStoreCooperation().equals("1")) {
					store_cooperation.setText("合作");
					store_cooperation.setVisibility(View.VISIBLE);
					if (item.getStoreType().equals("0")) {
						renz_img.setBackgroundResource(
								R.drawable.recomseller_item_pic);
					} else if (item.getStoreType().equals("1")) {

						renz_img.setBackgroundResource(
								R.drawable.recomseller_item_pic);
					}

					renz_img.setVisibility(View.VISIBLE);
				} else if (item.getStoreCooperation().equals("2")) {
					store_cooperation.setVisibility(View.GONE);
					renz_img.setVisibility(View.VISIBLE);
				}
				helper.getConvertView().setOnClickListener(
						new StoreClick(item));
			}
		};
		common_pull_listView.setAdapter(adapter);
		searchResult(1, true);
	}

	/**
	 * Tag 1 restarts from page 1 for the initial load and pull-down; tag 2 keeps currentPage for
	 * loading more.
	 */
	private void searchResult(int tag, boolean isShow) {
		if (tag == 1) {
			currentPage = 1;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("currentPage", currentPage + "");
		params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
		params.addBodyParameter("storeName", searchKey);
		NetManager.doNetWork(this, "app/store/getStoreListByParam",
				StoreListByParamEntity.class, params, this, tag, isShow);
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		common_pull_listView.onRefreshComplete();
		// Every reply here is cast straight to StoreListByParamEntity, since that is the only
		// request type this activity sends.
		if (entity.getTag() == 1) {
			dataList = new ArrayList<StoreListByParamItem>();
		}
		List<StoreListByParamItem> newList = ((StoreListByParamEntity) entity)
				.getData().getDataList();
		// A null page list leaves the current rows unchanged, but the page counter still advances
		// below.
		if (newList != null) {
			dataList.addAll(newList);
		}
		// A reply reporting page 2 leaves currentPage at 3, so the next pull-up requests page 3.
		currentPage = ((StoreListByParamEntity) entity).getData()
				.getCurrentPage();
		currentPage++;
		adapter.UpDate(dataList);
	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		common_pull_listView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		searchResult(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		searchResult(2, false);
	}

	/**
	 * Captures the row's store so the tap opens that store's home screen, passing its ID under the
	 * "item" key.
	 */
	class StoreClick implements View.OnClickListener {
		private StoreListByParamItem storeListByParamItem;

		public StoreClick(StoreListByParamItem storeListByParamItem) {
			this.storeListByParamItem = storeListByParamItem;
		}

		@Override
		public void onClick(View v) {
			Bundle bd = new Bundle();
			bd.putString("item", storeListByParamItem.getStoreId());
			// Routing: cooperation "1" with type "0" opens ShopHomeType3, any other cooperation
			// with type "0" opens ShopHomeType2, and every other type opens ShopHomeType1.
			if (storeListByParamItem.getStoreCooperation().equals("1")) {
				if (storeListByParamItem.getStoreType().equals("0")) {
					InputActivity(ShopHomeType3Activity.class, bd);
				} else {
					InputActivity(ShopHomeType1Activity.class, bd);
				}
			} else {
				if (storeListByParamItem.getStoreType().equals("0")) {
					InputActivity(ShopHomeType2Activity.class, bd);
				} else {
					InputActivity(ShopHomeType1Activity.class, bd);
				}
			}
		}
	}
}
