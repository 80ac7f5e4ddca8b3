/*
 * Lists the stores tied to one subject under the subject's banner image, with pull-down to reload
 * and pull-up to load more. onCreate reads the subject from the intent, builds the list adapter
 * over dataList and sends the first request; NetManager delivers each reply to getResult, which
 * replaces or extends dataList and hands it to the adapter. The adapter binds each store row and
 * sends a tap to one of three shop screens, chosen by the store's cooperation and type codes. The
 * request tag decides between a fresh list (1) and an appended page (2), and counts holds the
 * server total that pull-up checks.
 */
package com.garteno.wenwanstyle.activity.greatproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.StoreListByParamEntity;
import com.garteno.wenwanstyle.entity.home.StoreListByParamItem;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.list_stored)
    private PullToRefreshListView listView;
    private BaseCommonAdapter<StoreListByParamItem> adapter;
    private List<StoreListByParamItem> dataList;
    private int currentPage = 1;
    private int pageNum = 10;
    private String subjectId;
    private String name;
    private String image;
    @ViewInject(R.id.image)
    private ImageView imageView;
    private SubjectListInfo item;
    /**
     * Server total from the last successful reply, parsed from a string.
     */
    private int counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_storedetail);
        item = (SubjectListInfo) getIntent().getSerializableExtra("item");
        name = item.getSubjectName();
        image = item.getSubjectIntroImg();
        subjectId = item.getSubjectId();
        setTitleName(name);
        // The banner is two thirds of the screen width high.
        imageView.getLayoutParams().height = ScreenUtils.getScreenWidth() * 2 / 3;
        getImageLoader().displayImage(image, imageView);
        initData();
    }

    private void initData() {
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // dataList has to exist before setListData, because the adapter is built over this list.
        dataList = new ArrayList();
        setListData();
        listView.setAdapter(adapter);
        doWork(true, currentPage, pageNum, subjectId, 1);
    }

    public void setListData() {
        // Binds one store row: name, logo, category label and a cooperation label with a badge.
        adapter = new BaseCommonAdapter<StoreListByParamItem>(StoreDetailActivity.this, dataList, R.layout.recomseller_item) {
            @Override
            public void convert(ViewHolder helper, final StoreListByParamItem item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.goods_name, item.getStoreName());
                helper.setHttpImage(R.id.store_logo_min, item.getStoreLogoMin());
                helper.setData(R.id.store_type, "经营项目：" + item.getPrimaryClassifyName());
                // Cooperation "1" shows the badge, with the same image for store types "0" and
                // "1"; "2" hides it. A row with any other code keeps whatever label and badge the
                // view already had.
                if (item.getStoreCooperation().equals("1")) {
                    helper.setData(R.id.store_cooperation, "合作");
                    helper.setVisibility(R.id.renz_img, View.VISIBLE);
                    if (item.getStoreType().equals("0")) {
                        helper.setImageResource(R.id.renz_img, R.drawable.recomseller_item_pic);
                    } else if (item.getStoreType().equals("1")) {
                        helper.setImageResource(R.id.renz_img, R.drawable.recomseller_item_pic);
                    }
                } else if (item.getStoreCooperation().equals("2")) {
                    helper.setData(R.id.store_cooperation, "未合作");
                    // 8 is the value of View.GONE, so the badge takes no space.
                    helper.setVisibility(R.id.renz_img, 8);
                }
                // The store id and the row's item are captured here so the listener uses the store
                // bound to this row, not the one at the time of the tap.
                final String storeId = item.getStoreId();
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putString("item", storeId);
                        // Routing: cooperating stores of type "0" open ShopHomeType3Activity and
                        // other cooperating stores ShopHomeType1Activity. Non-cooperating stores
                        // of type "0" open ShopHomeType2Activity and the rest
                        // ShopHomeType1Activity. The store id always goes under the key "item".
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

        };
    }

    /**
     * 根据专题获取商家
     **/
    private void doWork(boolean isShow, int currentPage, int pageNum, String subjectId,
                        int tag) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("currentPage", "" + currentPage);
        param.addBodyParameter("pageNum", "" + pageNum);
        param.addBodyParameter("subjectId", subjectId);
        NetManager.doNetWork(StoreDetailActivity.this, "app/activity/getStorePageForSubject",
                StoreListByParamEntity.class, param, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        listView.onRefreshComplete();
        if (entity.getStatus() == 0) {
            if (entity instanceof StoreListByParamEntity) {
                // The total arrives as a string; Integer.parseInt throws NumberFormatException if
                // it is null or not a number.
                counts=Integer.parseInt((((StoreListByParamEntity) entity).getData().getCount()));
                List<StoreListByParamItem> list = ((StoreListByParamEntity) entity).getData().getDataList();
                // Tag 1 replaces the list reference instead of clearing it, so the adapter must be
                // given the new list below.
                if (entity.getTag() == 1) {
                    dataList = new ArrayList();
                }
                if (list != null)
                    dataList.addAll(list);
                // Passes the current list to the adapter, since tag 1 has swapped out the list it
                // was built with.
                adapter.UpDate(dataList);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        dataList.clear();
        doWork(true, currentPage, pageNum, subjectId, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same rule as the subject's show grid: with counts 25 and 20 rows loaded, page 20 / 10 +
        // 1 = 3 is requested with tag 2; at 25 of 25, the indicator is stopped and a toast is
        // shown.
        if (dataList.size() <= counts) {
            if (dataList.size() + 1 > counts) {
                listView.onRefreshComplete();
                showToast("没有更多了");
            } else {
                currentPage = dataList.size() / pageNum + 1;
                doWork(true, currentPage, pageNum, subjectId, 2);
            }
        }
    }

}
