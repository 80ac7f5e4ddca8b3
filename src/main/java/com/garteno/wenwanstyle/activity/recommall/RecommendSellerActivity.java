/*
 * Shows a paged grid of goods categories above a pull-to-refresh list of stores, plus a title-bar
 * button that checks whether the user has opened a shop. The category request and the store-list
 * requests all go through NetManager, and every reply comes back to getResult, which branches on
 * the entity type. The store list is paged through shared fields: lists holds every item loaded so
 * far, count is the current page, posit is the selected category and counts is the server's total.
 * Picking a category or pulling down starts again at page 1; pulling up asks for the next page
 * until lists reaches counts.
 */
package com.garteno.wenwanstyle.activity.recommall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.mine.shop.IdentificationStoreActivity;
import com.garteno.wenwanstyle.activity.recommall.page_vp_grid.SimplePageAdapter;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.adapter.PageGridViewAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.entity.home.GoodsTypeEntity;
import com.garteno.wenwanstyle.entity.home.GoodsTypeInfo;
import com.garteno.wenwanstyle.entity.home.StoreListByParamEntity;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.PageGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * - 推荐商家 - -
 */

public class RecommendSellerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private ArrayList<String> list_vp;
    private List<Fragment> list_fm;
    /**
     * Categories for the grid; index 0 is always the local "推荐" entry added in initView, and
     * server categories come after it, so position 0 is the one the handlers treat as "recommended
     * stores".
     */
    private List<GoodsTypeInfo> list;
    @ViewInject(R.id.cusom_swipe_view)
    private PageGridView viewPager;

    /**
     * Total number of stores the server reports for the current filter; pull-up paging stops once
     * lists holds this many.
     */
    private int counts;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.linear)
    private LinearLayout linear;

    private List<View> mViewPagerGridList;

    @ViewInject(R.id.left_iv)
    private ImageView left_iv;
    private SimplePageAdapter pageAdapter;

    /**
     * Current page number, starting at 1; pageNum is the page size sent to the server and posit is
     * the selected category index.
     */
    private int count = 1;
    private int pageNum = 10;
    private int posit = 0;

    @ViewInject(R.id.recommend_list)
    private PullToRefreshScrollView scrollView;
    /**
     * Every store loaded so far across pages; addData redraws the whole list from it.
     */
    private List<StoreListByParamItem> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_recomseller);
        setTitleName("推荐店铺");
        setIbRightImg(R.drawable.recommend_seller_title_icon);
        initView();
    }

    private void initView() {
        //设置刷新监听
        scrollView.setOnRefreshListener(this);
        // BOTH turns on pull-down (reload page 1) and pull-up (load the next page).
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        lists = new ArrayList<>();
        list = new ArrayList<GoodsTypeInfo>();
        // Local entry placed first so the grid always opens with a recommended tile ahead of the
        // server categories.
        GoodsTypeInfo typeInfo = new GoodsTypeInfo();
        typeInfo.setTempId("999");
        typeInfo.setClassifyName("推荐");
        typeInfo.setClassifyImgMin("");
        typeInfo.setResouseId(R.drawable.maincellimg);
        list.add(typeInfo);
        //加载分类list
        doWork(true);
        //查所有推荐列表
        doWork2(true, count, pageNum, "", "1");
    }

    private void doWork(boolean isShow) {
        NetManager.doNetWork(this, "app/goods/getGoodsClassify",
                GoodsTypeEntity.class, null, this, 1, isShow);
    }

    //查询店铺列表
    private void doWork2(boolean isShow, int currentPage, int pageNum, String primaryClassify, String isRecommend) {
        // Callers pass "" to leave a filter out. For example, tapping grid position 2 sends
        // currentPage=1, pageNum=10 and that category's primaryClassify, with no isRecommend.
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNum", pageNum + "");
        if (primaryClassify != "" && primaryClassify != null) {
            params.addBodyParameter("primaryClassify", primaryClassify);
        }
        if (isRecommend != "") {
            params.addBodyParameter("isRecommend", isRecommend);
        }
        NetManager.doNetWork(this, "app/store/getStoreListByParam", StoreListByParamEntity.class, params, this, 1, isShow);

    }

    LayoutInflater inflater;

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        //刷新完成后关闭显示
        scrollView.onRefreshComplete();
        // Status 0 means success; any other status only shows the server message.
        if (entity.getStatus() == 0) {
            if (entity instanceof GoodsTypeEntity) {
                // Server categories are appended after the local entry, so each grid position is
                // one more than the server index.
                list.addAll(((GoodsTypeEntity) entity).getData());
                final PageGridViewAdapter adapter = new PageGridViewAdapter(list, this);
                viewPager.setAdapter(adapter);
                adapter.setOnItemClickLitener(new PageGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Picking a category resets paging: stored items are cleared, the page
                        // goes back to 1, and posit is kept so later pulls reuse this filter.
                        lists.clear();
                        count = 1;
                        posit = position;
                        String isRecommend = "";
                        if (position == 0) {
                            isRecommend = "1";
                        } else {
                            isRecommend = "";
                        }
                        doWork2(true, count, pageNum, list.get(position).getGoodsClassifyId(), isRecommend);
                    }
                });
            }

            if (entity instanceof StoreListByParamEntity) {
                List<StoreListByParamItem> list = ((StoreListByParamEntity) entity).getData().getDataList();

                // The total arrives as a string; Integer.parseInt throws if it is not a number.
                counts = Integer.parseInt(((StoreListByParamEntity) entity).getData().getCount());

                // The new page is appended to the earlier ones, then the full list is redrawn.
                for (int i = 0; i < list.size(); i++) {
                    lists.add(list.get(i));

                }
                addData(lists);
            }
            if (entity instanceof OpenShopEntity) {
                OpenShopInfo info = ((OpenShopEntity) entity).getData();
                // When authType is not "0", the auth type name becomes the message and the info
                // goes to IdentificationStoreActivity under "info". When it is "0", only that name
                // is shown as a toast.
                if (!info.getAuthType().equals("0")) {
                    info.setMessage(info.getAuthTypeName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", info);
                    InputActivity(IdentificationStoreActivity.class, bundle);
                } else {
                    showToast(info.getAuthTypeName());
                }
            }
        } else {
            showToast(entity.getMsg());
        }

    }

    @Override
    public void ibClickRight() {
        super.clickRight();
        // With no logged-in user it opens the login screen. queryOpenShopInfo reads the user id,
        // so it must only run after this null check.
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            queryOpenShopInfo();
        }
    }

    /**
     * description：查询是否开通商铺
     */
    private void queryOpenShopInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/store/selectOpenStoreInfo.do",
                OpenShopEntity.class, params, this, 1, true);
    }

    private void addData(List<StoreListByParamItem> list) {
        // Old rows are cleared first because the list passed in is the whole set loaded so far;
        // without this each page would repeat earlier rows.
        linear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(this, R.layout.recomseller_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.store_logo_min);
            TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
            TextView store_cooperation = (TextView) view.findViewById(R.id.store_cooperation);
            TextView store_type = (TextView) view.findViewById(R.id.store_type);
            ImageView renz_img = (ImageView) view.findViewById(R.id.renz_img);
            getImageLoader().displayImage(list.get(i).getStoreLogoMin(), imageView,
                    ImageLoaderOptionUtil.getDefault250());
            goodsName.setText(list.get(i).getStoreName());
            store_type.setText("经营项目：" + list.get(i).getPrimaryClassifyName());
            // Cooperation "1" shows the "合作" label and the badge. "2" hides the label but shows
            // the badge. Any other value keeps the layout defaults.
            if (list.get(i).getStoreCooperation().equals("1")) {
                store_cooperation.setText("合作");
                if (list.get(i).getStoreType().equals("0")) {
                    renz_img.setBackgroundResource(R.drawable.recomseller_item_pic);
                } else if (list.get(i).getStoreType().equals("1")) {
                    renz_img.setBackgroundResource(R.drawable.recomseller_item_pic);
                }
                renz_img.setVisibility(View.VISIBLE);
            } else if (list.get(i).getStoreCooperation().equals("2")) {
                store_cooperation.setVisibility(View.GONE);
                renz_img.setVisibility(View.VISIBLE);
            }

            linear.addView(view);
            // Final copies for each row, captured by that row's click listener.
            final StoreListByParamItem item = list.get(i);
            final String storeId = list.get(i).getStoreId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bd = new Bundle();
                    bd.putString("item", storeId);
                    // Routing, with the store id under "item": cooperation "1" and type "0" open
                    // ShopHomeType3Activity; any other cooperation with type "0" opens
                    // ShopHomeType2Activity; any other type opens ShopHomeType1Activity.
                    if (item.getStoreCooperation().equals("1")) {
                        if (item.getStoreType().equals("0")) {
                            InputActivity(ShopHomeType3Activity.class, bd);
                        } else {
                            InputActivity(ShopHomeType1Activity.class, bd);
                        }
                    } else {
                        if (item.getStoreType().equals("0")) {
                            InputActivity(ShopHomeType2Activity.class, bd);
                        } else {
                            InputActivity(ShopHomeType1Activity.class, bd);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads page 1 for the category stored in posit. Position 0 sends isRecommend "1" with
        // no classify id; other positions send that category's id.
        count = 1;
        lists.clear();
        String isRecommend = "";
        String goodsclassifyid = "";
        if (posit == 0) {
            isRecommend = "1";
        } else {
            isRecommend = "";
            goodsclassifyid = list.get(posit).getGoodsClassifyId();
        }
        doWork2(true, count, pageNum, goodsclassifyid, isRecommend);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Works out the next page from how many items are held. For example, 20 items, counts 35
        // and pageNum 10 give count = 20/10 + 1 = 3.
        if (lists.size() < counts) {
            count = lists.size() / pageNum + 1;
            String isRecommend = "";
            String goodsclassifyid = "";
            if (posit == 0) {
                isRecommend = "1";
            } else {
                isRecommend = "";
                goodsclassifyid = list.get(posit).getGoodsClassifyId();
            }
            doWork2(true, count, pageNum, goodsclassifyid, isRecommend);
        } else {
            // "没有更多数据！" appears only once at least one full page was loaded. onRefreshComplete is
            // called here because no request is sent, so getResult would never close the
            // indicator.
            if (lists.size() >= pageNum) {
                showToast("没有更多数据！");
            }
            scrollView.onRefreshComplete();
        }
    }
}
