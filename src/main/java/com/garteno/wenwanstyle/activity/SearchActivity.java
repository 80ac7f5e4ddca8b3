/*
 * Runs a search screen that keeps a history of search terms, opens a goods or stores result screen
 * for each submitted term, and can also page through matching goods or stores in its own
 * pull-to-refresh view. History terms live in the list field oldest first, are saved in the cache
 * under "searchInfo", and are shown newest first through the shared descList buffer, at most five
 * rows. The choose toggle sets isChoose, which picks the endpoint, the parameter names and whether
 * the goods grid or the store column is shown. Pull-down requests page 1 with tag 1 and pull-up
 * requests the next page with tag 2; getResult uses that tag to replace or append the loaded
 * results, then redraws the whole list.
 */
package com.garteno.wenwanstyle.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.PopularGoodsEntity;
import com.garteno.wenwanstyle.entity.home.PopularGoodsInfos;
import com.garteno.wenwanstyle.entity.home.StoreListByParamEntity;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.utils.cache.CacheManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the pull listener for scrollView, and is passed to NetManager.doNetWork as this, with
 * getResult handling each parsed reply.
 */
public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @ViewInject(R.id.info)
    private EditText info;
    @ViewInject(R.id.search)
    private TextView search;
    @ViewInject(R.id.cancel)
    private TextView cancel;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridLayout;
    @ViewInject(R.id.linear)
    private LinearLayout linear;
    @ViewInject(R.id.scrollView)
    private PullToRefreshScrollView scrollView;
    @ViewInject((R.id.history_linear))
    private LinearLayout historyLinear;
    @ViewInject(R.id.search_history_list)
    private ListView search_history_list;
    private BaseCommonAdapter adapter;
    private CacheManager cacheManager;
    /**
     * Oldest first; update appends and then removes earlier duplicates, so the last element is
     * always the most recent term.
     */
    private List<String> list;//历史输入数据
    @ViewInject (R.id.choose_type)
    private TextView type;
    /**
     * Next page number to send; doWork posts it and then increments it, and a tag 1 request first
     * resets it to 1.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * true means goods mode and false means stores mode; only onChoose changes it.
     */
    private boolean isChoose = true;
    /**
     * Total result count from the last successful reply of either kind; pull-up compares the
     * loaded list size with it.
     */
    private int count;
    /**
     * Goods gathered across pages; a tag 1 reply replaces it and a tag 2 reply appends to it.
     */
    private List<PopularGoodsInfos> lists;
    private List<StoreListByParamItem> storeList;
    private String searchName ;
    /**
     * One buffer reused by every descList call, so anything that received it sees each later
     * refill.
     */
    private List<String> descList;//倒序Data

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_search);
        KeyBoardUtils.hiddenKeybord(this);
        cacheManager = new CacheManager();
        descList = new ArrayList<>();
        lists = new ArrayList<>();
        hideTopBar();
        scrollView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // addData relies on cacheManager and descList being created just above.
        addData();
    }

    private void addData() {
        lists = new ArrayList<>();
        storeList = new ArrayList<>();
        // Cached history replaces the list if present; otherwise an empty list is used so update
        // can append to it.
        if(cacheManager.get("searchInfo") != null){
            list = (List<String>) cacheManager.get("searchInfo");
        }else {
            list = new ArrayList<>();
        }
        // The history section is shown only when at least one term is stored.
        if(list.size() >0&& list!=null){
            historyLinear.setVisibility(View.VISIBLE);
        }else {
            historyLinear.setVisibility(View.GONE);
        }
        setHistoryList(descList(list));//倒序的data
        editSeting();
    }

    public void editSeting(){
        info.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        info.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key; event can be null
                // for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //更新数据并启动 搜索结果页面 并关闭软键盘
                    KeyBoardUtils.closeKeybord(info, SearchActivity.this);
                    String name = info.getText().toString().trim();
                    // Blank or whitespace-only input only shows a toast and records nothing.
                    if(!name.isEmpty()){
                        lists.clear();
                        update(name);
                    }else {
                        showToast("请输入搜索词");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void update(String name) {
        // Appending and then de-duplicating moves a repeated term to the end; e.g. [a, b] plus a
        // gives [a, b, a], and getList drops index 0, leaving [b, a].
        list.add(name);
        getList(list);
        if(list.size() >0){
            // Saves the whole history under the same key that addData reads.
            cacheManager.put("searchInfo" , (Serializable) list);
        }
        // Refreshes the rows newest first; for the example above that is [a, b].
        adapter.UpDate(descList(list));

        /**
         * 传值 跳转商品页面和店铺页面
         */
        Bundle bundle=new Bundle();
        bundle.putString("search_key",name);
        // The result screen depends on the current mode and receives the term under search_key.
        if (isChoose){
            InputActivity(SearchGoodsResultActivity.class,bundle);
        }else {
            InputActivity(SearchStoresResultActivity.class,bundle);
        }
    }

    /**
     * 历史记录列表的适配
     */
    private void setHistoryList(final List<String> list) {
        adapter = new BaseCommonAdapter<String>(this,list,R.layout.search_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.name,item);
            }

            @Override
            public int getCount() {
                // Caps the visible rows at five, i.e. the five newest terms; the stored history
                // itself is not trimmed.
                if(mDatas.size()>5){
                    return 5;
                }else {
                    return mDatas.size();
                }
            }

        };
        search_history_list.setAdapter(adapter);
        /**
         * 点击进入页面并删除重复的 还回显数据
         */
        search_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list here is the descList buffer, so position indexes the newest-first order
                // shown on screen.
                info.setText(list.get(position));
                // Resubmitting moves the tapped term to the top and opens the result screen.
                update(list.get(position));
                historyLinear.setVisibility(View.GONE);
                lists.clear();
            }
        });
    }

    /**
     * 先请求看看有没有数据   后添加数据
     */
    private void doWork(boolean isShow,String url,Class clazz,int tag){
        // Tag 1 is a fresh load, so paging restarts at page 1.
        if(tag == 1){
            currentPage = 1;
        }
        RequestParams params = new RequestParams();
        // The goods and stores endpoints use different parameter names for page size, page index
        // and keyword.
        if(isChoose){
            params.addBodyParameter("pageSize",""+pageNum);
            // Post-increment sends the current page and then advances it; e.g. a tag 1 call sends
            // 1 and leaves 2 for the next pull-up.
            params.addBodyParameter("pageIndex",""+currentPage++);
            params.addBodyParameter("goodsName",info.getText().toString().trim());
        }else {
            params.addBodyParameter("pageNum",""+pageNum);
            params.addBodyParameter("currentPage",""+currentPage++);
            params.addBodyParameter("storeName",info.getText().toString().trim());
        }
        // The tag goes out with the request and comes back on the entity given to getResult.
        NetManager.doNetWork(this,url,clazz,params,this,tag,isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Ends the refresh indicator whatever the outcome.
        scrollView.onRefreshComplete();
        // Status 0 counts as success; any other status shows the server message.
        if (entity.getStatus() == 0) {
            if (entity instanceof PopularGoodsEntity) {
                historyLinear.setVisibility(View.GONE);

                List<PopularGoodsInfos> dataList = ((PopularGoodsEntity) entity).getData().getDataList();
                // Tag 1 starts a new result set; tag 2 appends the next page to those already
                // loaded.
                if (entity.getTag() == 1) {
                    lists = new ArrayList<PopularGoodsInfos>();
                }
                lists.addAll(dataList);
                // count is the server's total, which onPullUpToRefresh uses to decide whether more
                // pages exist.
                count = ((PopularGoodsEntity) entity).getData().getCount();

                if (lists.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    gridLayout.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.GONE);
                    addItem(lists);
                } else {
                    // An empty result clears the grid, so results of an earlier term do not stay
                    // on screen.
                    gridLayout.removeAllViews();
                    showToast("没有该商品！");
                }
            }
            if (entity instanceof StoreListByParamEntity) {
                historyLinear.setVisibility(View.GONE);

                List<StoreListByParamItem> dataList = ((StoreListByParamEntity) entity).getData().getDataList();
                if (entity.getTag() == 1) {
                    storeList = new ArrayList<StoreListByParamItem>();
                }
                storeList.addAll(dataList);
                // Unlike the goods count, the store count arrives as text and is parsed to an int.
                count = Integer.parseInt(((StoreListByParamEntity) entity).getData().getCount());
                if (storeList.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    gridLayout.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                    addData(storeList);
                } else {
                    linear.removeAllViews();
                    showToast("没有该店铺！");
                }
            }
        }else {
            // A failed next page is asked for again on the next pull-up.
            if (entity.getTag() == 2) {
                currentPage--;
            }
            showToast(entity.getMsg());
        }

    }

/**
         * 模糊查询的店铺LIST 数据显示
         */
    private void addData(final List<StoreListByParamItem> list) {
        // The column is rebuilt from the whole accumulated list on every reply, not only from the
        // new page.
        linear.removeAllViews();
        for (int i=0;i <list.size();i++) {
            View view = View.inflate(this, R.layout.recomseller_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.store_logo_min);
            TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
            TextView store_cooperation = (TextView) view.findViewById(R.id.store_cooperation);
            TextView store_type = (TextView) view.findViewById(R.id.store_type);
            ImageView renz_img = (ImageView) view.findViewById(R.id.renz_img);

            getImageLoader().displayImage(list.get(i).getStoreLogoMin(), imageView, ImageLoaderOptionUtil.getDefault250());
            goodsName.setText(list.get(i).getStoreName());
            store_type.setText("经营项目："+list.get(i).getPrimaryClassifyName());
            /**
             * 按(未/已)合作和入驻类型显示图片
             */
            if (list.get(i).getStoreCooperation().equals("1")) {
                store_cooperation.setText("合作");
                // Store types 0 and 1 get the same badge; other types leave the badge as the
                // layout defines it.
                if (list.get(i).getStoreType().equals("0")) {
                    renz_img.setBackgroundResource(R.drawable.recomseller_item_pic);
                } else if (list.get(i).getStoreType().equals("1")) {
                    renz_img.setBackgroundResource(R.drawable.recomseller_item_pic);
                }
            } else if (list.get(i).getStoreCooperation().equals("2")) {
                store_cooperation.setText("未合作");
                renz_img.setVisibility(View.GONE);
            }
            linear.addView(view);

            //跳转到店铺详情页面
            final int finalI = i;
            // storeId is read now, while cooperation and type are read again from list at click
            // time through finalI.
            final String storeId = list.get(i).getStoreId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putString("item", storeId);
                    // Routing: cooperation 1 with type 0 opens Type3 and cooperation 1 otherwise
                    // opens Type1; any other cooperation with type 0 opens Type2, else Type1; each
                    // gets the id under item.
                    if (list.get(finalI).getStoreCooperation().equals("1")) {
                        if (list.get(finalI).getStoreType().equals("0")) {
                            InputActivity(ShopHomeType3Activity.class, bd);
                        } else {
                            InputActivity(ShopHomeType1Activity.class, bd);
                        }
                    } else {
                        if (list.get(finalI).getStoreType().equals("0")) {
                            InputActivity(ShopHomeType2Activity.class, bd);
                        } else {
                            InputActivity(ShopHomeType1Activity.class, bd);
                        }
                    }
                }
            });

        }

    }

    //模糊查询的商品数据添加
    private void addItem(final List<PopularGoodsInfos> list) {
        // Like the store column, the grid is rebuilt from the full accumulated list on each reply.
        gridLayout.removeAllViews();
        int px = Utils.dip2px(this, 20);
        // width is the screen width less px, and each image is width/2 square; e.g. a 1080 screen
        // with px 60 gives width 1020 and 510 by 510 images.
        int width = ScreenUtils.getScreenWidth() - px;
        for (int i=0;i <list.size();i++) {
            View view = View.inflate(this, R.layout.shop_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width = width / 2;
            lllp.height = width / 2;
            imageView.setLayoutParams(lllp);

            TextView textView = (TextView) view.findViewById(R.id.shop_item_oripri);
            // The original price is filled in and struck through but kept hidden.
            textView.setVisibility(View.GONE);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            TextView goodsName = (TextView) view.findViewById(R.id.goodsname);
            TextView shop_item_price = (TextView) view.findViewById(R.id.shop_item_price);

            ImageLoader.getInstance().displayImage(list.get(i).getCoverMin(), imageView, ImageLoaderOptionUtil.getDefault50());
            textView.setText("￥" + list.get(i).getGoodsDiscountPrince());
            goodsName.setText(list.get(i).getGoodsName());
            shop_item_price.setText("￥" + list.get(i).getGoodsFinalPrince());

            GridLayout.LayoutParams gllp = new GridLayout.LayoutParams();
            // Left and bottom margins of px/3, 20 when px is 60, separate the cells.
            gllp.setMargins(px / 3, 0, 0, px / 3);
            gridLayout.addView(view, gllp);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    // Only the goods id is passed, under goodsId.
                    bd.putString("goodsId",list.get(finalI).getGoodsId());
                    InputActivity(UnOfficialdetailsActivity.class,bd);
                }
            });

        }

    }

    @OnClick(R.id.cancel)
    private void cancel(View view){
        finish();
    }

    @OnClick(R.id.clear)
    private void clear(View view){
        // Clears the cache, the list and the rows together, so a reopened screen finds no history.
        cacheManager.remove("searchInfo");
        list.clear();
        adapter.UpDate(list);
        historyLinear.setVisibility(View.GONE);
    }

    @OnClick(R.id.choose)
    private void onChoose(View view){
        // The label text serves as the mode on screen: 商品 switches to stores, and anything else
        // switches back to goods.
        if (type.getText().equals("商品")){
            // The input is cleared on each switch so the next query is typed for the new mode.
            info.setText("");
            gridLayout.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            type.setText("店铺");
            isChoose = false;
        }else {
            gridLayout.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
            info.setText("");
            type.setText("商品");
            isChoose =true;
        }
    }

    /**
     * 去掉List中相同的数据
     * @param list
     * @return
     */
    public List<String> getList(List<String> list) {
        // For each i, scans from the end toward i and removes index i when a later equal term
        // exists, so the latest occurrence survives.
        for(int i=0;i<list.size();i++){
            for(int j=list.size()-1;j>i;j--){
                if(list.get(i).equals(list.get(j))){
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * 集合倒序
     * @param list
     * @return
     */
    public List<String> descList(List<String> list){
        // Clearing and refilling in place keeps the same object that setHistoryList's click
        // listener captured; e.g. [a, b, c] becomes [c, b, a].
        descList.clear();
        for(int i=list.size()-1;i>=0;i--){
            descList.add(list.get(i));
        }
        return descList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String name = info.getText().toString().trim();
        // Only a non-blank query triggers a request; tag 1 makes getResult replace the loaded
        // results.
        if(!"".equals(name)&&name!=null){
            if(isChoose){
                doWork(false,"app/goods/getStoreGoodsListByParam",PopularGoodsEntity.class,1);
            }else {
                doWork(false,"app/store/getStoreListByParam",StoreListByParamEntity.class,1);
            }
        }
        // The indicator is ended at once, and getResult ends it again when the reply arrives.
        scrollView.onRefreshComplete();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String name = info.getText().toString().trim();
        if(!"".equals(name)&&name!=null){
            if(isChoose){
                // Asks for more only while fewer items are loaded than the server total; e.g.
                // count 23 with 20 loaded requests the next page, and 23 of 23 shows the toast.
                if(lists.size()<count){
                    doWork(false,"app/goods/getStoreGoodsListByParam",PopularGoodsEntity.class,2);
                }else {
                    showToast("没有更多了！");
                    scrollView.onRefreshComplete();
                }
            }else {
                // count is shared with goods mode, so it holds the total from whichever reply came
                // last.
                if(storeList.size()<count){
                    doWork(false,"app/store/getStoreListByParam",StoreListByParamEntity.class,2);
                }else {
                    showToast("没有更多了！");
                    scrollView.onRefreshComplete();
                }
            }
        }
        scrollView.onRefreshComplete();
    }
}
