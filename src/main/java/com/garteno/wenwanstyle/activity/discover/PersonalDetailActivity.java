/*
 * Shows another user's profile, with follow and chat buttons and a paged grid of that user's shows
 * inside a pull-to-refresh scroll view. onCreate takes the logged-in user id and watchUserId, then
 * initData asks for the profile (tag 1) and the first page of shows (tag 3). getResult fills the
 * header from the profile, reloads the profile after a follow toggle, replaces the list on tag 3
 * and appends to it on tag 4, and redraws the grid each time. Pulling down reloads both; pulling
 * up asks for the next page while pageIndex is below pageCount.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Constant;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.showtreasure.ShowDetailActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.entity.discover.right.MineShowEntity;
import com.garteno.wenwanstyle.entity.discover.right.MineShowInfo;
import com.garteno.wenwanstyle.entity.discover.right.MineshowList;
import com.garteno.wenwanstyle.entity.discover.right.PersonalDetaiInfo;
import com.garteno.wenwanstyle.entity.discover.right.PersonalDetailEntity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.HuanXinBean;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private static final String TAG = "PersonalDetailActivity";
    @ViewInject(R.id.bt_send_message)
    private Button bt_send_message;


    @ViewInject(R.id.scrollview)
    private PullToRefreshScrollView scrollview;

    @ViewInject(R.id.tv_watchCount)
    private TextView tv_watchcount;


    @ViewInject(R.id.tv_myShowCount)
    private TextView tv_myShowCount;

    @ViewInject(R.id.tv_levelname)
    private TextView tv_levelname;
    @ViewInject(R.id.bt_attention)
    private Button bt_attention;

    @ViewInject(R.id.tv_level)
    private TextView tv_level;


    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;

    @ViewInject(R.id.cc_headview)
    private CircleImageView cc_headview;

    private String watchUserId;


    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;

    /**
     * pageIndex starts at 1. pageCount comes from the latest show-list reply and is 0 before any
     * reply, so an early pull-up reports no more data.
     */
    private int pageIndex = 1, pageCount;

    private String userid = "";
    /**
     * All shows loaded so far; initView redraws the grid from it.
     */
    private List<MineshowList> list;
    private BaseCommonAdapter<MineshowList> adapter;
    private PersonalDetaiInfo data;
    /**
     * Set from the profile reply and passed to the chat screen as the peer's avatar.
     */
    String watchUserHeadUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTopBar();
        contentView(R.layout.ac_personaldetail);
        // Expects a logged-in user, since getInfo() is used without a null check.
        userid = App.getInstance().getInfo().getUserid();
        watchUserId = getIntent().getStringExtra("watchUserId");
        initData();

    }


    public void initData() {
        scrollview.setOnRefreshListener(this);
        // BOTH turns on pull-down refresh and pull-up paging.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<>();
        doWork_personal(true, watchUserId);
        doWork2(true, 3);
    }

    @OnClick(R.id.bt_send_message)
    public void sendMessageOnClik(View v) {
        if (data == null) {
            return;
        }
        // Chat opens only when isFriend is "1", which the toast describes as following each other;
        // it starts a single chat carrying the peer's id, nickname and avatar.
        if(data.getIsFriend().equals("1")){
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            HuanXinBean huanXinBean = new HuanXinBean();
            huanXinBean.setChatType(Constant.CHATTYPE_SINGLE);
            huanXinBean.setUserId(watchUserId);
            huanXinBean.setHeadImagePath(watchUserHeadUrl);
            huanXinBean.setIsBehalfStore("0");
            huanXinBean.setUserNick(data.getNickName());
            huanXinBean.setMyUserid(App.getInstance().getInfo().getUserid());
            bd.putSerializable("huanxin_bean", huanXinBean);
            InputActivity(ChatActivity.class, bd);
        }else {
            showToast("未互相关注，不能聊天！");
        }
    }

    @OnClick(R.id.btnBack)
    private void back(View view){
        finish();
    }

    public void initView() {


        // Every item is added again after the clear, so appending a page rebuilds the whole grid.
        gridlayout.removeAllViews();

        // 间隔
        int px = Utils.dip2px(this, 20);
        // 内容总宽度
        int width = (ScreenUtils.getScreenWidth() - px) ;
        // For example, if 20dp is 60px on a 1080px-wide screen, width is 1020, each cell is 510
        // square, and the left and bottom margins are 20.
        for (int i = 0; i < list.size(); i++) {
            MineshowList treasure = list.get(i);
            CreateItemView createItemView = new CreateItemView(px, width, treasure).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridlayout.addView(view, gllp);


        }
    }

    @OnClick(R.id.bt_attention)
    public void onClikAttention(View v) {
        // The follow toggle is refused when the profile shown is the viewer's own.
        if (!watchUserId.equals(userid))
            doWork(true);
        else
            showToast("不可以关注自己哦");
    }

    /**
     * Profile request (tag 1): the viewer is sent as userId and the viewed user as watchUserId,
     * both taken from fields.
     */
    private void doWork_personal(boolean isShow, String userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userid);
        params.addBodyParameter("watchUserId", watchUserId);
        NetManager.doNetWork(this, "app/watchlist/getPersonInfo", PersonalDetailEntity.class,
                params, this, 1, isShow);
    }

    /**
     * Follow toggle (tag 2): the viewer is the watcher and the viewed user the one watched.
     * getResult answers the StringEntity reply by reloading the profile, which updates the button.
     */
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("watchUserId", userid);
        params.addBodyParameter("bewatchUserId", watchUserId);
        NetManager.doNetWork(this, "app/watchlist/addOrCanelWatch", StringEntity.class, params, this, 2, isShow);
    }

    private void doWork2(boolean isShow, int tag) {

        // Tag 3 always restarts from page 1; tag 4 uses the pageIndex that onPullUpToRefresh has
        // already raised.
        if (tag == 3)
            pageIndex = 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", watchUserId);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/mine/mineShowsList.do", MineShowEntity.class,
                params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Ends the refresh spinner on every reply, including profile and follow replies.
        scrollview.onRefreshComplete();

        if (entity.getStatus() == 0) {

            if (entity instanceof PersonalDetailEntity) {
                data = ((PersonalDetailEntity) entity).getData();
                watchUserHeadUrl = data.getHeadPortraitPath();
                getImageLoader().displayImage(watchUserHeadUrl,cc_headview);
                // Unless the two are friends, the local chat conversation with this user is
                // deleted together with its messages.
                if(!data.getIsFriend().equals("1")){
                    EMClient.getInstance().chatManager().deleteConversation(watchUserId, true);
                }
                getDetail();
            }
            if(entity instanceof StringEntity){
                doWork_personal(true,watchUserId);
            }
            // Tag 3 replaces the list. If dataList is null, the old grid and pageCount stay as
            // they were.
            if (entity.getTag() == 3) {
                list = new ArrayList<MineshowList>();
                MineShowInfo data = ((MineShowEntity) entity).getData();
                List<MineshowList> dataList = data.getDataList();
                if (dataList != null) {
                    list.addAll(dataList);

                    pageCount = data.getPageCount();
                    initView();
                }
            }
            // Tag 4 appends the next page to what is already shown.
            if (entity.getTag() == 4) {

                MineShowInfo data = ((MineShowEntity) entity).getData();
                List<MineshowList> dataList = data.getDataList();
                if (dataList != null) {
                    list.addAll(dataList);
                    pageCount = data.getPageCount();
                    initView();
                }
            }
        } else {
            // A failed next page is asked for again on the next pull-up.
            if (entity.getTag() == 4) {
                pageIndex--;
            }
            showToast(entity.getMsg());
        }

    }

    private void getDetail() {
        tv_level.setText(data.getLevel());
        tv_nickname.setText(data.getNickName());
        tv_watchcount.setText(data.getWatchCount());
        tv_myShowCount.setText(data.getMyShowCount());
        tv_levelname.setText(data.getLevelName());
        // isWatch "1" shows a grey "已关注"; any other value shows a white "关注".
        if (data.getIsWatch().equals("1")) {
            bt_attention.setText("已关注");
            bt_attention.setTextColor(Color.parseColor("#999999"));
        } else {
            bt_attention.setText("关注");
            bt_attention.setTextColor(Color.WHITE);
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        doWork_personal(true, watchUserId);
        doWork2(true, 3);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, with pageCount 3 and pageIndex 3 the request is skipped and the spinner is
        // closed here, since no reply will arrive to close it.
        if (pageIndex < pageCount) {
            pageIndex++;
            doWork2(true, 4);
        } else {
            scrollview.onRefreshComplete();
            showToast("没有更多数据");
        }
    }

    /**
     * Builds one grid cell for a show; invoke must be called first, because getView and getGllp
     * return null until then.
     */
    public class CreateItemView {
        private int px;
        private int width;
        private View view;
        private GridLayout.LayoutParams gllp;
        MineshowList treasure;

        public CreateItemView(int px, int width, MineshowList treasure) {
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

        public CreateItemView invoke() {
            // 添加view
            view = View
                    .inflate(PersonalDetailActivity.this, R.layout.item_show_treasure,
                            null);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            RelativeLayout rl_half_back = (RelativeLayout) view.findViewById(R.id.rl_half_back);
            TextView tv_show_title = (TextView) view.findViewById(R.id.tv_show_title);
            TextView tv_play_times = (TextView) view.findViewById(R.id.tv_play_times);
            TextView tv_like_times = (TextView) view.findViewById(R.id.tv_like_times);
            ImageView iv_back_image = (ImageView) view.findViewById(R.id.iv_back_image);
            ImageView img_play = (ImageView) view.findViewById(R.id.img_play);

            tv_show_title.setText(treasure.getName());

            // 隐藏点赞播放次数布局
            tv_play_times.setVisibility(View.GONE);
            tv_like_times.setVisibility(View.GONE);
            // "0" 为图片, "1" 为视频
            switch (treasure.getResType()) {
                case "0":
                    img_play.setVisibility(View.GONE);
                    break;
                case "1":
                    img_play.setVisibility(View.VISIBLE);
                    break;
            }


            // 加载图片
            getImageLoader().displayImage(treasure.getPageUrl(),
                    iv_back_image, ImageLoaderOptionUtil.getDefault300());

            rl_half_back.setBackgroundResource(R.drawable.transparent_back_ground);

            // 设置内容区域的宽高(均为总宽度的一半)
            rl_content.getLayoutParams().width = width / 2;
            tv_show_title.getLayoutParams().width = width / 2;
            // The height equals the width, so the image area is square.
            rl_content.getLayoutParams().height = width / 2;

            // 设置每个item 之间的间隔
            gllp = new GridLayout.LayoutParams();
            // 左边和下边各留三分之一间隔
            gllp.setMargins(px / 3, 0, 0, px / 3);

            // 点击秀一秀,跳转对应的详情页
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the show's detail page, passing the id as a string.
                    bundle.putString("show_id", treasure.getShowId() + "");
                    InputActivity(ShowDetailActivity.class, bundle);

                }
            });
            return this;
        }
    }
}
