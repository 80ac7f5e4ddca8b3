/*
 * Shows the left page of the discover tab. The page is a pull-to-refresh list of fast-report items
 * under a header that holds an auto-turning banner and two entry tiles. initView builds the header
 * and the adapter, then asks for the banner and the first list page. Every reply comes back
 * through getResult, which tells replies apart by entity type, and by tag 111 for activity
 * details. List requests share the pageIndex counter: tag 1 restarts at page 1 and replaces the
 * list, while tag 2 appends the next page. Banner and list taps only open other screens, some only
 * after a second request whose reply picks the screen.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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
import com.garteno.wenwanstyle.activity.official.IntegralDetailActivity;
import com.garteno.wenwanstyle.activity.official.IntegralSpecialActivity;
import com.garteno.wenwanstyle.activity.official.OfficialMallActivity;
import com.garteno.wenwanstyle.activity.recommall.RecommendSellerActivity;
import com.garteno.wenwanstyle.activity.showtreasure.JingPinShowDetailActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.adapter.DiscoverLocalImageHolderView;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.MainBannerEntity;
import com.garteno.wenwanstyle.entity.discover.left.DiscoverFgInfo;
import com.garteno.wenwanstyle.entity.discover.left.DiscoverLeftEntity;
import com.garteno.wenwanstyle.entity.discover.left.FastreportListInfo;
import com.garteno.wenwanstyle.entity.home.ActivityDetailEntity;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 【发现】-左边
 */
public class DiscoverLeftFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = "DiscoverLeftFragment";
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView pull_listview;
    private BaseCommonAdapter<FastreportListInfo> adapter;
    /**
     * Null until the first page arrives. getEntity replaces it on a tag 1 reply and appends to it
     * on any other tag. onPullUpToRefresh checks it for null to choose which tag to send.
     */
    private List<FastreportListInfo> lists = null;
    private LinearLayout guwan;
    private LinearLayout get_together;
    /**
     * Number of the next page to request. doWork sends the value and then increments it, so after
     * the first request it holds 2.
     */
    private int pageIndex = 1;
    private ConvenientBanner banner3;
    private View headview;

    /**
     * Set in initData. Banner targets that switch the main tabs call through it, so it must be set
     * before any banner tap.
     */
    private MainActivity mainActivity;

    /**
     * Pixel size given to every list item image. initView computes mWidth and mHeight before the
     * adapter exists.
     */
    int mHeight;
    int mWidth;


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.common_pull_listview, container,
                false);
    }

    @Override
    public void initView(View v) {
        // The banner height keeps a 320:190 ratio to screen width. For a 720-pixel screen, 720 *
        // 190 / 320 = 427 after integer division.
        int measureHeight = ScreenUtils.getScreenWidth() * 190 / 320;
        mWidth = ScreenUtils.getScreenWidth();
        // Item images span the full width at a 310:145 ratio. For 720 pixels, 720 * 145 / 310 =
        // 104400 / 310 = 336.
        mHeight = mWidth * 145 / 310;
        headview = LayoutInflater.from(getActivity()).inflate(R.layout.fg_discover_head, null);
        banner3 = (ConvenientBanner) headview.findViewById(R.id.convenientBanner3);
        guwan = (LinearLayout) headview.findViewById(R.id.guwan);
        get_together = (LinearLayout) headview.findViewById(R.id.get_together);
        guwan.setOnClickListener(this);
        get_together.setOnClickListener(this);
        pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_listview.setOnRefreshListener(this);
        // The header is added before the adapter is set, so the banner and tiles scroll with the
        // list as its first row.
        pull_listview.getRefreshableView().addHeaderView(headview);
        banner3.getLayoutParams().height=measureHeight;

        // The adapter is built while lists is still null. getEntity later hands it a real list
        // through UpDate.
        adapter = getAdapter();
        pull_listview.setAdapter(adapter);

        // Both start-up requests use tag 1 and show the loading indicator. The list request also
        // resets pageIndex to 1.
        doWorkBanner(true, 1);
        doWork(true, 1);

    }

    private BaseCommonAdapter getAdapter() {
        // Each row shows the item title and its picture, and a tap on the row opens that item's
        // detail screen.
        adapter = new BaseCommonAdapter<FastreportListInfo>(getActivity(), lists, R.layout.discover_listview_item) {
            @Override
            public void convert(ViewHolder helper, final FastreportListInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.item_detail, item.getTitle());
                ImageView imageView = helper.getView(R.id.item_img);
                // Every bound row is given the fixed mWidth by mHeight size before its image is
                // requested.
                imageView.getLayoutParams().height = mHeight;
                imageView.getLayoutParams().width = mWidth;
                getImageLoader().displayImage(item.getPicUrl(), imageView, ImageLoaderOptionUtil.getDefault640());
                // The listener is set again on each bind, so a recycled row opens the item it now
                // shows. Unlike banner type 5, no isDetail flag is passed.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bd = new Bundle();
                        bd.putString("fastReportId", item.getFastReportId());
                        InputActivity(TogetherDetailActivity.class, bd);

                    }
                });
            }
        };


        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two header tiles are handled here. Other view ids do nothing.
        switch (v.getId()) {
            case R.id.guwan://古玩拍卖
                InputActivity(AntiqueActivity.class, null);
                break;
            case R.id.get_together://一起搞个事情
                // When App holds no user info, the login screen opens in place of the tile's
                // screen.
                if (App.getInstance().getInfo() == null) {
                    InputActivity(LoginActivity.class, null);
                } else {
                    InputActivity(GetTogetherActivity.class, null);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The cast assumes the host is MainActivity. setBanner's tab-switching targets rely on
        // this field.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Asks for one activity's details with tag 111. getResult checks that tag and opens
     * MovableActivity with the returned activity id.
     */
    private void getActivityDetail(boolean isShow, String activityId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("activityId", activityId);
        NetManager.doNetWork(getActivity(), "app/activity/getActivityDetail", ActivityDetailEntity.class, params, this, 111, isShow);
    }


    /**
     * Builds one banner page per entry of list, and every holder shares the same list. The banner
     * turns pages every 5000 milliseconds. This runs again each time a banner reply arrives.
     */
    public void setBanner(ConvenientBanner banner, final List<MainBannerEntity.DataEntity> list) {
        banner.setPages(
                new CBViewHolderCreator<DiscoverLocalImageHolderView>() {
                    @Override
                    public DiscoverLocalImageHolderView createHolder() {
                        return new DiscoverLocalImageHolderView(list, getActivity());
                    }
                }, list)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // bindType chooses the target screen. bindSource carries the id or URL
                        // that the target needs.
                        String bindType = list.get(position).getBindType();
                        String bindSource = list.get(position).getBindSource();
                        String title = list.get(position).getTitle();
                        String content = list.get(position).getContent();
                        Bundle bd = new Bundle();
                        Log.d("ShowTreasureFragment", bindType);
                        // A bindType that matches no branch leaves the tap without effect.
                        if (bindType.equals("1")) {//详情
                            bd.putString("goodsId", bindSource);
                            InputActivity(UnOfficialdetailsActivity.class, bd);
                        } else if (bindType.equals("2")) {//会场
                            // Type 2 does not open a screen directly. doSubjectWork fetches the
                            // subject, and getResult picks the screen from its activityType.
                            doSubjectWork(true, bindSource);
                        } else if (bindType.equals("3")) {
                            // Type 3 likewise waits for the tag 111 reply before MovableActivity
                            // opens.
                            getActivityDetail(true, bindSource);
                        } else if (bindType.equals("4")) {//秀宝
                            bd.putString("show_id", bindSource);
                            InputActivity(ShowDetailActivity.class, bd);
                        } else if (bindType.equals("5")) {//成帮
                            bd.putString("fastReportId", bindSource);
                            bd.putBoolean("isDetail", true);
                            InputActivity(TogetherDetailActivity.class, bd);
                        } else if (bindType.equals("6")) {
                            bd.putString("loadUrl", bindSource);
                            bd.putString("title_name", title);
                            InputActivity(SystemMessageWebActivity.class, bd);
                        } else if (bindType.equals("9")) {//精品秀
                            bd.putString("show_id", bindSource);
                            InputActivity(JingPinShowDetailActivity.class, bd);
                        } else if (bindType.equals("19")) {//捡漏榜
                            // Types 19 and 18 open the same ranking screen. They differ only in
                            // the title and in rankListType, 2 or 1.
                            bd.putString("title", "捡漏榜");
                            bd.putString("rankListType", "2");
                            InputActivity(WealthOrFindRestListActivity.class, bd);
                        } else if (bindType.equals("18")) {//财富榜
                            bd.putString("title", "财富榜");
                            bd.putString("rankListType", "1");
                            InputActivity(WealthOrFindRestListActivity.class, bd);
                        } else if (bindType.equals("17")) {//宝贝亮亮
                            // Types 16, 17, 20, 21 and 23 switch the main screen through goTo with
                            // indices 1 to 5. Types 26 and 27 use tabClick instead.
                            mainActivity.goTo(2);
                        } else if (bindType.equals("16")) {//鉴宝
                            mainActivity.goTo(1);
                        } else if (bindType.equals("20")) {//发现
                            mainActivity.goTo(3);
                        } else if (bindType.equals("21")) {//我的
                            mainActivity.goTo(4);
                        } else if (bindType.equals("22")) {//宝贝精品
                            InputActivity(GreatProductActivity.class, null);
                        } else if (bindType.equals("24")) {//推荐大卖家
                            InputActivity(RecommendSellerActivity.class, null);
                        } else if (bindType.equals("11")) {//官方商城
                            InputActivity(OfficialMallActivity.class, null);
                        } else if (bindType.equals("12")) {//积分专场
                            // Types 12, 8, 15, 25 and 13 open the login screen when App holds no
                            // user info. They reach their own target only otherwise.
                            if (App.getInstance().getInfo() != null) {
                                InputActivity(IntegralSpecialActivity.class, null);
                            } else {//跳转到登录页面
                                InputActivity(LoginActivity.class, null);
                            }
                        } else if (bindType.equals("8")) {//积分商品/积分竞价
                            if (App.getInstance().getInfo() != null) {
                                bd.putString("goodsId", bindSource);
                                InputActivity(IntegralDetailActivity.class, bd);
                            } else {
                                InputActivity(LoginActivity.class, null);
                            }

                        } else if (bindType.equals("7")) {//官方商品
                            bd.putString("goodsId", bindSource);
                            InputActivity(OfficialdetailsActivity.class, bd);
                        } else if (bindType.equals("23")) {//个人中心
                            mainActivity.goTo(5);
                        } else if (bindType.equals("26")) {//百但滑头鉴宝页面
                            mainActivity.tabClick(1);
                        } else if (bindType.equals("27")) {//百但滑头山庄页面
                            mainActivity.tabClick(2);
                        } else if (bindType.equals("14")) {//古玩拍卖
                            InputActivity(AntiqueActivity.class, null);
                        } else if (bindType.equals("15")) {//一起搞个事情
                            if (App.getInstance().getInfo() == null) {
                                InputActivity(LoginActivity.class, null);
                            } else {
                                InputActivity(GetTogetherActivity.class, null);
                            }
                        } else if (bindType.equals("10")) {//进入H5
                            // Type 10 passes the entry's content and content id, not bindSource.
                            bd.putString("content", content);
                            bd.putString("adver_id", list.get(position).getContentId());
                            InputActivity(NewWebActivity.class, bd);
                        } else if (bindType.equals("25")) {//猜你喜欢
                            if (App.getInstance().getInfo() == null) {
                                InputActivity(LoginActivity.class, null);
                            } else {
                                Bundle extras = new Bundle();
                                extras.putString("type_name", "推荐更多");
                                InputActivity(RecommendGoodsActivity.class, extras);
                            }
                        } else if (bindType.equals("13")) {//我的秀宝
                            if (App.getInstance().getInfo() == null) {
                                InputActivity(LoginActivity.class, null);
                            } else {
                                InputActivity(PersonalClassifyActivity.class, null);
                            }

                        }
                    }
                });
    }


    //获取会场信息
    private void doSubjectWork(boolean isShow, String subjectId) {
        RequestParams params = new RequestParams();
        // Fetches a subject under tag 1. getResult recognises the reply by its SubjectEntity type
        // rather than the tag, so list replies with tag 1 do not reach the subject branch.
        params.addBodyParameter("subjectId", subjectId);
        NetManager.doNetWork(getActivity(), "app/activity/getSubjectById", SubjectEntity.class, params, this, 1, isShow);
    }

    //获取banner
    private void doWorkBanner(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        // The banner source is always requested with pageId 2.
        params.addBodyParameter("pageId", "2");
        NetManager.doNetWork(getActivity(), "app/tinmoo/getMainTinmooList", MainBannerEntity.class, params, this, tag, isShow);
    }

    //获取数据
    private void doWork(boolean isShow, int tag) {
        // Tag 1 means start over, so the counter returns to page 1.
        if (tag == 1) {
            pageIndex = 1;
        }
        RequestParams params = new RequestParams();
        // Sends the current page and then advances the counter. The first call sends 1 and leaves
        // pageIndex at 2. The next pull-up sends 2 and leaves 3.
        params.addBodyParameter("pageIndex", "" + pageIndex++);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(getActivity(), "app/fastreport/getFastreportList", DiscoverLeftEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 marks success. The branches below are tested one after another, not
        // exclusively.
        if (entity.getStatus() == 0) {

            if (entity instanceof SubjectEntity) {

                SubjectListInfo data = ((SubjectEntity) entity).getData();
                String activityType = data.getActivityType();
                Bundle bd = new Bundle();
                // The whole subject travels as a Serializable under the key item. An activityType
                // other than 1, 2 or 3 opens nothing.
                bd.putSerializable("item", data);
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
            if (entity instanceof DiscoverLeftEntity) {
                getEntity(entity);
            }
            if (entity instanceof MainBannerEntity) {//首页图片
                List<MainBannerEntity.DataEntity> list_tinmoo = ((MainBannerEntity) entity).getData();
                // Every banner reply rebuilds the banner pages, so a pull-down refresh replaces
                // them.
                setBanner(banner3, list_tinmoo);
            }
            if (entity.getTag() == 111) {
                // The cast relies on tag 111 being sent only by getActivityDetail.
                ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) entity;
                if (activityDetailEntity != null && activityDetailEntity.getData() != null) {
                    Bundle bd = new Bundle();
                    bd.putString("activityId", activityDetailEntity.getData().getActivityId());
                    bd.putBoolean("isDetail", true);
                    InputActivity(MovableActivity.class, bd);
                }
            }
        } else {
            // A refused request still ends the pull, and a failed next page is asked for again.
            pull_listview.onRefreshComplete();
            // Only tag 2 rolls the counter back. After a failed request for page 3, pageIndex
            // drops from 4 to 3, so the next pull-up asks for page 3 again.
            if (entity.getTag() == 2) {
                pageIndex--;
            }
        }
    }

    private void getEntity(BaseEntity entity) {
        DiscoverFgInfo data = ((DiscoverLeftEntity) entity).getData();
        List<FastreportListInfo> dataList = data.getDataList();
        // A tag 1 reply starts a new list and drops the older pages. Any other tag appends to the
        // existing list.
        if (entity.getTag() == 1) {
            lists = new ArrayList<>();
        }
        lists.addAll(dataList);
        // The adapter receives the same list object, and then the pull indicator is released.
        adapter.UpDate(lists);
        setRefreshComplete(pull_listview, true);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads the banner and page 1. Only the banner request shows the loading
        // indicator.
        doWorkBanner(true, 1);
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up passes tag 2 so the next page is appended; before any list arrived it loads the
        // first page instead.
        doWork(false, lists == null ? 1 : 2);
    }
}
