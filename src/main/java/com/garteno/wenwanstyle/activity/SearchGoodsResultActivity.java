/*
 * Shows goods search results for the keyword passed in the "search_key" extra as a two-column
 * pull-to-refresh grid, with sort toggles for sales and price and a right-side drawer holding a
 * style list and min/max price fields. The filter and sort fields are shared state: each click
 * handler or drawer callback changes them, then calls searchResult, which turns every non-empty
 * field into a request parameter. Both the goods request and the style-list request report back
 * through requestSuccess, which tells them apart by entity type. The tag passed with a request
 * decides whether requestSuccess replaces the grid's list (tag 1) or appends to it.
 */
package com.garteno.wenwanstyle.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.PopularGoodsEntity;
import com.garteno.wenwanstyle.entity.home.PopularGoodsInfo;
import com.garteno.wenwanstyle.entity.home.PopularGoodsInfos;
import com.garteno.wenwanstyle.entity.mine.StyleEntity;
import com.garteno.wenwanstyle.entity.mine.StyleInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.DrawableCenterTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsResultActivity extends BaseActivity implements
		DrawerLayout.DrawerListener, PullToRefreshBase.OnRefreshListener2<GridView> {
	@ViewInject(R.id.dctv_xiaoliang)
	private DrawableCenterTextView dctv_xiaoliang;
	@ViewInject(R.id.dctv_jiage)
	private DrawableCenterTextView dctv_jiage;
	@ViewInject(R.id.drawerLayout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.dctv_shaixuan)
	private DrawableCenterTextView dctv_shaixuan;
	@ViewInject(R.id.tv_menu_kuanshi)
	private TextView tv_menu_kuanshi;
	@ViewInject(R.id.kuanshi_list)
	private ListView kuanshi_list;
	@ViewInject(R.id.et_mini_price)
	private EditText et_mini_price;
	@ViewInject(R.id.et_max_price)
	private EditText et_max_price;
	@ViewInject(R.id.ptr_gridView)
	private PullToRefreshGridView ptr_gridView;
	String searchKey = "";
	/**
	 * Holds the next page to ask for; requestSuccess sets it from the server's reply, and a tag-1
	 * search resets it to 1.
	 */
	private int pageIndex = 1;//当前页面
	/**
	 * Flipped on each tap of the price button; setPriceText picks the arrow icon from it.
	 */
	int priceType = 0;//0:降序图标,1:升序图标
	int salesType = 0;//0:降序图标,1:升序图标
	String goodsStyle = "";//款式ID
	String minGoodsMarketPrince = "";//最小市场价格
	String maxGoodsMarketPrince = "";//最大市场价格
	/**
	 * Each of these string fields is sent only when non-empty, so "" means the server default.
	 */
	String salesCountOrderType = "";//默认为空按销量降序(1)升序(0)
	String goodsMarketPrinceOrderType = "";//默认为空按价格降序(1)升序(0)
	BaseCommonAdapter<PopularGoodsInfos> adapter;
	List<PopularGoodsInfos> list;
	/**
	 * Side length in pixels of each square goods image, computed once in init.
	 */
	int width = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_goods_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			searchKey = bundle.getString("search_key", "");//接受搜索关键字
			setTitleName("搜索" + searchKey);
		}
		init();
	}

	private void init() {
		// Half the screen after a 15dp gap, using integer division: with a 1080px screen and
		// dp2px(15) returning 45, width is (1080 - 45) / 2 = 517.
		width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15)) / 2;
		drawerLayout.setDrawerListener(this);
		list = new ArrayList<PopularGoodsInfos>();
		kuanshi = new ArrayList<StyleInfo>();
		// BOTH enables pull-down (reset and reload) and pull-up (next page), handled by the
		// OnRefreshListener2 callbacks below.
		ptr_gridView.setMode(PullToRefreshBase.Mode.BOTH);
		ptr_gridView.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<PopularGoodsInfos>(this, list,
				R.layout.shop_item) {
			@Override
			public void convert(ViewHolder helper, final PopularGoodsInfos item,
					int position) {
				super.convert(helper, item, position);
				// The original-price view in the shared shop_item layout is hidden in this grid.
				helper.getView(R.id.shop_item_oripri)
						.setVisibility(View.GONE);
				ImageView imageView = (ImageView) helper
						.getView(R.id.shop_item_img);
				// Sizing the image view before the load keeps every cell square at the computed
				// width, whatever size the image arrives at.
				imageView.getLayoutParams().height = width;
				imageView.getLayoutParams().width = width;
				helper.setHttpImage(R.id.shop_item_img, item.getCover(),
						ImageLoaderOptionUtil.getDefault300());
				helper.setData(R.id.goodsname, item.getGoodsName());
				helper.setData(R.id.shop_item_price,
						"￥" + item.getGoodsFinalPrince());
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bd = new Bundle();

								// The detail screen gets the goods ID under the "goodsId" key.
								bd.putString("goodsId", item.getGoodsId());

								InputActivity(UnOfficialdetailsActivity.class,
										bd);
							}
						});
			}
		};
		ptr_gridView.setAdapter(adapter);
		// The first search uses tag 1, so its reply replaces the list instead of appending.
		searchResult(1, true);
		kuanshiAdapter = new BaseCommonAdapter<StyleInfo>(this, kuanshi,
				R.layout.item_text_with_gou) {
			@Override
			public void convert(ViewHolder helper, final StyleInfo item,
					int position) {
				super.convert(helper, item, position);
				helper.setData(R.id.tv_item_kuanshi_name, item.getStyleName());
				// Both branches set visibility because recycled row views would otherwise keep the
				// previous row's check mark.
				if (item.isSelected()) {
					helper.getView(R.id.iv_hong_gou).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.iv_hong_gou).setVisibility(
							View.INVISIBLE);
				}
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The new item is marked before the previously selected one is
								// cleared; the choice only lands in goodsStyle and is not searched
								// until the drawer closes.
								item.setSelected(true);
								current.setSelected(false);
								goodsStyle = item.getGoodsStyleId();
								kuanshiAdapter.notifyDataSetChanged();
								current = item;
							}
						});
			}
		};
		kuanshi_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		kuanshi_list.setAdapter(kuanshiAdapter);
		// The style list stays hidden until the style menu title is tapped, even though doWork
		// loads it here.
		kuanshi_list.setVisibility(View.GONE);
		doWork();
	}

	BaseCommonAdapter<StyleInfo> kuanshiAdapter;
	List<StyleInfo> kuanshi;

	@OnClick(R.id.dctv_xiaoliang)
	public void xiaoliangClick(View v) {
		// Each tap flips the direction; from the default 0 the first tap sends "0" (ascending),
		// and clearing the price order means only one sort is sent per request.
		switch (salesType) {
		case 0:
			salesType = 1;
			salesCountOrderType = "0";
			goodsMarketPrinceOrderType = "";
			setxiaoliangText();
			searchResult(1, true);
			break;
		case 1:
			salesType = 0;
			salesCountOrderType = "1";
			goodsMarketPrinceOrderType = "";
			setxiaoliangText();
			searchResult(1, true);
			break;
		}

	}

	@OnClick(R.id.dctv_jiage)
	public void jiageClick(View v) {

		// Same toggle as sales: from 0 the first tap sends price order "0", and the sales order is
		// cleared.
		switch (priceType) {
		case 0:
			priceType = 1;
			goodsMarketPrinceOrderType = "0";
			salesCountOrderType = "";
			setPriceText();
			searchResult(1, true);
			break;
		case 1:
			priceType = 0;
			goodsMarketPrinceOrderType = "1";
			salesCountOrderType = "";
			setPriceText();
			searchResult(1, true);
			break;
		}

	}

	@OnClick(R.id.tv_menu_kuanshi)
	public void menuKuanShiClick(View v) {
		// Shows the style list and requests the styles again.
		kuanshi_list.setVisibility(View.VISIBLE);
		doWork();

	}

	@OnClick(R.id.dctv_shaixuan)
	public void shaixuanClick(View v) {
		drawerLayout.openDrawer(Gravity.RIGHT);

	}

	/**
	 * Cancel and confirm both only close the drawer; onDrawerClosed then reads the price fields
	 * and searches, whichever button was used.
	 */
	@OnClick(R.id.tv_cancel)
	public void cancelClick(View v) {
		drawerLayout.closeDrawers();
	}

	@OnClick(R.id.tv_confirm)
	public void confirmClick(View v) {
		drawerLayout.closeDrawers();
	}

	private void setxiaoliangText() {
		switch (salesType) {
		case 0:
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_xiaoliang_down);
			// setCompoundDrawables draws with the bounds already set on the drawable, so the
			// bounds are set to its intrinsic minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dctv_xiaoliang.setCompoundDrawables(null, null, drawable, null);
			break;
		case 1:
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.icon_xiaoliang_up);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());
			dctv_xiaoliang.setCompoundDrawables(null, null, drawable2, null);
			break;
		}

	}

	private void setPriceText() {
		switch (priceType) {
		case 0:
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_price_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dctv_jiage.setCompoundDrawables(null, null, drawable, null);
			break;
		case 1:
			Drawable drawable2 = getResources().getDrawable(
					R.drawable.icon_price_up);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
					drawable2.getMinimumHeight());
			dctv_jiage.setCompoundDrawables(null, null, drawable2, null);
			break;
		}

	}

	/**
	 * A tag of 1 starts over from page 1, and any other tag keeps the pageIndex left by the last
	 * reply; isShow is passed through to NetManager.
	 */
	private void searchResult(int tag, boolean isShow) {
		if (tag == 1) {
			pageIndex = 1;
		}
		RequestParams params = new RequestParams();
		if (!goodsStyle.equals("")) {
			params.addBodyParameter("goodsStyle", goodsStyle);
		}
		if (!minGoodsMarketPrince.equals("")) {
			params.addBodyParameter("minGoodsMarketPrince",
					minGoodsMarketPrince);
		}
		if (!maxGoodsMarketPrince.equals("")) {
			params.addBodyParameter("maxGoodsMarketPrince",
					maxGoodsMarketPrince);
		}
		if (!salesCountOrderType.equals("")) {
			params.addBodyParameter("salesCountOrderType", salesCountOrderType);
		}
		if (!goodsMarketPrinceOrderType.equals("")) {
			params.addBodyParameter("goodsMarketPrinceOrderType",
					goodsMarketPrinceOrderType);
		}
		// Keyword, page number and page size are sent on every request, even when the keyword is
		// empty.
		params.addBodyParameter("goodsName", searchKey);
		params.addBodyParameter("pageIndex", pageIndex + "");
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		NetManager.doNetWork(this, "app/goods/getStoreGoodsListByParam",
				PopularGoodsEntity.class, params, this, tag, isShow);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Price text is copied raw; an empty field becomes "" and drops that bound from the
		// request.
		kuanshi_list.setVisibility(View.GONE);
		maxGoodsMarketPrince = et_max_price.getText().toString();
		minGoodsMarketPrince = et_mini_price.getText().toString();
		searchResult(1, true);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pulling down clears every filter and sort back to defaults before reloading page 1.
		priceType = 0;
		salesType = 0;
		goodsStyle = "";
		minGoodsMarketPrince = "";
		maxGoodsMarketPrince = "";
		salesCountOrderType = "";
		goodsMarketPrinceOrderType = "";

		searchResult(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Loading more sends the page after the one the server last returned.
		searchResult(2, false);
	}

	// 获取款式列表
	public void doWork() {
		Class<StyleEntity> c = StyleEntity.class;
		RequestParams params = new RequestParams();
		NetManager.doNetWork(this, "app/goodsStyle/selectGoodsStyleList.do", c,
				params, this, 1, true);
	}

	/**
	 * Starts as a standalone StyleInfo that is not in the list, so the first style tap clears the
	 * selection on this placeholder.
	 */
	StyleInfo current = new StyleInfo();

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		// Stops the refresh indicator whichever request failed, including the style-list request.
		ptr_gridView.onRefreshComplete();
		showToast(entity.getMsg());
	}

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		ptr_gridView.onRefreshComplete();
		// Goods replies and style replies share this callback and are told apart by their entity
		// class.
		if (entity instanceof PopularGoodsEntity) {
			PopularGoodsEntity goodsEntity = (PopularGoodsEntity) entity;
			counts = goodsEntity.getData().getCount();// 总条数
			PopularGoodsInfo data = ((PopularGoodsEntity) entity).getData();
			List<PopularGoodsInfos> dataList = goodsEntity.getData()
					.getDataList();
			// Tag 1 builds a new list, so a fresh search replaces the old results; other tags
			// append to the current list.
			if (entity.getTag() == 1) {
				list = new ArrayList<PopularGoodsInfos>();
			}
			list.addAll(dataList);
			// If the server reports current page 3, the next pull-up asks for page 4.
			pageIndex = goodsEntity.getData().getCurrentPage() + 1;// 下一页
			adapter.UpDate(list);

			// The data's isNext flag is passed along with the grid to setRefreshComplete.
			setRefreshComplete(ptr_gridView, data.isNext());
		}
		if (entity instanceof StyleEntity) {
			StyleEntity styleEntity = (StyleEntity) entity;

			// The style list is replaced wholesale, so any selected flags on the previous list
			// objects are dropped.
			kuanshi = styleEntity.getData();
			kuanshiAdapter.UpDate(kuanshi);
		}

	}

	private int counts;
}
