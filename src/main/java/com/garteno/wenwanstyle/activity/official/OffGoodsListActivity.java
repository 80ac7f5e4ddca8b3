/*
 * Shows a two-column, pull-to-refresh grid of goods for one second-level category passed in
 * through the launching Intent, and lets the user sort by sales or price and filter by style and
 * price range in a right-side drawer. Every sort, filter or refresh goes through getGoodsList,
 * which posts the current filter fields to the goods endpoint. requestSuccess either replaces or
 * appends the grid data, depending on the request tag. pageIndex is shared between getGoodsList
 * and requestSuccess and decides which page is requested next. The style list in the drawer is
 * loaded separately by doWork, and its selection only becomes a filter when the next goods request
 * is sent.
 */
package com.garteno.wenwanstyle.activity.official;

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

public class OffGoodsListActivity extends BaseActivity implements DrawerLayout.DrawerListener,PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewInject(R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.dctv_shaixuan)
    private DrawableCenterTextView dctv_shaixuan;
    @ViewInject(R.id.dctv_xiaoliang)
    private DrawableCenterTextView dctv_xiaoliang;
    @ViewInject(R.id.dctv_jiage)
    private DrawableCenterTextView dctv_jiage;
    @ViewInject(R.id.ptr_gridView)
    private PullToRefreshGridView ptr_gridView;
    @ViewInject(R.id.tv_menu_kuanshi)
    private TextView tv_menu_kuanshi;
    @ViewInject(R.id.et_max_price)
    private EditText et_max_price;
    @ViewInject(R.id.et_mini_price)
    private EditText et_mini_price;
    @ViewInject(R.id.kuanshi_list)
    private ListView kuanshi_list;
    /**
     * Backing list for the goods grid. requestSuccess swaps in a new instance on a tag-1 response,
     * so the adapter is refreshed through UpDate rather than relying on this reference.
     */
    List<GoodsInfo> list;
    /**
     * Total count reported by the last goods response; it is stored here but not read again in
     * this class.
     */
    private int counts;
    //商品分类名字
    String typeTitle = "";
    //商品二级分类Id;
    String goodsSecondType = "";
    /**
     * Direction state for the price icon: 0 shows the down icon and 1 the up icon. jiageClick
     * flips it on each click.
     */
    int priceType = 0;
    /**
     * Same toggle for the sales icon. salesType and salesCountOrderType change together in
     * xiaoliangClick.
     */
    int salesType = 0;
    //款式id
    String goodsStyle = "";
    //最小价格
    String minGoodsMarketPrince = "";
    //最大价格
    String maxGoodsMarketPrince = "";
    //    销量-排序方式：0-升幂；1-降幂
    String salesCountOrderType = "";
    //价格-排序方式
    String goodsMarketPrinceOrderType="";
    /**
     * Style options shown in the drawer list. It is replaced wholesale by each StyleEntity
     * response.
     */
    List<StyleInfo> kuanshi;
    BaseCommonAdapter<GoodsInfo> adapter;
    BaseCommonAdapter<StyleInfo> kuanshiAdapter;
    int width = 0;
    int pageIndex = 1;
    /**
     * Previously tapped style. It starts as a placeholder that is not in the list, so the first
     * tap's setSelected(false) call touches nothing visible.
     */
    StyleInfo current = new StyleInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_goods_list);
        // getExtras() is dereferenced directly, so the launching Intent must carry type_name and
        // type_id. Without any extras this throws.
        Bundle bundle = getIntent().getExtras();
        typeTitle = bundle.getString("type_name");
        goodsSecondType = bundle.getString("type_id");
        setTitleName(typeTitle);
        initData();
    }

    private void initData() {
        // Cell side length for square images: half of the screen width after 15dp of gaps. For
        // example, on a 1080px-wide screen where dp2px(15) gives 45, each image is (1080 - 45) / 2
        // = 517px.
        width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(15)) / 2;
        drawerLayout.setDrawerListener(this);
        list = new ArrayList<>();
        kuanshi = new ArrayList<>();
        // BOTH enables pull-down, which resets filters and reloads page 1, and pull-up, which
        // loads the next page.
        ptr_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        ptr_gridView.setOnRefreshListener(this);
        adapter = new BaseCommonAdapter<GoodsInfo>(this, list, R.layout.shop_item) {
            @Override
            public void convert(ViewHolder helper, final GoodsInfo item, int position) {
                super.convert(helper, item, position);
                helper.getView(R.id.shop_item_oripri).setVisibility(View.GONE);
                ImageView img = helper.getView(R.id.shop_item_img);
                // The image height and width are both forced to the computed width, so each cell
                // stays square regardless of the image's own size.
                img.getLayoutParams().height = width;
                img.getLayoutParams().width = width;
                helper.setHttpImage(R.id.shop_item_img, item.getCover(), ImageLoaderOptionUtil.getDefault300());
                helper.setData(R.id.goodsname, item.getGoodsName());
                helper.setData(R.id.shop_item_price, "￥" + item.getGoodsFinalPrince());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Bundle bd = new Bundle();
                        bd.putString("goodsId", item.getGoodsId());
                        InputActivity(OfficialdetailsActivity.class, bd);
                    }
                });
            }
        };
        ptr_gridView.setAdapter(adapter);
        // First load with every filter empty, so only goodsSecondType and the paging fields are
        // sent.
        getGoodsList(1, true,salesCountOrderType,goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
        kuanshiAdapter = new BaseCommonAdapter<StyleInfo>(this,kuanshi,R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final StyleInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item.getStyleName());
                // The tick is made INVISIBLE rather than GONE, so rows keep the same width whether
                // selected or not.
                if(item.isSelected()) {
                    helper.getView(R.id.iv_hong_gou).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_hong_gou).setVisibility(View.INVISIBLE);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection is kept by hand: the tapped item is marked, the
                        // previous one is cleared, and the item becomes current. The style id is
                        // stored but not sent until the drawer closes and onDrawerClosed reloads.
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
        kuanshi_list.setVisibility(View.GONE);
        // Loads the style options up front so the drawer list has data before it is first shown.
        doWork();
    }

    @OnClick(R.id.dctv_xiaoliang)
    public void xiaoliangClick(View view) {
        // Each click flips the direction and reloads page 1. For example, from salesType 0 a click
        // sets salesType to 1, shows the up icon and sends salesCountOrderType "0". The price
        // order field keeps its current value, so both sorts can be sent together.
        switch (salesType) {
            case 0:
                salesType = 1;
                setxiaoliangText();
                // The field is stored as well as passed, so later reloads (paging, drawer close)
                // keep this sort.
                salesCountOrderType = "0";
                getGoodsList(1, true,"0",goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                salesType = 0;
                setxiaoliangText();
                salesCountOrderType = "1";
                getGoodsList(1, true,"1",goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.dctv_jiage)
    public void jiageClick(View view) {
        // Mirrors xiaoliangClick for price. State 0 becomes 1 and sends "0"; state 1 becomes 0 and
        // sends "1".
        switch (priceType) {
            case 0:
                priceType = 1;
                setPriceText();
                goodsMarketPrinceOrderType = "0";
                getGoodsList(1, true,salesCountOrderType,"0",maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                priceType = 0;
                setPriceText();
                goodsMarketPrinceOrderType = "1";
                getGoodsList(1, true,salesCountOrderType,"1",maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @OnClick(R.id.tv_menu_kuanshi)
    public void menuKuanShiClick(View view) {
        // Reveals the style list and fetches it again; onDrawerClosed hides it once more.
        kuanshi_list.setVisibility(View.VISIBLE);
        doWork();
    }

    @OnClick(R.id.dctv_shaixuan)
    public void shaixuanClick(View view){
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.tv_menu_cancel)
    public void cancelClick(View view){
        // Closing the drawers also fires onDrawerClosed, which reads the price fields and reloads.
        // This call then issues another page-1 request with the fields as onDrawerClosed left
        // them.
        drawerLayout.closeDrawers();
        getGoodsList(1, true,salesCountOrderType,goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
    }

    @OnClick(R.id.tv_menu_confirm)
    public void confirmClick(View view){
        // No request is made here, because the reload happens in onDrawerClosed, which the close
        // triggers.
        drawerLayout.closeDrawers();

    }

    private void setxiaoliangText() {
        switch (salesType) {
            case 0:
                // setCompoundDrawables draws nothing unless the bounds are set, so setBounds to
                // the drawable's minimum size comes first.
                Drawable xiaoliangDown = getResources().getDrawable(R.drawable.icon_xiaoliang_down);
                xiaoliangDown.setBounds(0,0,xiaoliangDown.getMinimumWidth(),xiaoliangDown.getMinimumHeight());
                dctv_xiaoliang.setCompoundDrawables(null,null,xiaoliangDown,null);
                break;
            case 1:
                Drawable xiaoliangUp = getResources().getDrawable(R.drawable.icon_xiaoliang_up);
                xiaoliangUp.setBounds(0,0,xiaoliangUp.getMinimumWidth(),xiaoliangUp.getMinimumHeight());
                dctv_xiaoliang.setCompoundDrawables(null,null,xiaoliangUp,null);
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names, so callers can send a value, such as a
     * new sort direction, independently of the stored field.
     */
    private void getGoodsList(int tag, boolean isShow, String salesCountOrderType, String goodsMarketPrinceOrderType,
                              String maxGoodsMarketPrince, String minGoodsMarketPrince, String goodsStyle,String goodsSecondType) {
        // A tag of 1 means start over from the first page. Any other tag keeps the current
        // pageIndex for paging.
        if(tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsSecondType",goodsSecondType);
        // Empty filters are left out of the body entirely instead of being sent as empty strings.
        // goodsSecondType is always sent, and a null value in any of these checks would throw.
        if(!goodsStyle.equals("")){
            params.addBodyParameter("goodsStyle", goodsStyle);
        }
        if(!minGoodsMarketPrince.equals("")){
            params.addBodyParameter("minGoodsMarketPrince", minGoodsMarketPrince);
        }
        if(!maxGoodsMarketPrince.equals("")){
            params.addBodyParameter("maxGoodsMarketPrince", maxGoodsMarketPrince);
        }
        if(!salesCountOrderType.equals("")){
            params.addBodyParameter("salesCountOrderType", salesCountOrderType);
        }
        if(!goodsMarketPrinceOrderType.equals("")){
            params.addBodyParameter("goodsMarketPrinceOrderType", goodsMarketPrinceOrderType);
        }
        // pageIndex names the next page to load and advances only when a page arrives. While it
        // is still 1, the response replaces the list.
        params.addBodyParameter("currentPage", "" + pageIndex);
        params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/goods/getOfficialShoppingmallGoodsByParam",
                GoodsEntity.class, params, this, pageIndex == 1 ? 1 : tag, isShow);
    }

    /**
     * 获取款式列表
     */
    public void doWork() {
        Class<StyleEntity> cl = StyleEntity.class;
        RequestParams params = new RequestParams();
        // Tag 1 is reused here, but requestSuccess only checks tags inside the GoodsEntity branch,
        // so the style response does not reset goods paging.
        NetManager.doNetWork(this, "app/goodsStyle/selectGoodsStyleList.do", cl, params,
                this, 1, true);
    }

    /**
     * Same icon switch as setxiaoliangText, applied to the price label.
     */
    private void setPriceText() {
        switch (priceType) {
            case 0:
                Drawable priceDown = getResources().getDrawable(R.drawable.icon_price_down);
                priceDown.setBounds(0, 0, priceDown.getMinimumWidth(), priceDown.getMinimumHeight());
                dctv_jiage.setCompoundDrawables(null, null, priceDown, null);
                break;
            case 1:
                Drawable priceUp = getResources().getDrawable(R.drawable.icon_price_up);
                priceUp.setBounds(0, 0, priceUp.getMinimumWidth(), priceUp.getMinimumHeight());
                dctv_jiage.setCompoundDrawables(null, null, priceUp, null);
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
        // Every drawer close, whether by cancel, confirm or swipe, applies the drawer's price
        // fields and current style, then reloads page 1. Empty text fields mean no price bound is
        // sent.
        kuanshi_list.setVisibility(View.GONE);
        maxGoodsMarketPrince = et_max_price.getText().toString();
        minGoodsMarketPrince = et_mini_price.getText().toString();
        getGoodsList(1,true,salesCountOrderType,goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Ends the pull-to-refresh animation so the user can pull again after a failure.
        ptr_gridView.onRefreshComplete();
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        if(entity instanceof GoodsEntity) {
            GoodsEntity goodsEntity = (GoodsEntity) entity;
            counts = ((GoodsEntity) entity).getData().getCount();
            GoodsData data = ((GoodsEntity) entity).getData();
            List<GoodsInfo> dataList = goodsEntity.getData().getDataList();
            // Tag 1 marks a fresh query, so the old items are dropped and paging restarts. For
            // example, a tag-1 response sets pageIndex to 1, appends the page and leaves it at 2,
            // so the next pull-up requests page 2.
            if (entity.getTag() == 1) {
                list = new ArrayList<>();
                pageIndex = 1;
            }
            list.addAll(dataList);
            pageIndex++;
            adapter.UpDate(list);
            // The base helper receives whether the server reports another page, along with the
            // grid, to end the refresh state.
            setRefreshComplete(ptr_gridView, data.isNext());
        }
        if(entity instanceof StyleEntity){
            StyleEntity styleEntity = (StyleEntity) entity;
            kuanshi = styleEntity.getData();
            kuanshiAdapter.UpDate(kuanshi);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down clears every sort and filter field and reloads without the loading indicator.
        // The sort icons and the drawer's text fields are not changed here, so the next drawer
        // close reads the old price text again.
        priceType = 0;
        salesType = 0;
        goodsStyle = "";
        minGoodsMarketPrince = "";
        maxGoodsMarketPrince = "";
        salesCountOrderType = "";
        goodsMarketPrinceOrderType = "";
        getGoodsList(1, false,salesCountOrderType,goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Tag 2 asks for the page in pageIndex and appends it to the list, keeping every current
        // sort and filter.
        getGoodsList(2, false,salesCountOrderType,goodsMarketPrinceOrderType,maxGoodsMarketPrince,minGoodsMarketPrince,goodsStyle,goodsSecondType);
    }
}
