/*
 * Shows one store's home screen: a header with store details and follow state, a grid of the
 * store's goods fetched page by page, and a left drawer of the store's custom goods types that
 * filters the grid. initData sends the store-info, first-page and type-list requests, and
 * getResult handles their responses by entity class, plus follow replies by tag 2. listData
 * collects goods across pages and addItem redraws the whole grid from it, while currentPage,
 * goodsCustomType and count are shared by the pull-down, pull-up and drawer handlers. Contacting
 * the seller reuses a chat group that contains the store owner or creates one through
 * CreateGroupTask, whose callback opens the chat.
 */
package com.garteno.wenwanstyle.activity.shop;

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
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.Utils;
import com.garteno.wenwanstyle.widget.CircleImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own drawer listener, pull-to-refresh listener and group-creation callback,
 * and it is passed to NetManager as both context and listener for every request.
 */
public class ShopHomeType3Activity extends BaseActivity implements DrawerLayout.DrawerListener, PullToRefreshBase.OnRefreshListener2, CreateGroupTask.CallBackListener {
    @ViewInject(R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    private BaseCommonAdapter<StoreCustomTypeInfo> adapter;
    @ViewInject(R.id.listView_type)
    private ListView listView_type;
    /**
     * Null until the custom-type response arrives: initList builds the drawer adapter with it, and
     * getResult later hands the real list over through UpDate.
     */
    private List<StoreCustomTypeInfo> list;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;

    /**
     * Null until the store-info response arrives; connectClick checks it, and goToGroup,
     * createNewGroup and getCallGroup read it without checking.
     */
    private StoreMainInfo info;
    @ViewInject(R.id.store_name)
    private TextView storeName;
    @ViewInject(R.id.all_watch_list_count)
    private TextView allWatchListCount;
    @ViewInject(R.id.primary_classify_name)
    private TextView primaryClassifyName;

    @ViewInject(R.id.circle_img)
    private CircleImageView circleImageView;
    @ViewInject(R.id.back_img)
    private ImageView backImg;
    @ViewInject(R.id.baby_num)
    private TextView babyNum;
    @ViewInject(R.id.tv_right)
    private TextView guanzhu;
    @ViewInject(R.id.scrollView)
    private PullToRefreshScrollView scrollView;

    /**
     * Empty when nobody is logged in at start; guanzhuClick reloads it from the logged-in user
     * before sending a follow request.
     */
    private String userid = "";
    /**
     * Holds the store-info isWatch value, where "Y" means already followed; while it is still
     * empty, tapping follow sends an add request.
     */
    private String watch = "";
    private String storeId = "";
    private List<StoreGoodsByParamItem> listData;

    /**
     * One-based page number sent to the server; reset to 1 whenever the goods list is reloaded
     * from the start.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Empty means no type filter; a drawer pick sets it so that later pull-up pages stay filtered.
     */
    private String goodsCustomType = "";
    /**
     * Total goods count from the latest goods response; pull-up compares listData's size against
     * it.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_home_3);
        cacheManager = new HuanxinCacheManger(ShopHomeType3Activity.this);
        // Injection must happen before initData, which calls methods on drawerLayout, scrollView
        // and the other injected views.
        ViewUtils.inject(this);
        initData();
    }

    public void initData() {
        drawerLayout.setDrawerListener(this);
        scrollView.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listData = new ArrayList<>();
        if (App.getInstance().getInfo() != null) {
            userid = App.getInstance().getInfo().getUserid();
        }
        // Every request on this screen uses this store id, taken from the "item" extra.
        storeId = getIntent().getStringExtra("item");
        //网络请求
        doWork(true, userid, storeId);

        // First page of goods with no type filter.
        doWork(true, currentPage, pageNum, storeId, "");
        //类型数据
        doWork(true, storeId);
        // The adapter is created with list still null and is filled when the type response is
        // handled.
        initList();
    }

    /**
     * The three doWork overloads differ only by parameters: goods page, custom types, and store
     * info. All use tag 1, so getResult tells their responses apart by entity class.
     */
    private void doWork(boolean isShow, int currentPage, int pageNum, String storeId, String goodsCustomType) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("storeId", storeId);
        // An empty type is left out of the request, which asks for goods of every type.
        if (!"".equals(goodsCustomType))
            params.addBodyParameter("goodsCustomType", goodsCustomType);
        NetManager.doNetWork(this, "app/goods/getStoreGoodsByParam", StoreGoodsByParamEntity.class, params, this, 1, isShow);
    }

    private void doWork(boolean isShow, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/getStoreCustomType", StoreCustomTypeEntity.class, params, this, 1, isShow);
    }

    private void doWork(boolean isShow, String userid, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userid);
        NetManager.doNetWork(this, "app/store/getStoreMainInfo", StoreMainInfoEntity.class, params, this, 1, isShow);
    }

    /**
     * isWatch true removes the follow and false adds it; the tag is passed through so getResult
     * can spot the reply.
     */
    private void doWorks(boolean isShow, boolean isWatch, String userId, String storeId, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userId);
        String url;
        if (isWatch) {
            url = "app/store/delStoreWatch";
        } else {
            url = "app/store/addStoreWatch";
        }
        NetManager.doNetWork(this, url, StringEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Runs for every response, success or not, so the pull indicator stops whichever request
        // finished.
        scrollView.onRefreshComplete();

        // Status 0 is success; any other status only shows the server message.
        if (entity.getStatus() == 0) {
            if (entity instanceof StoreMainInfoEntity) {
                info = ((StoreMainInfoEntity) entity).getData();
                primaryClassifyName.setText("主营：" + info.getPrimaryClassifyName());
                allWatchListCount.setText(info.getAllWatchListCount());
                storeName.setText(info.getStoreName());
                babyNum.setText(info.getStoreGoodsCount());
                getImageLoader();
                ImageLoader.getInstance().displayImage(info.getStoreLogo(), circleImageView, ImageLoaderOptionUtil.getDefault50());
                getImageLoader();
                ImageLoader.getInstance().displayImage(info.getStoreBackgroundImgMin(), backImg, ImageLoaderOptionUtil.getDefault50());

                watch = info.getIsWatch();
                // Any value other than "Y" shows the plain follow label.
                if (watch.equals("Y")) {
                    guanzhu.setText("已关注");
                } else {
                    guanzhu.setText("关注");
                }
            }
            // Tag 2 comes only from doWorks; store info is then fetched again so the follow label
            // and watcher count update.
            if (entity.getTag() == 2) {
                String data = entity.getMsg();
                showToast(data);
                doWork(true, userid, storeId);
            }
            if (entity instanceof StoreGoodsByParamEntity) {
                List<StoreGoodsByParamItem> list = ((StoreGoodsByParamEntity) entity).getData().getDataList();
                count = Integer.parseInt(((StoreGoodsByParamEntity) entity).getData().getCount());

                // Pages are appended and the grid is rebuilt from the whole list: after two pages
                // of 10, addItem draws all 20 cells.
                listData.addAll(list);
                addItem(listData);
            }
            if (entity instanceof StoreCustomTypeEntity) {
                // Replaces the drawer's type list with the server's list.
                this.list = ((StoreCustomTypeEntity) entity).getData();
                adapter.UpDate(this.list);
            }
        } else
            showToast(entity.getMsg());
    }

    private void initList() {
        // Each row's click listener captures that row's item, so a tap filters by the tapped type.
        adapter = new BaseCommonAdapter<StoreCustomTypeInfo>(this, list, R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final StoreCustomTypeInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item.getClassifyName());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the drawer, restarts paging at page 1, clears collected goods and
                        // stores the type so that pull-up keeps the filter.
                        drawerLayout.closeDrawers();
                        currentPage = 1;
                        listData.clear();
                        goodsCustomType = item.getStoreCustomtypeId();
                        doWork(true, currentPage, pageNum, storeId, goodsCustomType);
                    }
                });
            }
        };
        listView_type.setAdapter(adapter);
    }

    /**
     * Builds one goods cell for the grid; invoke must run before getView or getGllp, which return
     * null until then.
     */
    private class CreateItemView {
        private int px;
        private int width;

        private View view;
        private GridLayout.LayoutParams gllp;
        private StoreGoodsByParamItem item;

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
            view = View.inflate(ShopHomeType3Activity.this, R.layout.shop_item, null);
            // The shop_item_oripri view is hidden in every cell on this screen.
            view.findViewById(R.id.shop_item_oripri).setVisibility(View.GONE);
            ImageView imageView = (ImageView) view.findViewById(R.id.shop_item_img);
            TextView goodsName = (TextView) view.findViewById(R.id.goodsname);
            TextView shop_item_price = (TextView) view.findViewById(R.id.shop_item_price);
            ImageLoader.getInstance().displayImage(item.getCoverMin(), imageView);
            goodsName.setText(item.getGoodsName());
            shop_item_price.setText("￥" + item.getGoodsFinalPrince());

            // The image becomes a square of half the given width; with a 1080-pixel screen and a
            // 60-pixel px, width is 1020 and the image is 510 by 510.
            LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lllp.width = width / 2;
            lllp.height = width / 2;
            imageView.setLayoutParams(lllp);

            gllp = new GridLayout.LayoutParams();
            // A left and bottom margin of a third of px, 20 pixels when px is 60.
            gllp.setMargins(px / 3, 0, 0, px / 3);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd=new Bundle();
                    bd.putString("goodsId",item.getGoodsId());
                    // Opens the goods detail screen for this cell's goodsId.
                    InputActivity(UnOfficialdetailsActivity.class,bd);
                }
            });
            return this;
        }
    }

    private void addItem(List<StoreGoodsByParamItem> list) {
        // Clearing first stops repeated calls from stacking duplicate cells; every call rebuilds
        // all cells, so the work grows with listData.
        gridlayout.removeAllViews();
        // px is 20 dp in pixels; it is taken off the screen width and also sizes the margins.
        int px = Utils.dip2px(ShopHomeType3Activity.this, 20.0F);
        int width = ScreenUtils.getScreenWidth() - px;
        for (int i = 0; i < list.size(); i++) {
            CreateItemView createItemView = new CreateItemView(px, width, list.get(i)).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridlayout.addView(view, gllp);
        }
    }

    /**
     * The four drawer callbacks are empty; they exist only to satisfy DrawerListener.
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

    @OnClick(R.id.tv_item_nav_type)
    public void typeClick(View view) {
        // The type drawer opens from the left edge.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.back_img)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.linear_list)
    public void detailClick(View view) {
        Bundle bd=new Bundle();
        bd.putString("storeId",storeId);
        // Opens the store detail screen with this store's id.
        InputActivity(ShopDetailActivity.class,bd);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears collected goods, page number and type filter, then reloads store info and the
        // first unfiltered page; the type list is not reloaded.
        listData.clear();
        currentPage = 1;
        goodsCustomType = "";
        doWork(true, userid, storeId);
        doWork(true, currentPage, pageNum, storeId, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With count 25 and pageNum 10: at 20 items, 21 > 25 is false, so page 20/10+1 = 3 is
        // requested; at 25 items, 26 > 25 shows the no-more toast. When listData is larger than
        // count, nothing is requested.
        if (listData.size() <= count) {
            if ((listData.size() + 1) > count) {
                showToast("没有更多了");
            } else {
                // currentPage follows the goods merged into listData, so a page that failed is
                // asked for again.
                currentPage = listData.size() / pageNum + 1;
                // Further pages keep the drawer's type filter, if any.
                doWork(true, currentPage, pageNum, storeId, goodsCustomType);
            }
        }
        // Ends the pull at once; when a request was sent, getResult calls this again when the
        // reply arrives.
        scrollView.onRefreshComplete();
    }

    @OnClick(R.id.im_connect_pic)
    public void connectClick(View view) {
        // Without a logged-in user, the login screen opens with the unofficaldetails extra set to
        // "1".
        if (App.getInstance().getInfo() != null) {
            // info is set only after the store-info response arrives. Before that, the tap is
            // ignored.
            if (info == null) {
                return;
            }
            // When the store owner is the logged-in user, a toast is shown instead of opening a
            // chat.
            if (info.getUserId().equals(App.getInstance().getInfo().getUserid())) {
                Toast.makeText(this,R.string.Cant_chat_with_yourself,Toast.LENGTH_SHORT).show();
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
     * Created in onCreate; holds chat display info keyed by group id.
     */
    private HuanxinCacheManger cacheManager;

    /**
     * 解散群组
     *
     * @param groupId
     */
    public void cachGroup(String groupId) {
        // A HyphenateException is only printed; the caller is not told that the destroy failed.
        try {
            EMClient.getInstance().groupManager().destroyGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    private void goToGroup() {
        // Searches the groups the chat client knows for one that contains the store owner's user
        // id.
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        Log.e("list", "fg" + list.size());
        String memberName = "";
        String groupName = "";
        String groupId = "";
        // The store's name and logo become the chat header's nickname and avatar.
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        if (list.size() > 0) {
            boolean isok = false;
            for (EMGroup group : list) {
                List<String> members = group.getMembers();
                for (String member : members) {
                    if (member.equals(info.getUserId())) {
                        groupName = group.getGroupName();
                        Log.e("groupName", members.size() + "size:" + list.size() + "$$$memberName:" + memberName + "......groupName:" + groupName + "***" + group.getMembers().toString() + "ownwer:" + group.getOwner());
                        Log.e("isokisokisok", memberName);
                        Log.e("isokisokisok", "userId" + info.getUserId());
                        Log.e("groupName", App.getInstance().getInfo().getUserid());
                        groupId = group.getGroupId();
                        isok = true;
                        // The break leaves only the member loop, so when several groups contain
                        // the owner, the last one scanned supplies groupName and groupId.
                        break;
                    }
                }
            }
            // A matching group opens the chat straight away and caches the store's name and logo
            // under the group id; with no match or no groups at all, a new group is created.
            if (isok) {
                Bundle bd = new Bundle();
                HuanXinBean huanXinBean = new HuanXinBean();
                huanXinBean.setChatType(Constant.CHATTYPE_GROUP);
                huanXinBean.setUserId(groupId);
                huanXinBean.setHeadImagePath(headImagePath);
                huanXinBean.setUserNick(nickName);
                // The store name and logo in the bean come from the logged-in user's own info, not
                // from the store being viewed.
                huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
                huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
                huanXinBean.setIsBehalfStore("0");
                bd.putSerializable("huanxin_bean", huanXinBean);
                //缓存人员
                EaseUserInfo mEaseUserInfo = new EaseUserInfo();
                mEaseUserInfo.setUserId(groupId);
                mEaseUserInfo.setNick(info.getStoreName());
                mEaseUserInfo.setAvatar(info.getStoreLogo());
                mEaseUserInfo.setIsBehalfStore("1");
                cacheManager.put(groupId, mEaseUserInfo);
                InputActivity(ChatActivity.class, bd);
            } else {
                createNewGroup();
            }
        } else {
            createNewGroup();
        }
    }

    private void createNewGroup() {
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        // The task is given the owner's id and the store name, and this activity as callback;
        // getCallGroup receives the new group's id.
        new CreateGroupTask(this, info.getUserId(), info.getStoreName(), this).execute();
    }

    private List<EaseUser> users;
    private String nickName;
    private String headImagePath;

    /**
     * Saves the new group as a contact through UserDao, then builds the same bean and cache entry
     * as goToGroup's found branch and opens the chat.
     */
    @Override
    public void getCallGroup(String groupId) {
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
        bd.putSerializable("huanxin_bean", huanXinBean);
        //缓存人员
        EaseUserInfo mEaseUserInfo = new EaseUserInfo();
        mEaseUserInfo.setUserId(groupId);
        mEaseUserInfo.setNick(info.getStoreName());
        mEaseUserInfo.setAvatar(info.getStoreLogo());
        mEaseUserInfo.setIsBehalfStore("1");
        cacheManager.put(groupId, mEaseUserInfo);
        InputActivity(ChatActivity.class, bd);
    }

    @OnClick(R.id.tv_right)
    public void guanzhuClick(View view) {
        // Without a logged-in user, the login screen opens with no extras.
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            String stoid = App.getInstance().getInfo().getStoreId();
            userid = App.getInstance().getInfo().getUserid();
            // Compares the viewed store with the logged-in user's own store, since following your
            // own store is refused.
            if (!storeId.equals(stoid)) {
                // "Y" sends an unfollow request and anything else a follow request, both with tag
                // 2.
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

}
