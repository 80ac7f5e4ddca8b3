/*
 * Builds a pull-to-refresh screen with a banner carousel, a horizontal strip of recommended shows
 * and a grid of shows, all filled from network responses. initData and a pull-down each send three
 * requests: banner with tag 5, the first list page with tag 1, and recommendations with tag 2.
 * requestSuccess sorts the responses by tag: tag 1 replaces the grid list and tag 3, sent on
 * pull-up, appends to it. pageIndex is shared between those two paths and is reset by each list
 * response. Some banner clicks send a further request, and the screen opens only when its response
 * arrives.
 */
package com.garteno.wenwanstyle.fragment.showtreasure;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garteno.wenwanstyle.activity.showtreasure.MoreJingpinActivity;
import com.garteno.wenwanstyle.activity.showtreasure.RenQiBangActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShengWangBangActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.adapter.LocalImageHolderView;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.MainBannerEntity;
import com.garteno.wenwanstyle.entity.home.ActivityDetailEntity;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.entity.showtreasure.JingPinShowEntity;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreaList;
import com.garteno.wenwanstyle.entity.showtreasure.ShowTreasureEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class TreasureHot extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.pull_scrollView)
    private PullToRefreshScrollView pull_scrollView;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;
    @ViewInject(R.id.convenientBanner1)
    private ConvenientBanner banner;
    @ViewInject(R.id.recommendList)
    private LinearLayout recommendList;

    /**
     * Next page number to request. It is reset to 1 for a tag 1 request, and after any list
     * response it becomes the server's current page plus one, so a reply with currentPage 2 makes
     * the next pull-up ask for page 3.
     */
    int pageIndex = 1;

    /**
     * Recommended shows for the horizontal strip; each tag 2 response replaces the whole list.
     */
    private List<ShowTreaList> jingpinList;
    /**
     * Grid items: a tag 1 response replaces this list and a tag 3 response appends to it, so it
     * holds every page loaded since the last refresh.
     */
    private List<ShowTreaList> remenList;

    /**
     * Host activity, used by banner clicks to switch main pages and tabs with goTo and tabClick.
     */
    private MainActivity mainActivity;

    /**
     * Banner entries from the last tag 5 response; click positions index into this same list.
     */
    private List<MainBannerEntity.DataEntity> bannerList;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_show_hot, container, false);
    }

    @Override
    public void initView(View v) {
        // Banner height keeps a 320:190 ratio to screen width. Multiplying before dividing keeps
        // precision: a 1080 px wide screen gives 1080*190/320 = 641 after integer division.
        int measureHeight = ScreenUtils.getScreenWidth() * 190 / 320;

        // BOTH mode enables both callbacks: pull-down refreshes and pull-up loads the next page.
        pull_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pull_scrollView.setOnRefreshListener(this);
        banner.getLayoutParams().height = measureHeight;
    }

    @Override
    public void initData() {
        // The cast assumes the fragment is hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
        // The lists are created before any request goes out, so a tag 3 append always has a list
        // to add to.
        bannerList = new ArrayList<MainBannerEntity.DataEntity>();
        jingpinList = new ArrayList<>();
        remenList = new ArrayList<>();
        // Initial load shows the progress dialog; the pull-down refresh repeats these calls, and
        // only the list and recommendation requests there run without it.
        getBanner("3");
        getShowList("0", 1, true);
        getJingPinShow(2, true);

    }

    /**
     * 获取专题详情
     *
     * @param isDialog   是否显示提示框
     */
    private void doSubjectWork(boolean isDialog, String subjectId) {
        // Sent with tag 66, but requestSuccess picks up the reply by its SubjectEntity type rather
        // than by tag, and opens a subject screen from it.
        RequestParams params = new RequestParams();
        params.addBodyParameter("subjectId", subjectId);
        NetManager.doNetWork(getActivity(), "app/activity/getSubjectById", SubjectEntity.class, params, this, 66, isDialog);
    }

    /**
     * 设置广告
     *
     * @param convenientBanner
     */
    public void setBanner(ConvenientBanner convenientBanner, final List<MainBannerEntity.DataEntity> list) {
        // Each holder receives the whole list, and the click listener indexes that same list by
        // the clicked page position.
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView(list, getActivity());
                    }
                }, list)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                String bindType = list.get(i).getBindType();
                String bindSource = list.get(i).getBindSource();
                String title = list.get(i).getTitle();
                String content = list.get(i).getContent();
                Bundle bd = new Bundle();
                Log.d("ShowTreasureFragment", bindType);
                // Dispatch on bindType: several types open a detail screen keyed by bindSource; 2
                // and 3 only send a request whose response opens the screen; 16, 17, 20, 21 and 23
                // switch main pages; 26 and 27 switch tabs. A bindType matching no branch does
                // nothing.
                if (bindType.equals("1")) {
                    bd.putString("goodsId", bindSource);
                    InputActivity(UnOfficialdetailsActivity.class, bd);
                } else if (bindType.equals("2")) {
                    // Nothing opens here; the subject screen is chosen in requestSuccess once the
                    // SubjectEntity arrives.
                    doSubjectWork(true, bindSource);
                } else if (bindType.equals("3")) {
                    // Tag 111 request; its response opens MovableActivity.
                    getActivityDetail(true, bindSource);
                } else if (bindType.equals("4")) {
                    bd.putString("show_id", bindSource);
                    InputActivity(ShowDetailActivity.class, bd);
                } else if (bindType.equals("5")) {
                    bd.putString("fastReportId", bindSource);
                    bd.putBoolean("isDetail", true);
                    InputActivity(TogetherDetailActivity.class, bd);
                } else if (bindType.equals("6")) {
                    bd.putString("loadUrl", bindSource);
                    bd.putString("title_name", title);
                    InputActivity(SystemMessageWebActivity.class, bd);
                } else if (bindType.equals("9")) {
                    bd.putString("show_id", bindSource);
                    InputActivity(JingPinShowDetailActivity.class, bd);
                } else if (bindType.equals("19")) {
                    // Types 19 and 18 open the same ranking screen and differ only in the title
                    // and the rankListType value passed.
                    bd.putString("title", "捡漏榜");
                    bd.putString("rankListType", "2");
                    InputActivity(WealthOrFindRestListActivity.class, bd);
                } else if (bindType.equals("18")) {
                    bd.putString("title", "财富榜");
                    bd.putString("rankListType", "1");
                    InputActivity(WealthOrFindRestListActivity.class, bd);
                } else if (bindType.equals("17")) {
                    mainActivity.goTo(2);
                } else if (bindType.equals("16")) {
                    mainActivity.goTo(1);
                } else if (bindType.equals("20")) {
                    mainActivity.goTo(3);
                } else if (bindType.equals("21")) {
                    mainActivity.goTo(4);
                } else if (bindType.equals("22")) {
                    InputActivity(GreatProductActivity.class, null);
                } else if (bindType.equals("24")) {
                    InputActivity(RecommendSellerActivity.class, null);
                } else if (bindType.equals("11")) {
                    InputActivity(OfficialMallActivity.class, null);
                } else if (bindType.equals("12")) {
                    // Types 12, 8, 15, 25 and 13 need a logged-in user, meaning App info is
                    // non-null; otherwise the login screen opens instead.
                    if (App.getInstance().getInfo() != null) {
                        InputActivity(IntegralSpecialActivity.class, null);
                    } else {
                        InputActivity(LoginActivity.class, null);
                    }
                } else if (bindType.equals("8")) {
                    if (App.getInstance().getInfo() != null) {
                        bd.putString("goodsId", bindSource);
                        InputActivity(IntegralDetailActivity.class, bd);
                    } else {
                        InputActivity(LoginActivity.class, null);
                    }
                } else if (bindType.equals("7")) {
                    bd.putString("goodsId", bindSource);
                    InputActivity(OfficialdetailsActivity.class, bd);
                } else if (bindType.equals("23")) {
                    mainActivity.goTo(5);
                } else if (bindType.equals("26")) {
                    mainActivity.tabClick(1);
                } else if (bindType.equals("27")) {
                    mainActivity.tabClick(2);
                } else if (bindType.equals("14")) {
                    InputActivity(AntiqueActivity.class, null);
                } else if (bindType.equals("15")) {
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        InputActivity(GetTogetherActivity.class, null);
                    }
                } else if (bindType.equals("10")) {
                    // Type 10 passes the entry's content and contentId rather than bindSource.
                    bd.putString("content", content);
                    bd.putString("adver_id", list.get(i).getContentId());
                    InputActivity(NewWebActivity.class, bd);
                } else if (bindType.equals("25")) {
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putString("type_name", "推荐更多");
                        InputActivity(RecommendGoodsActivity.class, extras);
                    }
                } else if (bindType.equals("13")) {
                    if (App.getInstance().getInfo() == null) {
                        InputActivity(LoginActivity.class, null);
                    } else {
                        InputActivity(PersonalClassifyActivity.class, null);
                    }
                }
            }
        });
    }

    /**
     * Requests activity details with tag 111; requestSuccess opens the activity screen with the
     * activityId taken from the response, not the one sent.
     */
    private void getActivityDetail(boolean isDialog, String activityId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("activityId", activityId);
        NetManager.doNetWork(getActivity(), "app/activity/getActivityDetail", ActivityDetailEntity.class, params, this, 111, isDialog);
    }

    /**
     * Clears and rebuilds the recommendation strip: at most 10 tiles, then a "more" view 30dp wide
     * and as tall as the strip that opens MoreJingpinActivity. With 15 items it shows 10 tiles and
     * the more view; with 4 it shows 4 tiles; with an empty list it shows only the more view.
     */
    public void addRecommend(final List<ShowTreaList> list) {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(),30), LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        recommendList.removeAllViews();
        View moreText = inflater.inflate(R.layout.item_more_more,null,false);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputActivity(MoreJingpinActivity.class, null);
            }
        });
        // The two branches differ only in their loop bound, which is 10 here and list.size() in
        // the other, so at most ten tiles are built.
        if (list.size() > 10) {
            for (int i = 0; i <10; i++) {
                View view = inflater.inflate(R.layout.item_recommend_show, null, false);
                ImageView iv_back_image = (ImageView) view.findViewById(R.id.iv_back_image);
                ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
                getImageLoader().displayImage(list.get(i).getPageUrl(), iv_back_image, ImageLoaderOptionUtil.getDefault300());
                // resType 0 hides the play icon and 1 shows it; any other value leaves the
                // layout's default visibility.
                switch (list.get(i).getResType()) {
                    case 0:
                        img_play.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_play.setVisibility(View.VISIBLE);
                        break;
                }
                ScreenUtils.dp2px(144);
                ScreenUtils.dp2px(80);
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // A 5dp right margin spaces the tiles horizontally.
                lllp.setMargins(0, 0, Utils.dip2px(getActivity(), 5), 0);
                // The copy exists because the anonymous listener can capture only an effectively
                // final value; each tile then opens the detail for its own show.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Concatenating with an empty string turns the show id into the String the
                        // detail screen reads.
                        bundle.putString("show_id", list.get(finalI).getShowId() + "");
                        InputActivity(JingPinShowDetailActivity.class, bundle);
                    }
                });
                recommendList.addView(view, lllp);
            }
            recommendList.addView(moreText,textParams);
        } else {
            // The same tile construction as above, run over the whole list.
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.item_recommend_show, null, false);
                ImageView iv_back_image = (ImageView) view.findViewById(R.id.iv_back_image);
                ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
                getImageLoader().displayImage(list.get(i).getPageUrl(), iv_back_image, ImageLoaderOptionUtil.getDefault300());
                switch (list.get(i).getResType()) {
                    case 0:
                        img_play.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_play.setVisibility(View.VISIBLE);
                        break;
                }
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lllp.setMargins(0, 0, Utils.dip2px(getActivity(), 5), 0);
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("show_id", list.get(finalI).getShowId() + "");
                        InputActivity(JingPinShowDetailActivity.class, bundle);
                    }
                });
                recommendList.addView(view, lllp);
            }
            recommendList.addView(moreText,textParams);
        }
    }

    /**
     * Tag 1 means a refresh and resets pageIndex to 1; tag 3 sends the current pageIndex to fetch
     * the next page. The tag returns with the response and decides whether the grid is replaced or
     * appended.
     */
    private void getShowList(String type, int tag, boolean isDialog) {
        if (tag == 1)
            pageIndex = 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(getActivity(), "app/show/showList", ShowTreasureEntity.class, params, this, tag, isDialog);
    }

    /**
     * The request has no parameters; callers pass tag 2 so requestSuccess treats the reply as the
     * recommendation list.
     */
    private void getJingPinShow(int tag, boolean isDialog) {
        String url = "app/show/jpShowRecommend";
        RequestParams params = new RequestParams();
        NetManager.doNetWork(getActivity(), url, JingPinShowEntity.class, params, this, tag, isDialog);
    }


    /**
     * Asks for up to 5 banner entries. The tag is fixed at 5 and the dialog is always shown,
     * including during a pull-down refresh.
     */
    private void getBanner(String pageId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageId", pageId);
        params.addBodyParameter("rows", "5");
        NetManager.doNetWork(getActivity(), "app/tinmoo/getMainTinmooList", MainBannerEntity.class, params, this, 5, true);
    }

    /**
     * Clears the grid and re-inflates every item from the full list, so after an append all loaded
     * pages are rebuilt. px is 20dp and width is the screen width minus that; if 20dp is 60 px on
     * a 1080 px screen, width is 1020 and each square cell is 510.
     */
    private void addItem(List<ShowTreaList> list) {
        gridlayout.removeAllViews();
        int px = Utils.dip2px(getActivity(), 20);
        int width = ScreenUtils.getScreenWidth() - px;
        for (int i = 0; i < list.size(); i++) {
            ShowTreaList treasure = list.get(i);
            CreateItemView createItemView = new CreateItemView(px, width, treasure).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridlayout.addView(view, gllp);
        }
    }

    /**
     * Bound through the xUtils click annotation; it delegates to renQIClick, which can also be
     * called directly.
     */
    @OnClick(R.id.btn_guide)
    public void renqiClick(View view) {
        renQIClick();
    }

    public void renQIClick() {
        InputActivity(RenQiBangActivity.class, null);
    }

    public void shengWangClick() {
        InputActivity(ShengWangBangActivity.class, null);
    }

    /**
     * Annotation-bound click handler that delegates to shengWangClick.
     */
    @OnClick(R.id.btn_sdk)
    public void shengwangClick(View view) {
        shengWangClick();
    }


    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Runs for every response, including banner and subject replies, so the refresh indicator
        // stops as soon as the first reply arrives.
        pull_scrollView.onRefreshComplete();
        // The page index is updated even when the returned list is null; for example, currentPage
        // 1 makes pageIndex 2.
        if (entity.getTag() == 1) {
            List<ShowTreaList> newList = ((ShowTreasureEntity) entity).getData().getDataList();
            if (newList != null) {
                remenList = newList;
                addItem(remenList);
            }
            pageIndex = ((ShowTreasureEntity) entity).getData().getCurrentPage();
            pageIndex++;
        }
        // Matched by type rather than tag. activityType "1", "2" and "3" pick session, store or
        // special screens, and any other value opens nothing.
        if (entity instanceof SubjectEntity) {
            SubjectListInfo data = ((SubjectEntity) entity).getData();
            String activityType = data.getActivityType();
            Bundle bd = new Bundle();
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
        // The recommendation reply replaces the strip only when it carries a list.
        if (entity.getTag() == 2) {
            List<ShowTreaList> newList = ((JingPinShowEntity) entity).getData();
            if (newList != null) {
                jingpinList = newList;
                addRecommend(jingpinList);
            }
        }

        // Tag 3 appends the next page and then rebuilds the whole grid from the combined list.
        if (entity.getTag() == 3) {
            List<ShowTreaList> newList = ((ShowTreasureEntity) entity).getData().getDataList();
            if (newList != null) {
                remenList.addAll(newList);
                addItem(remenList);
            }
            pageIndex = ((ShowTreasureEntity) entity).getData().getCurrentPage();
            pageIndex++;
        }
        // Replaces the banner data and resets the carousel pages with it.
        if (entity.getTag() == 5) {
            bannerList = ((MainBannerEntity) entity).getData();
            setBanner(banner, bannerList);
        }
        if (entity.getTag() == 111) {
            ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) entity;
            // The screen opens only if the reply carries data.
            if (activityDetailEntity != null && activityDetailEntity.getData() != null) {
                Bundle bd = new Bundle();
                bd.putString("activityId", activityDetailEntity.getData().getActivityId());
                bd.putBoolean("isDetail", true);
                InputActivity(MovableActivity.class, bd);
            }
        }


    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Failures also stop the indicator, so a failed request does not leave the pull gesture
        // spinning.
        pull_scrollView.onRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getBanner("3");
        getShowList("0", 1, false);
        getJingPinShow(2, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getShowList("0", 3, false);

    }

    /**
     * 构建单个秀宝条目视图及其网格布局参数
     */
    public class CreateItemView {
        /**
         * gllp and view stay null until invoke runs; px gives the cell margins and width the
         * available row width.
         */
        private GridLayout.LayoutParams gllp;
        private View view;
        private int px;
        private int width;
        ShowTreaList treasure;

        /**
         * Only stores its inputs; invoke must be called before getView or getGllp return anything.
         */
        public CreateItemView(int px, int width, ShowTreaList treasure) {
            this.px = px;
            this.width = width;
            this.treasure = treasure;
        }

        public View getView() {
            return view;
        }

        public GridLayout.LayoutParams getGllp() {
            return gllp;
        }

        /**
         * Inflates one grid cell, fills it from treasure and builds its layout params, returning
         * this so the caller can chain the getters.
         */
        public CreateItemView invoke() {
            view = View.inflate(getActivity(), R.layout.item_show_treasure, null);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            TextView tv_show_title = (TextView) view.findViewById(R.id.tv_show_title);
            TextView tv_play_times = (TextView) view.findViewById(R.id.tv_play_times);
            TextView tv_like_times = (TextView) view.findViewById(R.id.tv_like_times);
            ImageView iv_back_image = (ImageView) view.findViewById(R.id.iv_back_image);
            ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
            tv_show_title.setText(treasure.getName());
            tv_play_times.setText(treasure.getClickNumber() + "次播放");
            // Counts above 1000 show "1000+"; exactly 1000 still shows "1000".
            if (treasure.getShowCount() > 1000) {
                tv_like_times.setText("1000+");
            } else {
                tv_like_times.setText(treasure.getShowCount() + "");
            }
            // resType 0 hides the play icon and makes the play count invisible, so it keeps its
            // space; 1 shows the icon.
            switch (treasure.getResType()) {
                case 0:
                    img_play.setVisibility(View.GONE);
                    tv_play_times.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    img_play.setVisibility(View.VISIBLE);
                    break;
            }
            // Grid cells load the smaller page image, while the strip above loads the full one.
            getImageLoader().displayImage(treasure.getPageUrlMin(), iv_back_image, ImageLoaderOptionUtil.getDefault300());
            // The cell is square at half the usable width, and the title matches that width; with
            // width 1020 each side is 510.
            rl_content.getLayoutParams().width = width / 2;
            tv_show_title.getLayoutParams().width = width / 2;
            rl_content.getLayoutParams().height = width / 2;
            gllp = new GridLayout.LayoutParams();
            // Left and bottom margins of px/3 separate the cells; 60 px gives 20.
            gllp.setMargins(px / 3, 0, 0, px / 3);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("show_id", treasure.getShowId() + "");
                    InputActivity(ShowDetailActivity.class, bundle);
                }
            });
            return this;
        }
    }
}
