/*
 * Shows an official mall screen: a banner carousel above a two-column grid of recommended goods,
 * all inside a scroll view that refreshes from both ends. onCreate sends two requests through
 * NetManager. Every response comes back to getResult, which picks a branch by entity type, or by
 * tag 111. The branch rebuilds the goods grid, replaces the banner, opens a flower purchase
 * dialog, or opens a detail screen. The goods list field builds up page by page: pulling down
 * clears it and reloads page 1, and pulling up asks for the next page until the list reaches the
 * total count the server reported.
 */
package com.garteno.wenwanstyle.activity.official;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.NewWebActivity;
import com.garteno.wenwanstyle.activity.RecommendGoodsActivity;
import com.garteno.wenwanstyle.activity.WealthOrFindRestListActivity;
import com.garteno.wenwanstyle.activity.classify.PersonalClassifyActivity;
import com.garteno.wenwanstyle.activity.discover.AntiqueActivity;
import com.garteno.wenwanstyle.activity.discover.GetTogetherActivity;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.discover.TogetherDetailActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.greatproduct.GreatProductActivity;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.activity.greatproduct.ShowSpecialActivity;
import com.garteno.wenwanstyle.activity.greatproduct.StoreDetailActivity;
import com.garteno.wenwanstyle.activity.huodong.MovableActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageWebActivity;
import com.garteno.wenwanstyle.activity.recommall.RecommendSellerActivity;
import com.garteno.wenwanstyle.activity.showtreasure.JingPinShowDetailActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.ActivityDetailEntity;
import com.garteno.wenwanstyle.entity.home.AdvertisementEntity;
import com.garteno.wenwanstyle.entity.home.AdvertisementInfo;
import com.garteno.wenwanstyle.entity.home.FlowerEntity;
import com.garteno.wenwanstyle.entity.home.FlowerInfo;
import com.garteno.wenwanstyle.entity.home.OfficialShopGoodsEntity;
import com.garteno.wenwanstyle.entity.home.OfficialShopGoodsItim;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.Kanner;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.BuyFlowerDialog;
import com.garteno.wenwanstyle.widget.GiveFlowerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives pull-down and pull-up callbacks as the refresh listener, and receives network results
 * through the getResult override.
 */
public class OfficialMallActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.gridlayout)
    private GridLayout gridLayout;
    @ViewInject(R.id.scroll_view)
    private PullToRefreshScrollView scrollView;
    /**
     * Rebuilt on every banner response, so only the latest carousel is held.
     */
    private Kanner kanner;
    @ViewInject(R.id.linear)
    private LinearLayout linear;
    private String[] toBeStored;
    /**
     * Page size sent as pageNum; also the divisor used to turn the number of loaded items into the
     * next page number.
     */
    private int pageNum = 10;
    /**
     * Holds every goods item loaded so far across pages; addItem always redraws the whole grid
     * from this list.
     */
    private List<OfficialShopGoodsItim> list;
    /**
     * Current page number, starting at 1.
     */
    private int count = 1;
    /**
     * Keeps a 320:190 width-to-height ratio. Multiplication comes before division, so integer
     * truncation happens only once: a 1080 px wide screen gives 1080 * 190 / 320 = 641.
     */
    int bannerHeight = ScreenUtils.getScreenWidth() * 190 / 320;
    /**
     * Total number of goods reported by the last goods response; pull-up compares the list size
     * against it.
     */
    private int counts;
    GiveFlowerDialog giveFlowerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_officialmall);
        setTitleName("官方商城");
        setIbRightImg(R.drawable.official_maill_title_icon);
        list = new ArrayList<>();
        // Runs after contentView, so the injected views such as scrollView and linear are read
        // only after the layout has been set.
        addData();

    }

    private void addData() {
        scrollView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which route to onPullDownToRefresh and
        // onPullUpToRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Loads the first page of goods and the banner. Both requests use tag 1, so getResult
        // tells them apart by entity type, not by tag.
        doWork(true, count, pageNum);
        doWork(true, "4");
    }

    //推荐商品
    private void doWork(boolean isShow, int currentPage, int pageNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNum", pageNum + "");
        NetManager.doNetWork(this, "app/goods/getOfficialShoppingmallGoodsForRecommend", OfficialShopGoodsEntity.class, params, this, 1, isShow);
    }

    //banner
    private void doWork(boolean isShow, String pageId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageId", pageId);
        // Asks for at most 5 banner rows for the given page id; the caller passes "4".
        params.addBodyParameter("rows", "5");
        NetManager.doNetWork(this, "app/tinmoo/getMainTinmooList", AdvertisementEntity.class, params, this, 1, isShow);
    }

    //鲜花数量及价格
    private void doWork(boolean isShow, String userid, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        NetManager.doNetWork(this, "app/flower/getFlowerTotalAndPrice", FlowerEntity.class, params, this, tag, isShow);
    }

    /**
     * Fetches a subject for a banner of bind type "2". getResult then opens one of three screens
     * depending on the subject's activityType.
     */
    private void doSubjectWork(boolean isShow, String subjectId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("subjectId", subjectId);
        NetManager.doNetWork(this, "app/activity/getSubjectById", SubjectEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Ends the refresh animation on every response, whatever its status, so a failed load does
        // not leave the spinner running.
        scrollView.onRefreshComplete();
        // Only results with status 0 are handled; any other status is ignored here apart from what
        // the base class does.
        if (entity.getStatus() == 0) {
            if (entity instanceof OfficialShopGoodsEntity) {
                // Integer.parseInt throws if the count string is not a decimal integer.
                counts = Integer.parseInt(((OfficialShopGoodsEntity) entity).getData().getCount());
                List<OfficialShopGoodsItim> dataList = ((OfficialShopGoodsEntity) entity).getData().getDataList();
                // New items are added after the ones already in the list, and then the whole grid
                // is rebuilt from the full list.
                for (OfficialShopGoodsItim data : dataList) {
                    list.add(data);
                }
                addItem(list);
            }
            if (entity instanceof AdvertisementEntity) {
                // This local list hides the goods field of the same name, so the banner data never
                // mixes with the goods list.
                List<AdvertisementInfo> list = ((AdvertisementEntity) entity).getData();
                if (list.size() > 0) {
                    setBanner(list);
                }
            }
            if (entity instanceof FlowerEntity) {
                FlowerInfo data = ((FlowerEntity) entity).getData();
                // Built with the flower total and price returned for the user; the dialog object
                // is not kept in a field.
                new BuyFlowerDialog(this, 1, data);
            }
            if (entity instanceof SubjectEntity) {
                SubjectListInfo data = ((SubjectEntity) entity).getData();
                String activityType = data.getActivityType();
                Bundle bd = new Bundle();
                bd.putSerializable("item", data);
                // Only activity types "1", "2" and "3" open a screen; any other value does
                // nothing. The whole SubjectListInfo object is passed in the bundle under "item".
                switch (activityType) {
                    case "1":
                        InputActivity(SessionDetailActivity.class, bd);
                        break;
                    case "2":
                        InputActivity(StoreDetailActivity.class, bd);
                        break;
                    case "3":
                        InputActivity(ShowSpecialActivity.class, bd);
                        break;
                }
            }

            // Checked by tag rather than by type, and the entity is then cast to
            // ActivityDetailEntity. The cast relies on tag 111 being used only by
            // getActivityDetail.
            if (entity.getTag() == 111) {
                ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) entity;
                if (activityDetailEntity != null && activityDetailEntity.getData() != null) {
                    Bundle bd = new Bundle();
                    bd.putString("activityId", activityDetailEntity.getData().getActivityId());
                    bd.putBoolean("isDetail", true);
                    InputActivity(MovableActivity.class, bd);
                }
            }

        }
    }

    //判断跳转
    public void setBanner(final List<AdvertisementInfo> list) {
        linear.removeAllViews();
        linear.getLayoutParams().height = bannerHeight;

        List<String> url = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            url.add(list.get(i).getFilepathMin());
        }
        // The carousel receives one image URL per banner entry, in the same order as the list, so
        // a click position maps back to the same entry.
        toBeStored = url.toArray(new String[url.size()]);
        kanner = new Kanner(this);
        kanner.setImagesUrl(toBeStored);
        kanner.setOnItemClicked(new Kanner.OnItemClicked() {
            @Override
            public void onItemClicked(int postion) {
                // The code reads index postion - 1, so the carousel's click positions are treated
                // as starting at 1: position 1 selects the first banner entry.
                final String bindType = list.get(postion - 1).getBindType();
                final String bindSource = list.get(postion - 1).getBindSource();
                final String title = list.get(postion - 1).getTitle();
                String content = list.get(postion - 1).getContent();
                Bundle bd = new Bundle();
                final Intent intent = new Intent();
                // A single intent aimed at MainActivity is shared by the branches that only set an
                // action string and start it. The other branches ignore it.
                intent.setClass(OfficialMallActivity.this, MainActivity.class);
                Log.d("ShowTreasureFragment", bindType);
                // Bind type decides the target. Types 1, 4, 9, 5, 6, 7, 8 and 10 pass bindSource
                // or content in the bundle. Types 2 and 3 first make a request, and the screen
                // opens later from getResult. Types 12, 8, 15, 25 and 13 send a user who is not
                // logged in to LoginActivity. An unknown type does nothing.
                if (bindType.equals("1")) {//商城
                    bd.putString("goodsId", bindSource);
                    InputActivity(UnOfficialdetailsActivity.class, bd);
                } else if (bindType.equals("2")) {// 活动专题
                    doSubjectWork(true, bindSource);
                } else if (bindType.equals("3")) {// 活动
                    getActivityDetail(true, bindSource);
                } else if (bindType.equals("4")) {// 秀场
                    bd.putString("show_id", bindSource);
                    InputActivity(ShowDetailActivity.class, bd);
                } else if (bindType.equals("9")) {// 秀场经典
                    bd.putString("show_id", bindSource);
                    InputActivity(JingPinShowDetailActivity.class, bd);
                } else if (bindType.equals("5")) {// 补漏报
                    bd.putString("fastReportId", bindSource);
                    bd.putBoolean("isDetail", true);
                    InputActivity(TogetherDetailActivity.class, bd);
                } else if (bindType.equals("6")) {// 站内
                    bd.putString("loadUrl", bindSource);
                    bd.putString("title_name", title);
                    InputActivity(SystemMessageWebActivity.class, bd);
                } else if (bindType.equals("19")) {// 捡漏榜
                    bd.putString("title", "捡漏榜");
                    bd.putString("rankListType", "2");
                    InputActivity(WealthOrFindRestListActivity.class, bd);
                } else if (bindType.equals("18")) {// 财富榜
                    bd.putString("title", "财富榜");
                    bd.putString("rankListType", "1");
                    InputActivity(WealthOrFindRestListActivity.class, bd);
                } else if (bindType.equals("17")) {// 官方商城
                    intent.setAction("111_1");
                    startActivity(intent);
                } else if (bindType.equals("16")) {// 喂饭
                    intent.setAction("222_2");
                    startActivity(intent);
                } else if (bindType.equals("20")) {  //92会
                    intent.setAction("333_3");
                    startActivity(intent);
                } else if (bindType.equals("21")) {//宝贝秀
                    intent.setAction("444_4");
                    startActivity(intent);
                } else if (bindType.equals("22")) {//大牌专场、
                    InputActivity(GreatProductActivity.class, null);
                } else if (bindType.equals("24")) {// 品牌推荐
                    InputActivity(RecommendSellerActivity.class, null);
                } else if (bindType.equals("11")) {//百宝库
                    // Opens another instance of this same screen.
                    InputActivity(OfficialMallActivity.class, null);
                } else if (bindType.equals("12")) {//积分专场
                    if (App.getInstance().getInfo() != null) {
                        InputActivity(IntegralSpecialActivity.class, null);
                    } else {
                        InputActivity(LoginActivity.class, null);
                    }
                } else if (bindType.equals("8")) {//积分商品详情
                    if (App.getInstance().getInfo() != null) {
                        bd.putString("goodsId", bindSource);
                        InputActivity(IntegralDetailActivity.class, bd);
                    } else {
                        InputActivity(LoginActivity.class, null);
                    }
                } else if (bindType.equals("7")) {//详情
                    bd.putString("goodsId", bindSource);
                    InputActivity(OfficialdetailsActivity.class, bd);
                } else if (bindType.equals("23")) {//社区
                    intent.setAction("555_5");
                    startActivity(intent);
                } else if (bindType.equals("26")) {//喂饭自动喂饭
                    intent.setAction("666_6");
                    startActivity(intent);
                } else if (bindType.equals("27")) {//自动喂饭供货记录
                    intent.setAction("777_7");
                    startActivity(intent);
                } else if (bindType.equals("14")) {
                    InputActivity(AntiqueActivity.class, null);
                } else if (bindType.equals("15")) {
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        InputActivity(GetTogetherActivity.class, null);
                    }
                } else if (bindType.equals("10")) {
                    bd.putString("content", content);
                    bd.putString("adver_id", list.get(postion - 1).getContentId());
                    InputActivity(NewWebActivity.class, bd);
                } else if (bindType.equals("25")) {//推荐更多商品
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putString("type_name", "推荐更多");
                        InputActivity(RecommendGoodsActivity.class, extras);
                    }
                } else if (bindType.equals("13")) {//达人卖货
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        InputActivity(PersonalClassifyActivity.class, null);
                    }
                }


            }
        });
        linear.addView(kanner);
    }

    //活动详情
    private void getActivityDetail(boolean isShow, String activityId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("activityId", activityId);
        NetManager.doNetWork(this, "app/activity/getActivityDetail", ActivityDetailEntity.class, params, this, 111, isShow);
    }

    //填充商品
    private void addItem(List<OfficialShopGoodsItim> list) {
        // Every call clears the grid and rebuilds a view for each item, so loading a new page
        // redraws all the pages loaded so far.
        gridLayout.removeAllViews();
        //gridlayout和线性布局属性
        int px = Utils.dip2px(this, 20);
        int width = ScreenUtils.getScreenWidth() - px;

        for (int i = 0; i < list.size(); i++) {
            View view = LinearLayout.inflate(this, R.layout.shop_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);

            //设置imageview宽高
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width = width / 2;
            lllp.height = width / 2;
            imageView.setLayoutParams(lllp);

            TextView textView = (TextView) view.findViewById(R.id.shop_item_oripri);
            // The market-price view is hidden, although it is still filled with the price and
            // drawn with strike-through.
            textView.setVisibility(View.GONE);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            TextView goodsName = (TextView) view.findViewById(R.id.goodsname);
            TextView shopItemPrice = (TextView) view.findViewById(R.id.shop_item_price);
            ImageLoader.getInstance().displayImage(list.get(i).getCoverMin(), imageView, ImageLoaderOptionUtil.getDefault300());
            textView.setText("￥" + list.get(i).getGoodsMarketPrince());
            goodsName.setText(list.get(i).getGoodsName());
            shopItemPrice.setText("￥" + list.get(i).getGoodsFinalPrince());

            GridLayout.LayoutParams gllp = new GridLayout.LayoutParams();
            // Left and bottom margins of a third of the gutter, for example 20 px when the gutter
            // is 60 px.
            gllp.setMargins(px / 3, 0, 0, px / 3);
            gridLayout.addView(view, gllp);
            // The goods id is copied into a final variable so each click listener opens the
            // goods item it was built for.
            final String goodsId = list.get(i).getGoodsId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bd = new Bundle();
                    bd.putString("goodsId", goodsId);
                    InputActivity(OfficialdetailsActivity.class, bd);
                }
            });
        }
    }

    @OnClick(R.id.btn_bb_disPrice)
    public void goIntegralSpecial(View view) {
        // A logged-in user whose userid is null gets no action. A user who is not logged in is
        // sent to login with "unofficaldetails" set to "1".
        if (App.getInstance().getInfo() != null) {
            if (App.getInstance().getInfo().getUserid() != null) {
                InputActivity(IntegralSpecialActivity.class, null);
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }

    }

    @OnClick(R.id.btn_bb_findBB)
    public void goSearchBaby(View view) {
        InputActivity(ClassifyofGoodsActivity.class, null);
    }


    @Override
    public void ibClickRight() {
        // If a user is logged in, asks for their flower total and price; the purchase dialog opens
        // when that response arrives in getResult.
        super.clickRight();
        if (App.getInstance().getInfo() != null) {
            doWork(true, App.getInstance().getInfo().getUserid(), 2);
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the list and resetting the page number before the request makes the reply
        // replace the grid instead of adding to it. The banner is also requested again.
        list.clear();
        count = 1;
        doWork(true, "4");
        doWork(true, count, pageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for more only while fewer items are loaded than the server's total. The page is
        // worked out from the loaded count: 20 items with a page size of 10 gives 20 / 10 + 1 = 3.
        if (list.size() < counts) {
            count = list.size() / pageNum + 1;
            doWork(false, count, pageNum);
        } else {
            // When there is nothing left to load, the refresh is finished here, because no request
            // will reach getResult to end it.
            showToast("没有更多了！");
            scrollView.onRefreshComplete();
        }
    }
}
