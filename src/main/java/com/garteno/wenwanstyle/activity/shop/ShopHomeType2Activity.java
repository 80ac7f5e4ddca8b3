/*
 * Shows one store's home page: a header with the store's logo, name, main category, counts and
 * follow state, a two-column grid of its goods with pull-to-refresh paging, and a side drawer
 * listing the store's custom goods types as filters. Three overloaded doWork requests feed it, and
 * every reply comes back through getResult, which picks the update by entity class or by tag 2 for
 * follow toggles. Goods pages pile up in dataList, and addItem rebuilds the whole grid from that
 * list each time, while the server's count bounds further paging. Contacting the seller looks
 * through the local chat groups for one holding the store owner's user id and opens it, or creates
 * one through CreateGroupTask, whose getCallGroup callback then opens the chat. The header
 * background image is fetched in an AsyncTask and applied to back_linear.
 */
package com.garteno.wenwanstyle.activity.shop;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Constant;
import com.garteno.wenwanstyle.Huanxin.UserDao;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.ChatActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.StoreCustomTypeEntity;
import com.garteno.wenwanstyle.entity.home.StoreCustomTypeInfo;
import com.garteno.wenwanstyle.entity.home.StoreGoodsByParamEntity;
import com.garteno.wenwanstyle.entity.home.StoreGoodsByParamItem;
import com.garteno.wenwanstyle.entity.home.StoreMainInfo;
import com.garteno.wenwanstyle.entity.home.StoreMainInfoEntity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.CreateGroupTask;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.DrawableCenterTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.EaseUserInfo;
import com.hyphenate.easeui.domain.HuanXinBean;
import com.hyphenate.easeui.utils.cache.HuanxinCacheManger;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺主页（分类型）
 */
public class ShopHomeType2Activity extends BaseActivity implements DrawerLayout.DrawerListener, PullToRefreshBase.OnRefreshListener2, CreateGroupTask.CallBackListener {

    @ViewInject(R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.listView_type)
    private ListView listView_type;
    @ViewInject(R.id.tv_shop_detail)
    private DrawableCenterTextView tv_shop_detail;
    @ViewInject(R.id.tv_renzheng_hezuo)
    private DrawableCenterTextView tv_renzheng_hezuo;
    @ViewInject(R.id.back_linear)
    private LinearLayout back_linear;
    @ViewInject(R.id.circle_img)
    private CircleImageView circleImageView;
    @ViewInject(R.id.store_name)
    private TextView storeName;
    @ViewInject(R.id.guanzhu)
    private TextView guanzhu;
    @ViewInject(R.id.all_watch_list_count)
    private DrawableCenterTextView all_watch_list_count;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.primary_classify_name)
    private TextView primary_classify_name;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;
    @ViewInject(R.id.scrollView)
    private PullToRefreshScrollView scrollView;
    /**
     * Cache keyed by group id; goToGroup and getCallGroup store the store's nick and avatar here
     * before opening the chat.
     */
    private HuanxinCacheManger cacheManager;
    /**
     * Drawer entries; getResult replaces this with the custom-type response and hands it to
     * adapter.UpDate.
     */
    private List<StoreCustomTypeInfo> list;
    private BaseCommonAdapter<StoreCustomTypeInfo> adapter;
    int guanZhuState = 0;
    /**
     * Follow flag from the store header; "Y" means the current user follows the store, and both
     * the button label and the add or delete choice in guanzhu read it. It starts empty, so a
     * click before the header loads takes the add path.
     */
    private String watch = "";
    /**
     * Store header data; null until the first StoreMainInfoEntity arrives, and the chat methods
     * read it without checking again.
     */
    private StoreMainInfo info;
    /**
     * Stays empty when nobody is logged in, and the header request is then sent with an empty
     * userid.
     */
    private String userid = "";
    private String storeId = "";
    /**
     * Total number of goods the server reports for the current query; onPullUpToRefresh compares
     * it with dataList.size().
     */
    private int count;

    /**
     * Every goods item loaded so far, across all pages; getResult appends each page to it and the
     * grid is drawn from the whole list.
     */
    private List<StoreGoodsByParamItem> dataList;
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * An empty value means no type filter; a drawer click sets it and pull-down clears it.
     */
    private String goodsCustomType = "";
    private List<EaseUser> users;
    /**
     * Store name and logo are kept here because getCallGroup runs later, after the group is
     * created, and builds the chat contact from them.
     */
    private String nickName;
    private String headImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_home_2);
        cacheManager = new HuanxinCacheManger(this);
        // ViewUtils.inject fills the @ViewInject fields, so it must run before any of them is
        // used, such as drawerLayout on the next line or scrollView in initList.
        ViewUtils.inject(this);
        drawerLayout.setDrawerListener(this);
        dataList = new ArrayList<>();
        list = new ArrayList<>();
        // initList builds the adapter on the empty list created above, so the drawer stays empty
        // until the custom-type response arrives.
        initList();
        // The caller must pass the store id under the "item" key, because it is dereferenced just
        // below.
        storeId = getIntent().getStringExtra("item");
        if (App.getInstance().getInfo() != null) {
            userid = App.getInstance().getInfo().getUserid();
            if (storeId.equals(App.getInstance().getInfo().getStoreId())) {
                tv_shop_detail.setVisibility(View.VISIBLE);
                tv_renzheng_hezuo.setVisibility(View.GONE);
            } else {
                tv_shop_detail.setVisibility(View.VISIBLE);
                tv_renzheng_hezuo.setVisibility(View.GONE);
            }
        }
        // Three independent requests follow: the store header, the first page of goods (page 1, 10
        // per page, no type filter) and the store's custom types. Their replies may arrive in any
        // order, and getResult tells them apart by entity class.
        doWork(true, userid, storeId);
        doWork(true, 1, 10, storeId, "");
        doWork(true, storeId);
    }

    /**
     * Requests one page of the store's goods. An empty goodsCustomType leaves the filter parameter
     * out, so the server returns goods of every type.
     */
    private void doWork(boolean isShow, int currentPage, int pageNum, String storeId, String goodsCustomType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("storeId", storeId);
        if (!"".equals(goodsCustomType)) {
            params.addBodyParameter("goodsCustomType", goodsCustomType);
        }
        NetManager.doNetWork(this, "app/goods/getStoreGoodsByParam", StoreGoodsByParamEntity.class, params, this, 1, isShow);
    }

    /**
     * 调用网络的主方法
     *
     * @param isShow Loading是否显示
     */
    private void doWork(boolean isShow, String userid, String storeId) {
        // The reply fills info, the header views and the follow label.
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userid);
        NetManager.doNetWork(this, "app/store/getStoreMainInfo", StoreMainInfoEntity.class, params, this, 1, isShow);
    }

    /**
     * The reply is the list of custom goods types shown in the drawer.
     */
    private void doWork(boolean isShow, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/getStoreCustomType", StoreCustomTypeEntity.class, params, this, 1, isShow);
    }

    /**
     * 取消和关注 接口
     *
     * @param isShow
     * @param isWatch
     * @param userId
     * @param storeId
     * @param tag
     */
    private void doWorks(boolean isShow, boolean isWatch, String userId, String storeId, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userId);
        String url;
        if (isWatch) {//如果关注了则取消关注
            url = "app/store/delStoreWatch";
        } else {
            url = "app/store/addStoreWatch";
        }
        // guanzhu passes tag 2 here, and getResult uses that tag to show the server's message and
        // reload the header.
        NetManager.doNetWork(this, url, StringEntity.class, params, this, tag, isShow);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // The refresh indicator is stopped first, so a pull gesture ends whichever kind of reply
        // comes back.
        scrollView.onRefreshComplete();
        // Status 0 means success; for any other status only the server's message is shown.
        if (entity.getStatus() == 0) {
            if (entity instanceof StoreMainInfoEntity) {
                info = ((StoreMainInfoEntity) entity).getData();
                primary_classify_name.setText("主营：" + info.getPrimaryClassifyName());
                all_watch_list_count.setText(info.getAllWatchListCount());
                storeName.setText(info.getStoreName());
                guanzhu.setText(info.getStoreGoodsCount());
                ImageLoader.getInstance().displayImage(info.getStoreLogo(), circleImageView);
                // The small background image is fetched off the main thread and set on back_linear
                // once it is done.
                new DownloadImageTask().execute(info.getStoreBackgroundImgMin());
                watch = info.getIsWatch();
                if (watch.equals("Y")) {
                    tv_right.setText("已关注");
                } else {
                    tv_right.setText("关注");
                }

            }
            // Tag 2 marks a follow or unfollow reply. Its message is shown and the header is
            // requested again, so the follow label and the counts come back from the server.
            if (entity.getTag() == 2) {
                String data = entity.getMsg();
                showToast(data);
                doWork(true, userid, storeId);
            }
            // Each goods page is appended to dataList and the grid is rebuilt from the full list.
            // For example, with 10 items already loaded, a reply with count "25" and 10 more items
            // leaves 20 loaded out of a total of 25.
            if (entity instanceof StoreGoodsByParamEntity) {
                List<StoreGoodsByParamItem> list = ((StoreGoodsByParamEntity) entity).getData().getDataList();
                count = Integer.parseInt(((StoreGoodsByParamEntity) entity).getData().getCount());
                dataList.addAll(list);
                addItem(dataList);
            }
            if (entity instanceof StoreCustomTypeEntity) {
                // The custom types replace the list field, and the adapter gets the new list.
                list = ((StoreCustomTypeEntity) entity).getData();
                adapter.UpDate(list);
            }

        } else {
            showToast(entity.getMsg());
        }
    }


    private void initList() {
        scrollView.setOnRefreshListener(this);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Each drawer row shows one custom type's classifyName, and its click handler below
        // narrows the goods grid to that type.
        adapter = new BaseCommonAdapter<StoreCustomTypeInfo>(this, list, R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final StoreCustomTypeInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item.getClassifyName());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.closeDrawers();
                        // The clear comes before the request because getResult appends to
                        // dataList; paging restarts at page 1 with the chosen custom type id as
                        // the filter.
                        dataList.clear();
                        currentPage = 1;
                        goodsCustomType = item.getStoreCustomtypeId();
                        doWork(true, currentPage, pageNum, storeId, goodsCustomType);
                    }
                });
            }
        };
        listView_type.setAdapter(adapter);
    }


    /**
     * 循环创建一行两列的 布局
     *
     * @param list
     */
    private void addItem(List<StoreGoodsByParamItem> list) {
        // The grid is cleared and rebuilt on every page, because the caller passes all the goods
        // loaded so far.
        gridlayout.removeAllViews();
        // px is 20dp in pixels, and width is the screen width minus px; each item image is a
        // square of width / 2. For example, with a 1080px screen and px of 60, width is 1020 and
        // each image is 510px square.
        int px = Utils.dip2px(this, 20);
        int width = ScreenUtils.getScreenWidth() - px;
        for (int i = 0; i < list.size(); i++) {
            // invoke builds the view and its layout params, and both getters return null until it
            // has run.
            CreateItemView createItemView = new CreateItemView(px, width, list.get(i)).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridlayout.addView(view, gllp);
        }
    }

    @OnClick(2131558938)
    public void typeClick(View view) {
        // Opens the custom-type drawer from the left edge.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.back_linear)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_renzheng_hezuo)
    public void heZuoClick(View view) {
        // Opens the cooperation screen with an empty bundle.
        Class<LetUsCooperatActivity> c = LetUsCooperatActivity.class;
        Bundle bundle = new Bundle();
        InputActivity(c, bundle);
    }

    @OnClick(R.id.tv_shop_detail)
    public void detailClick(View view) {
        Bundle bundle = new Bundle();
        // The detail screen receives the store id under "storeId".
        bundle.putString("storeId", storeId);
        InputActivity(ShopDetailActivity.class, bundle);
    }

    @OnClick(R.id.tv_right)
    private void guanzhu(View view) {
        // A guest is sent to login instead of following.
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            //如果他自己就是商户
            String stoid = App.getInstance().getInfo().getStoreId();
            userid = App.getInstance().getInfo().getUserid();
            // When the user's own store id equals this store's id, following is refused. Otherwise
            // the current watch flag decides between unfollow and follow.
            if (!storeId.equals(stoid)) {
                if (watch.equals("Y")) {
                    doWorks(true, true, userid, storeId, 2);
                } else {
                    doWorks(true, false, userid, storeId, 2);
                }
            } else {
                showToast("不能关注自己的店铺");
            }
        }

    }

    /**
     * 联系商家
     *
     * @param view
     */
    @OnClick(R.id.storeHead)
    public void connectClick(View view) {
        // Logged-in users chat with the store owner unless they are that owner. Guests go to login
        // with "unofficaldetails" set to "1" in the bundle.
        if (App.getInstance().getInfo() != null) {
            // This uses info, which is filled only after the store header response arrives, so
            // clicking before then does nothing.
            if (info == null) {
                return;
            }
            if (info.getUserId().equals(App.getInstance().getInfo().getUserid())) {
                Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else {
                goToGroup();
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * 删除缓存的群
     *
     * @param groupId
     */
    public void cachGroup(String groupId) {
        try {
            // Destroys the given group on the chat server. A HyphenateException is only printed,
            // so callers get no sign that it failed.
            EMClient.getInstance().groupManager().destroyGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    private void goToGroup() {
        // 获取所有的群
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        Log.e("list", "fg" + list.size());
        String memberName = "";
        String groupId = "";
        // Name and logo are saved into the fields so that both the reuse path and the create path
        // use the same values.
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        if (list.size() > 0) {
            boolean isok = false;
            for (EMGroup group : list) {
                List<String> members = group.getMembers();
                // The break only leaves this inner member loop, so the outer loop keeps scanning
                // and a later group that also holds the owner overwrites groupId; the last match
                // wins.
                for (String member : members) {
                    if (member.equals(info.getUserId())) {
                        Log.e("groupName", members.size() + "size:" + list.size() +
                                "$$$memberName:" + memberName
                                + "......groupName:" + group.getGroupName() + "***" + group.getMembers().toString()
                                + "ownwer:" + group.getOwner());
                        Log.e("isokisokisok", memberName);
                        Log.e("isokisokisok", "userId" + info.getUserId());
                        Log.e("groupName", App.getInstance().getInfo().getUserid());
                        groupId = group.getGroupId();
                        isok = true;
                        break;
                    }
                }
            }
            // For a found group, the chat opens with the group id as the peer id and the store's
            // name and logo as nick and avatar. The current user's own store name, logo and user
            // id are attached to the bean as well.
            if (isok) {
                Bundle bd = new Bundle();
                HuanXinBean huanXinBean = new HuanXinBean();
                huanXinBean.setChatType(Constant.CHATTYPE_GROUP);
                huanXinBean.setUserId(groupId);
                huanXinBean.setHeadImagePath(headImagePath);
                huanXinBean.setUserNick(nickName);
                huanXinBean.setIsBehalfStore("0");
                huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
                huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
                huanXinBean.setMyUserid(App.getInstance().getInfo().getUserid());
                bd.putSerializable("huanxin_bean", huanXinBean);
                EaseUserInfo mEaseUserInfo = new EaseUserInfo();
                mEaseUserInfo.setUserId(groupId);
                mEaseUserInfo.setNick(info.getStoreName());
                mEaseUserInfo.setAvatar(info.getStoreLogo());
                mEaseUserInfo.setIsBehalfStore("1");
                // This cache entry lets the chat screen show the store's name and avatar for this
                // group id.
                cacheManager.put(groupId, mEaseUserInfo);
                InputActivity(ChatActivity.class, bd);
            } else {
                // If no group holds the owner, or there are no groups at all, a new group is
                // created.
                createNewGroup();
            }
        } else {
            createNewGroup();
        }
    }

    private void createNewGroup() {
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        // CreateGroupTask runs with this activity as its listener, and getCallGroup receives the
        // new group id.
        new CreateGroupTask(this, info.getUserId(), info.getStoreName(), this).execute();
    }

    @Override
    public void getCallGroup(String groupId) {
        // The new group is saved as a contact with the nick and avatar captured in createNewGroup.
        // The chat is then opened the same way goToGroup opens an existing group.
        users = new ArrayList<>();
        EaseUser easeUser = new EaseUser(groupId);
        easeUser.setNick(nickName);
        easeUser.setAvatar(headImagePath);
        users.add(easeUser);
        UserDao dao = new UserDao(App.getContext());
        dao.saveContactGroupList(users);

        Bundle bd = new Bundle();
        HuanXinBean huanXinBean = new HuanXinBean();
        huanXinBean.setChatType(Constant.CHATTYPE_GROUP);
        huanXinBean.setUserId(groupId);
        huanXinBean.setHeadImagePath(headImagePath);
        huanXinBean.setUserNick(nickName);
        huanXinBean.setIsBehalfStore("0");
        huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
        huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
        huanXinBean.setMyUserid(App.getInstance().getInfo().getUserid());
        bd.putSerializable("huanxin_bean", huanXinBean);
        EaseUserInfo mEaseUserInfo = new EaseUserInfo();
        mEaseUserInfo.setUserId(groupId);
        mEaseUserInfo.setNick(info.getStoreName());
        mEaseUserInfo.setAvatar(info.getStoreLogo());
        mEaseUserInfo.setIsBehalfStore("1");
        cacheManager.put(groupId, mEaseUserInfo);
        InputActivity(ChatActivity.class, bd);
    }

    /**
     * The four drawer callbacks are required by DrawerListener and do nothing here.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets paging and clears any type filter, then reloads the header and page 1
        // of all goods. The drawer's type list is not requested again.
        dataList.clear();
        currentPage = 1;
        goodsCustomType = "";
        doWork(true, userid, storeId);
        doWork(true, currentPage, pageNum, storeId, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The check uses dataList (the loaded goods) against count, and stops when dataList.size() +
        // 1 > count, meaning every item reported by the server is already loaded. With count 25
        // and 20 loaded, page 3 is requested; with 25 loaded, the toast is shown.
        if (dataList.size() <= count) {
            if (dataList.size() + 1 > count) {
                showToast("没有更多了");
            } else {
                // The next page is worked out from how many goods are loaded, for example 10
                // loaded gives 10 / 10 + 1 = 2.
                currentPage = dataList.size() / pageNum + 1;
                // Further pages keep the chosen type, if any.
                doWork(true, currentPage, pageNum, storeId, goodsCustomType);
            }
        }
        // The indicator is stopped here too, because the no-more branch sends no request, so
        // getResult would never end it.
        scrollView.onRefreshComplete();
    }


    /**
     * Builds one goods cell: it inflates shop_item, hides the original-price view, and fills in
     * the cover image, name and price. It also sizes the image to a square of half the usable
     * width and opens the goods detail screen, with the goodsId, on click.
     */
    private class CreateItemView {
        private int px;
        private int width;
        private StoreGoodsByParamItem item;
        private View view;
        private GridLayout.LayoutParams gllp;

        public CreateItemView(int px, int width, StoreGoodsByParamItem item) {
            this.px = px;
            this.width = width;
            this.item = item;
        }

        public View getView() {
            return view;
        }

        public GridLayout.LayoutParams getGllp() {
            return gllp;
        }

        public CreateItemView invoke() {
            view = View.inflate(ShopHomeType2Activity.this, R.layout.shop_item, null);
            view.findViewById(R.id.shop_item_oripri).setVisibility(View.GONE);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);
            TextView goodsName = (TextView) view.findViewById(R.id.goodsname);
            TextView shop_item_price = (TextView) view.findViewById(R.id.shop_item_price);
            ImageLoader.getInstance().displayImage(item.getCoverMin(), imageView);
            goodsName.setText(item.getGoodsName());
            shop_item_price.setText("￥" + item.getGoodsFinalPrince());
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width = width / 2;
            lllp.height = width / 2;
            imageView.setLayoutParams(lllp);
            gllp = new GridLayout.LayoutParams();
            // The left and bottom margins of px / 3 each (20 when px is 60) space the cells apart.
            gllp.setMargins(px / 3, 0, 0, px / 3);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putString("goodsId", item.getGoodsId());
                    InputActivity(UnOfficialdetailsActivity.class, bd);
                }
            });
            return this;
        }
    }

    /**
     * Runs on the AsyncTask's worker thread. A failed download, or a stream that does not decode,
     * yields the bundled default_640_380 drawable instead of null.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (drawable == null) {
            Log.d("test", "null drawable");
            drawable = getResources().getDrawable(R.drawable.default_640_380);
        } else {
            Log.d("test", "not null drawable");
        }

        return drawable;
    }

    /**
     * The image is loaded in doInBackground and applied in onPostExecute, which runs on the main
     * thread where views may be touched.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

        @Override
        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Drawable result) {
            // setBackground needs API 16, which is why the method carries the TargetApi
            // annotation.
            back_linear.setBackground(result);
        }
    }
}
