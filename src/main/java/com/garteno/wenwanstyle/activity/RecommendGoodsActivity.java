/*
 * Lists recommended goods in a pull-to-refresh grid, with sort toggles for sales and price and a
 * right-hand drawer for style and price-range filters. Every sort or filter change goes through
 * getGoodsList, which sends only non-empty filters and the current pageIndex. It tags the request
 * 1 to rebuild the list and 2 to append a page. requestSuccess tells goods pages from the style
 * list by response type: a goods response appends to the list or rebuilds it and advances
 * pageIndex, and a style response replaces the style list. doWork fetches the style list at
 * start-up and again each time the style menu is opened.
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

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.classify.GoodsData;
import com.garteno.wenwanstyle.entity.classify.GoodsEntity;
import com.garteno.wenwanstyle.entity.classify.GoodsInfo;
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

public class RecommendGoodsActivity extends BaseActivity implements
		DrawerLayout.DrawerListener,
		PullToRefreshBase.OnRefreshListener2<GridView> {

	@ViewInject(R.id.dctv_xiaoliang)
	private DrawableCenterTextView dctv_xiaoliang;// 销量
	@ViewInject(R.id.dctv_jiage)
	private DrawableCenterTextView dctv_jiage;// 价格
	@ViewInject(R.id.dctv_shaixuan)
	private DrawableCenterTextView dctv_shaixuan;// 筛选
	@ViewInject(R.id.kuanshi_list)
	private ListView kuanshi_list;

	@ViewInject(R.id.ptr_gridView)
	private PullToRefreshGridView ptr_gridView;
	String url = "app/goods/getCustomtypeGoodsList";
	@ViewInject(R.id.drawerLayout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.tv_menu_kuanshi)
	private TextView tv_menu_kuanshi;// 款式
	@ViewInject(R.id.et_mini_price)
	private EditText et_mini_price;// 最底价钱
	@ViewInject(R.id.et_max_price)
	private EditText et_max_price;// 最高价钱
	BaseCommonAdapter<GoodsInfo> adapter;
	List<GoodsInfo> list;
	String goodsSecondType = "";// 商品二级分类ID
	int priceType = 0;// 价格图标 0 向下 1 向上
	int salesType = 0;// 销量图标 0 向下 1 向上
	String goodsStyle = "";// 商品款式id
	BaseCommonAdapter<StyleInfo> kuanshiAdapter;
	List<StyleInfo> kuanshi;
	String minGoodsMarketPrince = "";// 最低价格
	String maxGoodsMarketPrince = "";// 最高价格
	/**
	 * Both order types are left out of the request while empty; the toggles set them to "0" or
	 * "1".
	 */
	String salesCountOrderType = "";// 销量排序类型
	String goodsMarketPrinceOrderType = "";// 价格排序类型
	/**
	 * Side length of each square goods image: half of the screen width after 15dp is taken off.
	 * For example, a 1080px screen at density 3 gives (1080 - 45) / 2 = 517px.
	 */
	int width = 0;
	/**
	 * The next page to request. Tag-1 requests reset it to 1, and each goods response adds one.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_goods_list);
		setTitleName("推荐商品");
		initData();
	}

	private void initData() {
		width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15)) / 2;
		drawerLayout.setDrawerListener(this);
		list = new ArrayList<>();
		kuanshi = new ArrayList<>();
		// BOTH enables pull-down, which resets the filters, and pull-up, which loads the next
		// page.
		ptr_gridView.setMode(PullToRefreshBase.Mode.BOTH);
		ptr_gridView.setOnRefreshListener(this);
		adapter = new BaseCommonAdapter<GoodsInfo>(this, list,
				R.layout.shop_item) {
			@Override
			public void convert(ViewHolder helper, final GoodsInfo item,
					int position) {
				super.convert(helper, item, position);
				helper.getView(R.id.shop_item_oripri)
						.setVisibility(View.GONE);
				ImageView imageView = (ImageView) helper
						.getView(R.id.shop_item_img);
				// Width and height both use the same value, so every cell shows a square image.
				imageView.getLayoutParams().height = width;
				imageView.getLayoutParams().width = width;
				helper.setHttpImage(R.id.shop_item_img, item.getCover(),
						ImageLoaderOptionUtil.getDefault300());
				helper.setData(R.id.goodsname, item.getGoodsName());
				helper.setData(R.id.shop_item_price,
						"¥" + item.getGoodsFinalPrince());
				helper.getConvertView().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The isDetial extra picks the detail screen; either one receives
								// the tapped item's goodsId.
								if (getIntent().getBooleanExtra("isDetial",
										false)) {
									Bundle bd = new Bundle();
									bd.putString("goodsId", item.getGoodsId());
									InputActivity(
											OfficialdetailsActivity.class, bd);

								} else {

									Bundle bd = new Bundle();
									bd.putString("goodsId", item.getGoodsId());
									InputActivity(
											UnOfficialdetailsActivity.class, bd);
								}
							}
						});
			}
		};
		ptr_gridView.setAdapter(adapter);
		// First load: every filter is still empty, so only userId, pageIndex and pageSize are
		// sent.
		getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
				maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
				goodsSecondType);
		kuanshiAdapter = new BaseCommonAdapter<StyleInfo>(this, kuanshi,
				R.layout.item_text_with_gou) {
			@Override
			public void convert(ViewHolder helper, final StyleInfo item,
					int position) {
				super.convert(helper, item, position);
				helper.setData(R.id.tv_item_kuanshi_name, item.getStyleName());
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
								// 先取消旧的选中项，再选中当前项
								current.setSelected(false);
								// current starts as a StyleInfo that is not in the list, so the
								// first tap has something to clear.
								item.setSelected(true);
								// The chosen style only takes effect in a goods request once the
								// drawer closes or cancel is pressed; this tap alone does not
								// refetch.
								goodsStyle = item.getGoodsStyleId();
								kuanshiAdapter.notifyDataSetChanged();
								current = item;
							}
						});
			}
		};
		kuanshi_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		kuanshi_list.setAdapter(kuanshiAdapter);
		// Stays hidden until the style menu is tapped; onDrawerClosed hides it again.
		kuanshi_list.setVisibility(View.GONE);
		doWork();

	}

	@OnClick(R.id.dctv_xiaoliang)
	public void xiaoliangClick(View view) {
		// Cycles between two states. From 0 it moves to 1, shows the up icon and sends order "0".
		// From 1 it moves back to 0, shows the down icon and sends "1". The price order is kept,
		// so both orders can go out together.
		switch (salesType) {
		case 0:
			salesType = 1;
			setxiaoliangText();
			salesCountOrderType = "0";
			getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
					maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
					goodsSecondType);
			// Redraws the rows already shown; the new page arrives later in requestSuccess.
			adapter.notifyDataSetChanged();
			break;
		case 1:
			salesType = 0;
			setxiaoliangText();
			salesCountOrderType = "1";
			getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
					maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
					goodsSecondType);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@OnClick(R.id.dctv_jiage)
	public void jiageClick(View view) {
		// Same two-state cycle as the sales toggle: the up icon goes with order "0" and the down
		// icon with "1". The sales order is kept.
		switch (priceType) {
		case 0:
			priceType = 1;
			setPriceText();
			goodsMarketPrinceOrderType = "0";
			getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
					maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
					goodsSecondType);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			priceType = 0;
			setPriceText();
			goodsMarketPrinceOrderType = "1";
			getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
					maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
					goodsSecondType);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@OnClick(R.id.tv_menu_kuanshi)
	public void menuKuanShiClick(View view) {
		kuanshi_list.setVisibility(View.VISIBLE);
		// The style list is fetched again on each open, so each opening brings the server's list
		// and selection flags.
		doWork();
	}

	@OnClick(R.id.dctv_shaixuan)
	public void shaixuanClick(View view) {
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	@OnClick(R.id.btn_menu_cancel)
	public void cancelClick(View view) {
		drawerLayout.closeDrawers();
		// This request uses the prices stored at the last drawer close. onDrawerClosed then runs
		// once the drawer finishes closing, reads the price fields and fetches again.
		getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
				maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
				goodsSecondType);
	}

	@OnClick(R.id.btn_menu_confirm)
	public void confirmClick(View view) {
		// Only closes the drawer; the filtered fetch happens in onDrawerClosed.
		drawerLayout.closeDrawers();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {

	}

	@Override
	public void onDrawerClosed(View drawerView) {
		kuanshi_list.setVisibility(View.GONE);
		// Typed prices take effect only here; an empty field leaves that bound out of the request.
		maxGoodsMarketPrince = et_max_price.getText().toString();
		minGoodsMarketPrince = et_mini_price.getText().toString();
		getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType,
				maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
				goodsSecondType);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Resets sort and filter state to defaults but keeps goodsSecondType. The drawer's price
		// fields keep their text and are read again when the drawer next closes.
		priceType = 0;
		salesType = 0;
		goodsStyle = "";
		minGoodsMarketPrince = "";
		maxGoodsMarketPrince = "";
		salesCountOrderType = "";
		goodsMarketPrinceOrderType = "";
		getGoodsList(1, false, salesCountOrderType, goodsMarketPrinceOrderType,
				maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
				goodsSecondType);
	}

	/**
	 * Draws the sales icon to match salesType. setCompoundDrawables uses the drawable's own
	 * bounds, so they are set to its minimum size first.
	 */
	private void setxiaoliangText() {
		switch (salesType) {
		case 0:
			Drawable drawable = getResources().getDrawable(
					R.drawable.icon_xiaoliang_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dctv_xiaoliang.setCompoundDrawables(null, null, drawable, null);

			break;
		case 1:
			drawable = getResources().getDrawable(R.drawable.icon_xiaoliang_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dctv_xiaoliang.setCompoundDrawables(null, null, drawable, null);

			break;

		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Tag 2 appends to the current list; pageIndex already points to the page after the last
		// one that arrived.
		getGoodsList(2, false, salesCountOrderType, goodsMarketPrinceOrderType,
				maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle,
				goodsSecondType);
	}

	private void getGoodsList(int tag, boolean isShow, String salesCountOrderType, String goodsMarketPrinceOrderType, String maxGoodsMarketPrince,
							  String minGoodsMarketPrince, String goodsStyle, String goodsSecondType) {
		// A tag-1 call restarts paging from the first page before the request is built.
		if (tag == 1) {
			pageIndex = tag;
		}
		RequestParams params = new RequestParams();
		// Each filter is added only when non-empty, so the server gets no key rather than an empty
		// value.
		if (!goodsSecondType.equals("")) {
			params.addBodyParameter("goodsSecondType", goodsSecondType);
		}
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
		params.addBodyParameter("userId", App.getInstance().getInfo()
				.getUserid());
		// pageIndex names the next page to load and advances only when a page arrives. While it is
		// still 1, the response replaces the list.
		params.addBodyParameter("pageIndex", pageIndex + "");
		params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
		// The tag becomes 1 whenever pageIndex is 1, so a pull-up before any page has arrived
		// still rebuilds the list. After the first success pageIndex is 2, so a pull-up sends page
		// 2 with tag 2, appends it and leaves pageIndex at 3.
		NetManager.doNetWork(this, url, GoodsEntity.class, params, this,
				pageIndex == 1 ? 1 : tag, isShow);

	}

	@Override
	public void requestFailed(BaseEntity entity) {
		super.requestFailed(entity);
		// Stops the refresh indicator; pageIndex is unchanged, so the next pull-up asks for the
		// same page again.
		ptr_gridView.onRefreshComplete();
	}

	/**
	 * Tracks the highlighted style row so the next tap can clear it.
	 */
	StyleInfo current = new StyleInfo();

	@Override
	public void requestSuccess(BaseEntity entity) {
		super.requestSuccess(entity);
		if (entity instanceof GoodsEntity) {
			GoodsEntity goodsEntity = (GoodsEntity) entity;
			GoodsData data = ((GoodsEntity) entity).getData();
			List<GoodsInfo> dataList = goodsEntity.getData().getDataList();
			// A tag-1 goods response starts a new list and sets pageIndex to 1; the increment
			// below leaves it at 2.
			if (entity.getTag() == 1) {
				list = new ArrayList<>();
				pageIndex = 1;
			}
			list.addAll(dataList);
			pageIndex++;
			adapter.UpDate(list);
			// Passes the server's isNext flag along with ending the refresh.
			setRefreshComplete(ptr_gridView, data.isNext());
		}

		if (entity instanceof StyleEntity) {
			StyleEntity styleEntity = (StyleEntity) entity;
			// Replaces the style list with the server's list; the style request also uses tag 1,
			// so the response type, not the tag, decides which branch runs.
			kuanshi = styleEntity.getData();
			kuanshiAdapter.UpDate(kuanshi);
		}

	}

	/**
	 * Draws the price icon to match priceType, setting bounds first as setxiaoliangText does.
	 */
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
			drawable = getResources().getDrawable(R.drawable.icon_price_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			dctv_jiage.setCompoundDrawables(null, null, drawable, null);

			break;

		}

	}

	public void doWork() {
		Class<StyleEntity> c = StyleEntity.class;
		RequestParams params = new RequestParams();
		// This local url shadows the goods-list field of the same name and targets the style-list
		// endpoint; no parameters are sent.
		String url = "app/goodsStyle/selectGoodsStyleList.do";
		NetManager.doNetWork(this, url, c, params, this, 1, true);
	}

}
