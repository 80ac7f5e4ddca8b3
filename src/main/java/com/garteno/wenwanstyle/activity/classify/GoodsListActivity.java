/*
 * Lists the goods of one category in a two-column pull-to-refresh grid, with sales and price
 * sorting and a right-hand drawer for a price range and a style choice. All filter and sort values
 * live in fields. Each user action updates them and calls getGoodsList, which builds a paged
 * request. requestSuccess then replaces or extends the list depending on the response tag. Style
 * options come from a second request that reports to the same callback and is told apart by entity
 * type, and closing the drawer is what applies the price and style filters.
 */
package com.garteno.wenwanstyle.activity.classify;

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

public class GoodsListActivity extends BaseActivity implements DrawerLayout.DrawerListener,
        PullToRefreshBase.OnRefreshListener2<GridView> {

    String typeTitle;
    String goodsSecondType;
    /**
     * Toggle states, 0 or 1, for the price and sales buttons; each tap flips the value first, then
     * the icon setter picks the arrow from the new value.
     */
    int priceType;
    int salesType;
    /**
     * Style and price-range filters; an empty string means the filter is left out of the request.
     * The price bounds are copied as typed from the drawer's text fields when it closes.
     */
    String goodsStyle;
    String minGoodsMarketPrince;
    String maxGoodsMarketPrince;
    @ViewInject(R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.et_max_price)
    private EditText et_max_price;
    @ViewInject(R.id.et_mini_price)
    private EditText et_mini_price;
    @ViewInject(R.id.dctv_xiaoliang)
    private DrawableCenterTextView dctv_xiaoliang;
    @ViewInject(R.id.dctv_jiage)
    private DrawableCenterTextView dctv_jiage;
    @ViewInject(R.id.dctv_shaixuan)
    private DrawableCenterTextView dctv_shaixuan;
    @ViewInject(R.id.ptr_gridView)
    private PullToRefreshGridView ptr_gridView;
    @ViewInject(R.id.kuanshi_list)
    private ListView kuanshi_list;
    @ViewInject(R.id.tv_menu_kuanshi)
    private TextView tv_menu_kuanshi;

    BaseCommonAdapter<GoodsInfo> adapter;
    BaseCommonAdapter<StyleInfo> kuanshiAdapter;
    /**
     * After a sort tap only one of these two order values is non-empty, because each sort button
     * clears the other.
     */
    String salesCountOrderType;
    String goodsMarketPrinceOrderType;
    private int counts;
    List<GoodsInfo> list;
    List<StyleInfo> kuanshi;
    /**
     * Side length in pixels of each square goods image, computed once in initData.
     */
    int width = 0;
    /**
     * Page number to request next, starting at 1.
     */
    int pageIndex = 1;
    /**
     * Currently selected style row. It starts as a fresh object that is not in the list, so the
     * first tap's deselect changes no visible row.
     */
    StyleInfo current = new StyleInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_goods_list);
        typeTitle = "";
        goodsSecondType = "";
        priceType = 0;
        salesType = 0;
        goodsStyle = "";
        minGoodsMarketPrince = "";
        maxGoodsMarketPrince = "";
        salesCountOrderType = "";
        goodsMarketPrinceOrderType = "";
        // getExtras is read without a null check, so the launching intent must carry extras with
        // type_name and type_id; PersonalClassifyActivity supplies both.
        Bundle bundle = getIntent().getExtras();
        typeTitle = bundle.getString("type_name");
        goodsSecondType = bundle.getString("type_id");
        setTitleName(typeTitle);
        initData();
    }

    private void initData() {
        // Two columns share the screen width minus 15dp of spacing; for example, a 1080px screen
        // where dp2px(15) gives 45 yields (1080 - 45) / 2 = 517 after integer division.
        width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15)) / 2;
        drawerLayout.setDrawerListener(this);
        list = new ArrayList<>();
        kuanshi = new ArrayList<>();
        // BOTH enables pull-down, which resets filters and reloads, and pull-up, which appends the
        // next page.
        ptr_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        ptr_gridView.setOnRefreshListener(this);
        adapter = new BaseCommonAdapter<GoodsInfo>(this, list, R.layout.shop_item) {

            @Override
            public void convert(ViewHolder helper, final GoodsInfo item, int position) {
                super.convert(helper, item, position);
                // Hides the shop_item_oripri view and forces the image into a width-by-width
                // square before the image is loaded into it.
                helper.getView(R.id.shop_item_oripri).setVisibility(View.GONE);
                ImageView imageView = (ImageView) helper.getView(R.id.shop_item_img);
                imageView.getLayoutParams().height = width;
                imageView.getLayoutParams().width = width;
                helper.setHttpImage(R.id.shop_item_img, item.getCover(), ImageLoaderOptionUtil.getDefault300());
                helper.setData(R.id.goodsname, item.getGoodsName());
                helper.setData(R.id.shop_item_price, "￥" + item.getGoodsFinalPrince());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The isDetial extra of the launching intent, default false, picks which
                        // detail screen opens; both receive the same goodsId.
                        if (getIntent().getBooleanExtra("isDetial", false)) {
                            Bundle bd = new Bundle();
                            bd.putString("goodsId", item.getGoodsId());
                            InputActivity(OfficialdetailsActivity.class, bd);
                        } else {
                            Bundle bd = new Bundle();
                            bd.putString("goodsId", item.getGoodsId());
                            InputActivity(UnOfficialdetailsActivity.class, bd);
                        }

                    }
                });
            }
        };
        ptr_gridView.setAdapter(adapter);
        // First load with tag 1, using the empty filters set in onCreate.
        getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);

        kuanshiAdapter = new BaseCommonAdapter<StyleInfo>(this, kuanshi, R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final StyleInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item.getStyleName());
                // Rows are recycled, so the check icon is set in both branches; INVISIBLE keeps
                // its space so names stay aligned.
                if (item.isSelected()) {
                    helper.getView(R.id.iv_hong_gou).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_hong_gou).setVisibility(View.INVISIBLE);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 先取消旧的选中项，再选中当前项
                        current.setSelected(false);
                        item.setSelected(true);
                        // Choosing a style only records goodsStyle; the goods list reloads when
                        // the drawer closes.
                        goodsStyle = item.getGoodsStyleId();
                        kuanshiAdapter.notifyDataSetChanged();
                        current = item;
                    }
                });
            }
        };
        // The style list starts hidden and is shown by the style menu item, while doWork fetches
        // its options right away.
        kuanshi_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        kuanshi_list.setAdapter(kuanshiAdapter);
        kuanshi_list.setVisibility(View.GONE);
        doWork();
    }

    @OnClick(R.id.dctv_xiaoliang)
    public void xiaoliangClick(View view) {
        // Each tap flips salesType between 0 and 1. The state just left decides the order value
        // kept: leaving 0 keeps "0", leaving 1 keeps "1". It replaces the price order, and later
        // reloads send it too.
        switch (salesType) {
            case 0:
                salesType = 1;
                // setxiaoliangText reads the new salesType, so after the first tap salesType is 1
                // and the up icon shows while the request asks with order "0".
                setxiaoliangText();
                salesCountOrderType = "0";
                goodsMarketPrinceOrderType = "";
                getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                salesType = 0;
                setxiaoliangText();
                salesCountOrderType = "1";
                goodsMarketPrinceOrderType = "";
                getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.dctv_jiage)
    public void jiageClick(View view) {

        // This toggles the same way as sales. The "0" or "1" is kept in goodsMarketPrinceOrderType
        // and replaces the sales order.
        switch (priceType) {
            case 0:
                priceType = 1;
                // As with sales, the first tap leaves priceType at 1, shows the up icon and
                // requests with price order "0".
                setPriceText();
                goodsMarketPrinceOrderType = "0";
                salesCountOrderType = "";
                getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                priceType = 0;
                setPriceText();
                goodsMarketPrinceOrderType = "1";
                salesCountOrderType = "";
                getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @OnClick(R.id.tv_menu_kuanshi)
    public void menuKuanShiClick(View view) {
        // Shows the style list and fetches the options again, so the menu reflects the server's
        // current styles.
        kuanshi_list.setVisibility(View.VISIBLE);
        doWork();
    }

    @OnClick(R.id.dctv_shaixuan)
    public void shaixuanClick(View view) {
        // Opens the filter drawer; the filters are applied in onDrawerClosed, not here.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.cancel)
    public void cancelClick(View view) {
        drawerLayout.closeDrawers();
        // This reload uses the price bounds from before the drawer was opened; once the drawer
        // finishes closing, onDrawerClosed reads the text fields and reloads again.
        getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
    }

    @OnClick(R.id.confirm)
    public void confirmClick(View view) {
        // Closing is enough: onDrawerClosed reads the price fields and reloads with the chosen
        // style.
        drawerLayout.closeDrawers();
    }

    /**
     * Maps salesType to the arrow: 0 shows the down icon and 1 the up icon. setBounds is needed
     * because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing without
     * bounds.
     */
    private void setxiaoliangText() {
        switch (salesType) {
            case 0:
                Drawable drawable0 = getResources().getDrawable(R.drawable.icon_xiaoliang_down);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                dctv_xiaoliang.setCompoundDrawables(null, null, drawable0, null);
                break;
            case 1:
                Drawable drawable = getResources().getDrawable(R.drawable.icon_xiaoliang_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dctv_xiaoliang.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }

    /**
     * The string arguments shadow the fields of the same name, and every caller passes those
     * fields. Tag 1 restarts paging at page 1, while tag 2 requests pageIndex as it stands.
     */
    private void getGoodsList(int tag, boolean isShow, String salesCountOrderType, String goodsMarketPrinceOrderType, String maxGoodsMarketPrince, String minGoodsMarketPrince, String goodsStyle, String goodsSecondType) {
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsSecondType", goodsSecondType);
        // Empty filters are omitted so the server gets no constraint for them; a null here would
        // throw, so callers pass empty strings rather than null.
        if (!goodsStyle.equals("")) {
            params.addBodyParameter("goodsStyle", goodsStyle);
        }
        if (!minGoodsMarketPrince.equals("")) {
            params.addBodyParameter("minGoodsMarketPrince", minGoodsMarketPrince);
        }
        if (!maxGoodsMarketPrince.equals("")) {
            params.addBodyParameter("maxGoodsMarketPrince", maxGoodsMarketPrince);
        }
        if (!salesCountOrderType.equals("")) {
            params.addBodyParameter("salesCountOrderType", salesCountOrderType);
        }
        if (!goodsMarketPrinceOrderType.equals("")) {
            params.addBodyParameter("goodsMarketPrinceOrderType", goodsMarketPrinceOrderType);
        }
        // pageIndex names the next page to load and advances only when a page arrives. While it
        // is still 1, the response replaces the list.
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // requestSuccess compares entity.getTag() with 1 to choose between replacing and
        // appending. For example, after page 1 arrives pageIndex is 2, so a pull-up sends
        // pageIndex 2 with tag 2, the rows are appended, and pageIndex moves to 3.
        NetManager.doNetWork(this, "app/goods/getGoodsListInClassify", GoodsEntity.class, params, this, pageIndex == 1 ? 1 : tag, isShow);
    }


    public void doWork() {
        // Loads the style options with no parameters; the reply arrives in requestSuccess as a
        // StyleEntity.
        NetManager.doNetWork(this, "app/goodsStyle/selectGoodsStyleList.do", StyleEntity.class, new RequestParams(), this, 1, true);
    }

    /**
     * Same mapping as setxiaoliangText, for the price button: 0 shows the down icon and 1 the up
     * icon.
     */
    private void setPriceText() {
        switch (priceType) {
            case 0:
                Drawable drawable0 = getResources().getDrawable(R.drawable.icon_price_down);
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                dctv_jiage.setCompoundDrawables(null, null, drawable0, null);
                break;
            case 1:
                Drawable drawable = getResources().getDrawable(R.drawable.icon_price_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dctv_jiage.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Hides the style list so the next drawer opening starts collapsed. Price bounds are taken
        // as typed, and empty text drops that bound.
        kuanshi_list.setVisibility(View.GONE);
        maxGoodsMarketPrince = et_max_price.getText().toString();
        minGoodsMarketPrince = et_mini_price.getText().toString();
        // Reloads from page 1 with the drawer's filters plus whichever sort order is active.
        getGoodsList(1, true, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Stops the pull indicator on failure so another pull can start; pageIndex is left
        // unchanged, so a retry asks for the same page.
        ptr_gridView.onRefreshComplete();
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Both the goods request and the style request report here, so the entity type selects the
        // branch.
        if (entity instanceof GoodsEntity) {
            GoodsEntity goodsEntity = (GoodsEntity) entity;
            counts = ((GoodsEntity) entity).getData().getCount();
            GoodsData data = ((GoodsEntity) entity).getData();
            List<GoodsInfo> dataList = goodsEntity.getData().getDataList();
            if (entity.getTag() == 1) {
                // A fresh list rather than clear(); UpDate below hands the new list to the
                // adapter. pageIndex goes back to 1, so the increment below leaves it at 2.
                list = new ArrayList<>();
                pageIndex = 1;
            }
            list.addAll(dataList);
            pageIndex++;
            adapter.UpDate(list);
            setRefreshComplete(ptr_gridView, data.isNext());
        }
        if (entity instanceof StyleEntity) {
            StyleEntity styleEntity = (StyleEntity) entity;
            // The style list is replaced whole by the server's list, and its selection flags come
            // from the new objects.
            kuanshi = styleEntity.getData();
            kuanshiAdapter.UpDate(kuanshi);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets every sort and filter field to its initial value and reloads page 1. isShow is
        // false here, while the button-driven loads pass true. The arrow icons and the price text
        // fields are left as they are.
        priceType = 0;
        salesType = 0;
        goodsStyle = "";
        minGoodsMarketPrince = "";
        maxGoodsMarketPrince = "";
        salesCountOrderType = "";
        goodsMarketPrinceOrderType = "";
        getGoodsList(1, false, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Tag 2 requests the page at pageIndex with the current filters and order and appends it.
        getGoodsList(2, false, salesCountOrderType, goodsMarketPrinceOrderType, maxGoodsMarketPrince, minGoodsMarketPrince, goodsStyle, goodsSecondType);
    }
}
