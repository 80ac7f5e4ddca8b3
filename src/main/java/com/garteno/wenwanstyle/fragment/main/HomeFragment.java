/*
 * Runs the home screen: search and message entries, the banner, the channel entries and the
 * recommendation strip. initData starts the banner request and, if the user is logged in, the
 * recommendation request. Every response comes back through requestSuccess, which branches on the
 * entity tag. bannerClick and the cooperation entry sometimes only start a request, so their
 * navigation happens later in requestSuccess. Entries that need login go through isLogin, which
 * opens the login screen instead.
 */
package com.garteno.wenwanstyle.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.NewWebActivity;
import com.garteno.wenwanstyle.activity.RecommendGoodsActivity;
import com.garteno.wenwanstyle.activity.SearchActivity;
import com.garteno.wenwanstyle.activity.ShoppingCartActivity;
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
import com.garteno.wenwanstyle.activity.msgcenter.MessageCenterActivity;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageWebActivity;
import com.garteno.wenwanstyle.activity.official.IntegralDetailActivity;
import com.garteno.wenwanstyle.activity.official.IntegralSpecialActivity;
import com.garteno.wenwanstyle.activity.official.OfficialMallActivity;
import com.garteno.wenwanstyle.activity.recommall.RecommendSellerActivity;
import com.garteno.wenwanstyle.activity.recommall.TuiJianHezuoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.JingPinShowDetailActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.adapter.LocalImageHolderView;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.MainBannerEntity;
import com.garteno.wenwanstyle.entity.OpenShopEntity;
import com.garteno.wenwanstyle.entity.OpenShopInfo;
import com.garteno.wenwanstyle.entity.classify.GoodsEntity;
import com.garteno.wenwanstyle.entity.classify.GoodsInfo;
import com.garteno.wenwanstyle.entity.home.SubjectEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 首页：搜索与消息入口、广告图、各频道入口，登录后显示为你推荐的商品。
 * 请求的 tag：5 广告图，66 专题详情，2 推荐商品，3 是否开通店铺
 */
public class HomeFragment extends BaseFragment {

    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner banner;
    @ViewInject(R.id.home_message_center)
    private TextView home_message_center;
    @ViewInject(R.id.ll_recommend)
    private LinearLayout ll_recommend;
    @ViewInject(R.id.recommendList)
    private LinearLayout recommendList;

    /**
     * Set in initData; the goTo and tabClick banner cases need it set first.
     */
    private MainActivity mainActivity;
    /**
     * 消息入口上的小红点，第一次要显示时才建
     */
    private BadgeView badgeView;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_home, container, false);
    }

    /**
     * The banner height follows the screen width: a 1080 px screen gives 1080 × 190 / 320 = 641 px
     * with integer division.
     */
    @Override
    public void initView(View v) {
        // 广告图宽高比 320:190，与其他页面相同
        banner.getLayoutParams().height = ScreenUtils.getScreenWidth() * 190 / 320;
    }

    @Override
    public void initData() {
        // The cast assumes this fragment is always hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
        getBanner("1");
        loadRecommend();
    }

    /**
     * 登录后（MainActivity 收到 "login"）加载为你推荐；没有登录时什么也不做
     */
    public void loadRecommend() {
        // When logged out no request is sent and the recommendation area is left unchanged.
        if (App.getInstance().getInfo() != null) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
            params.addBodyParameter("pageIndex", "1");
            params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
            // Tag 2 routes the response to addRecommend inside requestSuccess.
            NetManager.doNetWork(getActivity(), "app/goods/getCustomtypeGoodsList", GoodsEntity.class, params, this, 2, false);
        }
    }

    /**
     * 退出登录后去掉为你推荐
     */
    public void removeRecommend() {
        // Clears the item views and hides the whole section, so a later loadRecommend rebuilds it
        // from scratch.
        recommendList.removeAllViews();
        ll_recommend.setVisibility(View.GONE);
    }

    public TextView getHome_message_center() {
        return home_message_center;
    }

    /**
     * 有新的群聊消息时在消息入口上显示小红点，进入消息中心时去掉
     */
    public void setMessageBadge(boolean show) {
        // Hiding before any badge exists returns early, so no BadgeView is created just to be
        // hidden.
        if (badgeView == null) {
            if (!show) {
                return;
            }
            badgeView = new BadgeView(getActivity());
            badgeView.setTargetView(home_message_center);
            badgeView.setDot(3);
        }
        badgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getBanner(String pageId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageId", pageId);
        params.addBodyParameter("rows", "5");
        NetManager.doNetWork(getActivity(), "app/tinmoo/getMainTinmooList", MainBannerEntity.class, params, this, 5, true);
    }

    private void doSubjectWork(String subjectId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("subjectId", subjectId);
        NetManager.doNetWork(getActivity(), "app/activity/getSubjectById", SubjectEntity.class, params, this, 66, true);
    }

    /**
     * 查询是否开通商铺，结果决定推荐合作页显示的内容
     */
    private void queryOpenShopInfo() {
        RequestParams params = new RequestParams();
        // Only reached through tuiJianHezuoClick after isLogin, so getInfo is not null here.
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(getActivity(), "app/store/selectOpenStoreInfo.do", OpenShopEntity.class, params, this, 3, true);
    }

    /**
     * 需要登录的入口：没有登录时先去登录
     */
    private boolean isLogin() {
        if (App.getInstance().getInfo() == null) {
            // The caller gets false and skips its action, so the user must tap the entry again
            // after logging in.
            InputActivity(LoginActivity.class, null);
            return false;
        }
        return true;
    }

    @OnClick(R.id.ll_search)
    public void searchClick(View view) {
        InputActivity(SearchActivity.class, null);
    }

    @OnClick(R.id.home_message_center)
    public void messageClick(View view) {
        if (isLogin()) {
            // The badge is cleared before the message center opens.
            setMessageBadge(false);
            InputActivity(MessageCenterActivity.class, null);
        }
    }

    @OnClick(R.id.tv_official_mall)
    public void officialMallClick(View view) {
        InputActivity(OfficialMallActivity.class, null);
    }

    @OnClick(R.id.tv_great_product)
    public void greatProductClick(View view) {
        InputActivity(GreatProductActivity.class, null);
    }

    @OnClick(R.id.tv_recommend_seller)
    public void recommendSellerClick(View view) {
        InputActivity(RecommendSellerActivity.class, null);
    }

    @OnClick(R.id.tv_tuijian_hezuo)
    public void tuiJianHezuoClick(View view) {
        if (isLogin()) {
            // Nothing opens yet; the cooperation page starts when the tag 3 response arrives in
            // requestSuccess.
            queryOpenShopInfo();
        }
    }

    @OnClick(R.id.tv_wealth_list)
    public void wealthClick(View view) {
        // Banner cases 18 and 19 reuse openRankList with these same title and type pairs.
        openRankList("财富榜", "1");
    }

    @OnClick(R.id.tv_find_rest_list)
    public void findRestClick(View view) {
        openRankList("捡漏榜", "2");
    }

    private void openRankList(String title, String rankListType) {
        Bundle bd = new Bundle();
        bd.putString("title", title);
        bd.putString("rankListType", rankListType);
        InputActivity(WealthOrFindRestListActivity.class, bd);
    }

    @OnClick(R.id.tv_personal_classify)
    public void personalClassifyClick(View view) {
        if (isLogin()) {
            InputActivity(PersonalClassifyActivity.class, null);
        }
    }

    @OnClick(R.id.tv_shopping_cart)
    public void shoppingCartClick(View view) {
        if (isLogin()) {
            InputActivity(ShoppingCartActivity.class, null);
        }
    }

    @OnClick(R.id.tv_recommend_more)
    public void recommendMoreClick(View view) {
        if (isLogin()) {
            Bundle extras = new Bundle();
            extras.putString("type_name", "推荐更多");
            InputActivity(RecommendGoodsActivity.class, extras);
        }
    }

    /**
     * 设置广告，点击按 bindType 打开对应页面（与其他页面的广告相同）
     */
    public void setBanner(final List<MainBannerEntity.DataEntity> list) {
        // The holder and the click listener share the same final list, so the clicked page index i
        // matches list.get(i).
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView(list, getActivity());
            }
        }, list)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        bannerClick(list.get(i));
                    }
                });
    }

    private void bannerClick(MainBannerEntity.DataEntity item) {
        String bindSource = item.getBindSource();
        Bundle bd = new Bundle();
        // bindType is compared as a string, and any value not listed does nothing. bindSource
        // holds an id or a URL depending on the case.
        switch (item.getBindType()) {
            case "1"://单品
                bd.putString("goodsId", bindSource);
                InputActivity(UnOfficialdetailsActivity.class, bd);
                break;
            case "2"://专场，先取专题详情
                // This case is asynchronous: the page opens only when the tag 66 response is
                // handled.
                doSubjectWork(bindSource);
                break;
            case "3"://活动
                bd.putString("activityId", bindSource);
                bd.putBoolean("isDetail", true);
                InputActivity(MovableActivity.class, bd);
                break;
            case "4"://晒宝贝
                bd.putString("show_id", bindSource);
                InputActivity(ShowDetailActivity.class, bd);
                break;
            case "5"://喜闻乐见
                bd.putString("fastReportId", bindSource);
                bd.putBoolean("isDetail", true);
                InputActivity(TogetherDetailActivity.class, bd);
                break;
            case "6"://站内网页
                bd.putString("loadUrl", bindSource);
                bd.putString("title_name", item.getTitle());
                InputActivity(SystemMessageWebActivity.class, bd);
                break;
            case "7"://官方商品
                bd.putString("goodsId", bindSource);
                InputActivity(OfficialdetailsActivity.class, bd);
                break;
            case "8"://积分商品
                // Only the integral goods case, 12 and 15 are checked for login here; the rest
                // open directly or rely on a click handler's own check.
                if (isLogin()) {
                    bd.putString("goodsId", bindSource);
                    InputActivity(IntegralDetailActivity.class, bd);
                }
                break;
            case "9"://精品秀
                bd.putString("show_id", bindSource);
                InputActivity(JingPinShowDetailActivity.class, bd);
                break;
            case "10":
                bd.putString("content", item.getContent());
                bd.putString("adver_id", item.getContentId());
                InputActivity(NewWebActivity.class, bd);
                break;
            case "11"://官方商城
                InputActivity(OfficialMallActivity.class, null);
                break;
            case "12"://积分专区
                if (isLogin()) {
                    InputActivity(IntegralSpecialActivity.class, null);
                }
                break;
            case "13"://个人分类
                // Passing null is fine because personalClassifyClick ignores its view and performs
                // the login check itself.
                personalClassifyClick(null);
                break;
            case "14":
                InputActivity(AntiqueActivity.class, null);
                break;
            case "15":
                if (isLogin()) {
                    InputActivity(GetTogetherActivity.class, null);
                }
                break;
            case "16":
                // Cases 16, 17, 20, 21 and 23 hand an index to mainActivity.goTo, while 26 and 27
                // call mainActivity.tabClick.
                mainActivity.goTo(1);
                break;
            case "17":
                mainActivity.goTo(2);
                break;
            case "18":
                openRankList("财富榜", "1");
                break;
            case "19":
                openRankList("捡漏榜", "2");
                break;
            case "20":
                mainActivity.goTo(3);
                break;
            case "21":
                mainActivity.goTo(4);
                break;
            case "22":
                InputActivity(GreatProductActivity.class, null);
                break;
            case "23":
                mainActivity.goTo(5);
                break;
            case "24":
                InputActivity(RecommendSellerActivity.class, null);
                break;
            case "25":
                // Reuses the click handler, so the login check and the "type_name" extra stay the
                // same as tapping the entry.
                recommendMoreClick(null);
                break;
            case "26":
                mainActivity.tabClick(1);
                break;
            case "27":
                mainActivity.tabClick(2);
                break;
        }
    }

    /**
     * 为你推荐：最多显示 10 件，点开为商品详情
     */
    private void addRecommend(List<GoodsInfo> list) {
        recommendList.removeAllViews();
        // An empty result hides the section while still clearing the old items.
        ll_recommend.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        int width = Utils.dip2px(getActivity(), 120);
        // The request may return a whole page, but at most 10 views are built; 15 results give 10
        // items.
        for (int i = 0; i < list.size() && i < 10; i++) {
            // The item is final so each click listener opens the goods of its own iteration.
            final GoodsInfo item = list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.shop_item, recommendList, false);
            // The original price view is hidden, so only the final price is shown.
            view.findViewById(R.id.shop_item_oripri).setVisibility(View.GONE);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;
            getImageLoader().displayImage(item.getCover(), imageView, ImageLoaderOptionUtil.getDefault300());
            ((TextView) view.findViewById(R.id.goodsname)).setText(item.getGoodsName());
            ((TextView) view.findViewById(R.id.shop_item_price)).setText("¥" + item.getGoodsFinalPrince());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putString("goodsId", item.getGoodsId());
                    InputActivity(UnOfficialdetailsActivity.class, bd);
                }
            });
            recommendList.addView(view);
        }
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        // Each tag is tested with its own if, and any tag not listed is ignored after super
        // handles it.
        super.requestSuccess(entity);
        if (entity.getTag() == 5) {
            setBanner(((MainBannerEntity) entity).getData());
        }
        if (entity.getTag() == 2) {
            // 期间退出了登录则不再显示
            if (App.getInstance().getInfo() != null) {
                addRecommend(((GoodsEntity) entity).getData().getDataList());
            }
        }
        if (entity.getTag() == 3) {
            OpenShopInfo info = ((OpenShopEntity) entity).getData();
            // message is overwritten with authTypeName before the info goes to
            // TuiJianHezuoActivity.
            info.setMessage(info.getAuthTypeName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            InputActivity(TuiJianHezuoActivity.class, bundle);
        }
        if (entity.getTag() == 66) {
            SubjectListInfo data = ((SubjectEntity) entity).getData();
            Bundle bd = new Bundle();
            bd.putSerializable("item", data);
            // An activity type other than "1", "2" or "3" opens nothing.
            switch (data.getActivityType()) {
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
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // A failure of any tag shows the server's message as a toast.
        showToast(entity.getMsg());
    }
}
