/*
 * Shows one store's home page: a header with the store's info, a grid of its goods, and a left
 * drawer listing the store's own goods types. initData sends three requests (store info, first
 * goods page, type list). All replies arrive in getResult, which tells them apart by entity class
 * or tag and then fills the header, appends goods and rebuilds the grid, or refills the type list.
 * Pull-down, pull-up and picking a type each change the shared paging state (currentPage,
 * goodsCustomType, listData) before asking for goods. The right title button follows or unfollows
 * the store. The chat button opens or creates a chat group with the store owner.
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeType1Activity extends BaseActivity implements DrawerLayout.DrawerListener, PullToRefreshBase.OnRefreshListener2, CreateGroupTask.CallBackListener {
    @ViewInject(R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.tv_shop_detail)
    private DrawableCenterTextView tv_shop_detail;
    @ViewInject(R.id.tv_renzheng_hezuo)
    private DrawableCenterTextView tv_renzheng_hezuo;
    @ViewInject(R.id.listView_type)
    private ListView listView_type;
    @ViewInject(R.id.gridlayout)
    private GridLayout gridlayout;
    @ViewInject(R.id.circle_img)
    private CircleImageView circleImageView;
    @ViewInject(R.id.primary_classify_name)
    private TextView primaryClassifyName;
    @ViewInject(R.id.store_name)
    private TextView storeName;
    @ViewInject(R.id.all_watch_list_count)
    private TextView allWatchListCount;
    @ViewInject(R.id.guanzhu)
    private TextView guanzhu;
    @ViewInject(R.id.scroolView)
    private PullToRefreshScrollView scroolView;
    /**
     * Backs the drawer's type list; it shares the list field, which getResult later replaces
     * before handing the new list to UpDate.
     */
    private BaseCommonAdapter<StoreCustomTypeInfo> adapter;
    private List<StoreCustomTypeInfo> list;
    /**
     * Stays empty when nobody is logged in; getStoreMainInfo is then sent an empty userid.
     */
    private String userid = "";
    /**
     * Set from the store info reply; "Y" means the user follows the store, and clickRight uses it
     * to choose the delete or the add endpoint.
     */
    private String watch = "";
    /**
     * Read from the intent extra "item"; initData calls equals on it, so the extra must be
     * present.
     */
    private String storeId = "";
    /**
     * Null until the store info reply arrives; connectClick returns early while it is null, and
     * the group chat code reads owner id, name and logo from it.
     */
    private StoreMainInfo info;
    /**
     * One-based page number sent as currentPage.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Empty means no type filter; the goods request then leaves out the goodsCustomType parameter.
     */
    private String goodsCustomType = "";
    /**
     * Total goods count reported by the server; onPullUpToRefresh compares it with listData's size
     * to decide whether another page exists.
     */
    private int count;
    /**
     * Goods from every page loaded so far; addItem rebuilds the whole grid from this list each
     * time.
     */
    private List<StoreGoodsByParamItem> listData;
    private List<EaseUser> users;
    /**
     * Caches EaseUserInfo (store nick and logo) under a chat group id before the chat screen
     * opens.
     */
    HuanxinCacheManger cacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_shop_home_1);
        cacheManager = new HuanxinCacheManger(this);
        setTitleName("店铺主页");
        initData();
    }

    public void initData() {
        drawerLayout.setDrawerListener(this);
        scroolView.setOnRefreshListener(this);
        listData = new ArrayList<StoreGoodsByParamItem>();
        // BOTH turns on pull-down and pull-up, so both OnRefreshListener2 callbacks fire.
        scroolView.setMode(PullToRefreshBase.Mode.BOTH);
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
        // All three requests use tag 1, so getResult tells their replies apart by entity class and
        // the order they arrive in does not matter.
        doWork(true, userid, storeId);
        doWork(true, currentPage, pageNum, storeId, "");
        doWork(true, storeId);
        // getResult calls adapter.UpDate, so the adapter has to exist before a type reply is
        // handled.
        initList();
    }

    /**
     * Fetches one page of goods. For example, page 2 with pageNum 10 and type "" sends
     * currentPage=2, pageNum=10 and storeId, with no goodsCustomType.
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

    private void doWork(boolean isShow, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/getStoreCustomType", StoreCustomTypeEntity.class, params, this, 1, isShow);

    }

    /**
     * Sends userid along with storeId so the reply can carry isWatch for this user.
     */
    private void doWork(boolean isShow, String userid, String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userid);
        NetManager.doNetWork(this, "app/store/getStoreMainInfo", StoreMainInfoEntity.class, params, this, 1, isShow);

    }

    /**
     * isWatch true calls delStoreWatch and false calls addStoreWatch; the tag is passed through so
     * getResult can spot the reply, and clickRight always passes 2.
     */
    private void doWorks(boolean isShow, boolean isWatch, String userId, String storeId, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("userid", userId);
        String url = "";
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
        // Runs for every reply, success or not, so the pull indicator always stops.
        scroolView.onRefreshComplete();
        // Status 0 is success; any other status only shows the server message.
        if (entity.getStatus() == 0) {
            if (entity instanceof StoreMainInfoEntity) {
                info = ((StoreMainInfoEntity) entity).getData();
                primaryClassifyName.setText("主营：" + info.getPrimaryClassifyName());
                allWatchListCount.setText(info.getAllWatchListCount());
                storeName.setText(info.getStoreName());
                guanzhu.setText(info.getStoreGoodsCount());
                ImageLoader.getInstance().displayImage(info.getStoreLogo(), circleImageView);
                watch = info.getIsWatch();
                if (watch.equals("Y")) {
                    setRightName("已关注");
                } else {
                    setRightName("关注");
                }

            }

            // These checks are separate ifs, not else-ifs. Tag 2 comes only from the follow
            // toggle: show the server message, then reload store info so watch and the button
            // label match the new state.
            if (entity.getTag() == 2) {
                String data = entity.getMsg();
                showToast(data);
                doWork(true, userid, storeId);
            }

            if (entity instanceof StoreGoodsByParamEntity) {
                List<StoreGoodsByParamItem> list = ((StoreGoodsByParamEntity) entity).getData().getDataList();
                // The server sends the total as a string.
                count = Integer.parseInt(((StoreGoodsByParamEntity) entity).getData().getCount());
                // Pages add onto listData, and addItem then redraws every item, so two pages of 10
                // give 20 cells.
                listData.addAll(list);
                addItem(listData);
            }

            if (entity instanceof StoreCustomTypeEntity) {
                // Replaces the type list as a whole; nothing is appended.
                list = ((StoreCustomTypeEntity) entity).getData();
                adapter.UpDate(list);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * A logged-out user goes to login. For a logged-in user, userid is refreshed from the session
     * and the store id is checked against their own, since following one's own store is refused.
     * While watch is still empty before store info arrives, a click takes the add path.
     */
    @Override
    public void clickRight() {
        super.clickRight();
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            String stoid = App.getInstance().getInfo().getStoreId();
            userid = App.getInstance().getInfo().getUserid();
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
     * Builds the drawer adapter over an empty list; the type reply fills it later.
     */
    private void initList() {
        list = new ArrayList<>();
        adapter = new BaseCommonAdapter<StoreCustomTypeInfo>(this, list, R.layout.item_text_with_gou) {
            @Override
            public void convert(ViewHolder helper, final StoreCustomTypeInfo item, int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.tv_item_kuanshi_name, item.getClassifyName());
                // Choosing a type closes the drawer and restarts paging at page 1 with only that
                // type. Later pull-up pages keep that type.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.closeDrawers();
                        listData.clear();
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
     * Builds one goods cell and its grid layout params; invoke must run before getView or getGllp,
     * which return null until it does.
     */
    private class CreateItemView {
        private View view;
        private android.support.v7.widget.GridLayout.LayoutParams gllp;
        private int px;
        private int width;
        private StoreGoodsByParamItem item;

        public CreateItemView(int px, int width, StoreGoodsByParamItem item) {
            this.px = px;
            this.width = width;
            this.item = item;
        }

        public View getView() {
            return view;
        }

        public android.support.v7.widget.GridLayout.LayoutParams getGllp() {
            return gllp;
        }

        /**
         * Hides the original-price view and sets the image to a square of width/2. It sets left
         * and bottom margins of px/3. For example, if 20dp converts to 60px on a 1080px-wide
         * screen, width is 1020, the image is 510×510 and the margins are 20.
         */
        public CreateItemView invoke() {
            view = View.inflate(ShopHomeType1Activity.this, R.layout.shop_item, null);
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
            gllp = new android.support.v7.widget.GridLayout.LayoutParams();
            gllp.setMargins(px / 3, 0, 0, px / 3);
            // Tapping a cell opens the goods detail screen with its goodsId.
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

    private void addItem(List<StoreGoodsByParamItem> list) {
        // The full list is added back on each call, so the old views are cleared first to avoid
        // duplicates.
        gridlayout.removeAllViews();
        int px = Utils.dip2px(this, 20.0F);
        int width = ScreenUtils.getScreenWidth() - px;
        for (int i = 0; i < list.size(); i++) {
            ShopHomeType1Activity.CreateItemView createItemView = new ShopHomeType1Activity.CreateItemView(px, width, list.get(i)).invoke();
            View view = createItemView.getView();
            GridLayout.LayoutParams gllp = createItemView.getGllp();
            gridlayout.addView(view, gllp);

        }
    }

    /**
     * Opens the left drawer that holds the type list.
     */
    @OnClick(2131558938)
    public void typeClick(View view) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.tv_renzheng_hezuo)
    public void heZuoClick(View view) {
        // Opens the cooperation screen with an empty bundle.
        Class<LetUsCooperatActivity> c = LetUsCooperatActivity.class;
        Bundle bundle = new Bundle();
        InputActivity(c, bundle);
    }

    /**
     * The four drawer callbacks are left empty; DrawerLayout.DrawerListener requires them.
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

    /**
     * Resets to page 1 with no type filter, then reloads store info and the first unfiltered page;
     * the type list is not fetched again.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        listData.clear();
        currentPage = 1;
        goodsCustomType = "";
        doWork(true, userid, storeId);
        doWork(true, currentPage, pageNum, storeId, "");
    }

    /**
     * Works out the next page from how many goods are already held. For example, with count 25 and
     * 20 held, 21 ≤ 25, so page 20/10+1 = 3 is requested with the current type. With 25 held, 26 >
     * 25 gives the no-more toast. If more are held than count, nothing happens.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (listData.size() <= count) {
            if (listData.size() + 1 > count) {
                showToast("没有更多了");
            } else {
                currentPage = listData.size() / pageNum + 1;
                doWork(true, currentPage, pageNum, storeId, goodsCustomType);
            }
        }
        // Called at once because some branches send no request; when a page is requested,
        // getResult calls it again on reply.
        scroolView.onRefreshComplete();
    }

    @OnClick(R.id.tv_shop_detail)
    public void detailClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        InputActivity(ShopDetailActivity.class, bundle);
    }

    /**
     * 点击后和商家去沟通
     */
    @OnClick(R.id.tv_connect)
    public void connectClick(View view) {
        // A logged-out user goes to login with the "unofficaldetails" extra set to "1". With no
        // store info yet, the tap does nothing. A user who owns the store gets a toast instead of
        // a chat.
        if (App.getInstance().getInfo() != null) {
            if (info == null) {
                return;
            }
            if (info.getUserId().equals(App.getInstance().getInfo().getUserid())){
                Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            }else {
                goToGroup();
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * Destroys the given group through the Hyphenate group manager; a HyphenateException is only
     * printed.
     */
    public void cachGroup(String groupId) {
        try {
            EMClient.getInstance().groupManager().destroyGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hold the store's name and logo between createNewGroup and the getCallGroup callback, which
     * sets up the chat with them.
     */
    private String nickName;
    private String headImagePath;

    /**
     * Looks through the groups the client returns for one whose members include the store owner's
     * userId.
     */
    private void goToGroup() {
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        Log.e("list", "fg" + list.size());
        String memberName = "";
        String groupId = "";
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        // With no groups at all, a new one is created at once.
        if (list.size() > 0) {
            boolean isok = false;
            for (EMGroup group : list) {
                List<String> members = group.getMembers();
                for (String member : members) {
                    if (member.equals(info.getUserId())) {
                        Log.e("groupName", members.size()+ "size:" + list.size() + "$$$memberName:" + memberName + "......groupName:" + group.getGroupName()+"***"+group.getMembers().toString()+"ownwer:"+group.getOwner());
                        Log.e("isokisokisok", memberName);
                        Log.e("isokisokisok", "userId" + info.getUserId());
                        Log.e("groupName", App.getInstance().getInfo().getUserid());
                        groupId = group.getGroupId();
                        isok = true;
                        // This break only leaves the member loop and the outer loop keeps going,
                        // so groupId ends up as the last matching group in the list.
                        break;
                    }
                }
            }
            // A match opens the chat. The bean carries group chat type, the group id, the store's
            // nick and logo, and the logged-in user's own store name, logo and id. The cache gets
            // the store's nick and logo with isBehalfStore "1".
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
                EaseUserInfo mEaseUserInfo= new EaseUserInfo();
                mEaseUserInfo.setUserId(groupId);
                mEaseUserInfo.setNick(info.getStoreName());
                mEaseUserInfo.setAvatar(info.getStoreLogo());
                mEaseUserInfo.setIsBehalfStore("1");
                cacheManager.put(groupId,mEaseUserInfo);
                InputActivity(ChatActivity.class, bd);
            } else {
                createNewGroup();
            }
        } else {
            createNewGroup();
        }

    }

    /**
     * CreateGroupTask gets the owner id, the store name and this activity as callback; it reports
     * the new group id through getCallGroup.
     */
    private void createNewGroup() {
        nickName = info.getStoreName();
        headImagePath = info.getStoreLogo();
        new CreateGroupTask(this, info.getUserId(), info.getStoreName(), this).execute();
    }

    /**
     * Saves the new group as a contact through UserDao, then builds the same bundle and cache
     * entry as goToGroup's match branch before opening the chat; a change to one should be made to
     * both.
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
        huanXinBean.setMyUserid(App.getInstance().getInfo().getUserid());
        bd.putSerializable("huanxin_bean", huanXinBean);
        EaseUserInfo mEaseUserInfo= new EaseUserInfo();
        mEaseUserInfo.setUserId(groupId);
        mEaseUserInfo.setNick(info.getStoreName());
        mEaseUserInfo.setAvatar(info.getStoreLogo());
        mEaseUserInfo.setIsBehalfStore("1");
        cacheManager.put(groupId,mEaseUserInfo);
        InputActivity(ChatActivity.class, bd);
    }

}
