/*
 * Shows one goods item from a non-official seller: it loads the item by goodsId through
 * NetManager, fills the header, banner and stock label, and switches a detail fragment and an
 * appraisal fragment in one container. Every request passes this activity as the callback, and
 * getResult dispatches each reply by the integer tag given to doWork: 1 detail, 2 and 3 remove or
 * add collect, 4 cart count, 5 join cart, 6 and 7 remove or add like. Actions that need a user
 * send guests to LoginActivity with "unofficaldetails" set to "1". Chat reuses a group that
 * already holds the seller, or builds one through CreateGroupTask, whose callback getCallGroup
 * opens ChatActivity. The fields data, goodsId and userId are shared state read by the request
 * builders and click handlers, so most clicks act only after a detail reply.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Constant;
import com.garteno.wenwanstyle.Huanxin.UserDao;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.ShoppingCartActivity;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.home.GoodsCommentEntity;
import com.garteno.wenwanstyle.entity.home.GoodsCommentItem;
import com.garteno.wenwanstyle.entity.home.GoodsDetailEntity;
import com.garteno.wenwanstyle.entity.home.GoodsDetailImgList;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.CreateGroupTask;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.Kanner;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.garteno.wenwanstyle.widget.ShareDialog;
import com.garteno.wenwanstyle.widget.photoview.Animationclass;
import com.garteno.wenwanstyle.widget.photoview.HackyViewPager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 非官方宝贝详情
 */

public class UnOfficialdetailsActivity extends BaseActivity implements CreateGroupTask.CallBackListener {

    @ViewInject(R.id.od_name)
    private TextView classifyNames;//宝贝名称
    @ViewInject(R.id.od_zan_num)
    private TextView clicklikeNum;//点赞数
    @ViewInject(R.id.od_dianpu_img)
    private ImageView dianpuimg;
    @ViewInject(R.id.od_price)
    private TextView goodsFinalPrince;//现价
    @ViewInject(R.id.yuanjia)
    private TextView goodsMarketPrince;//原价
    @ViewInject(R.id.od_dianpu_name)
    private TextView storeName;//店铺名称
    @ViewInject(R.id.badgeview)
    private ImageView badgeView;
    @ViewInject(R.id.baby_detail)
    private TextView baby_detail;
    @ViewInject(R.id.baby_appraise)
    private TextView baby_appraise;
    @ViewInject(R.id.frameLayout_view)
    private FrameLayout fragmelayout_view;
    @ViewInject(R.id.clicklikeNum_iv)
    private ImageView dianzan;
    @ViewInject(R.id.gouwuche_iv)
    private ImageView shopping_iv;
    private BadgeView cartBadge;
    @ViewInject(R.id.share_iv)
    private ImageView share_iv;
    @ViewInject(R.id.dianpu_bt)
    private Button dianpu_bt;
    @ViewInject(R.id.lianxi_tv)
    private TextView lianxi_tv;
    @ViewInject(R.id.collect_iv)
    private ImageView collect_iv;
    @ViewInject(R.id.linear_offic)
    private LinearLayout linear_offic;
    @ViewInject(R.id.tv_kucun_state)
    private TextView tv_kucun_state;

    /**
     * Sends joinCart with tag 5 using the current goodsId and userId; the tag 5 reply shows the
     * server message and then asks for the cart count again.
     */
    @OnClick(R.id.img_add)
    private void OnClikAdd(View view) {
        if (App.getInstance().getInfo() != null) {
            doWork(true, "app/cart/joinCart", StringEntity.class, 5);
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * Opens the cart for a result, so that onActivityResult can refresh the badge count after the
     * cart screen closes.
     */
    @OnClick(R.id.gouwuche_iv)
    private void OnClikGouwuche(View view) {
        if (App.getInstance().getInfo() != null) {
            InputActivityForResult(ShoppingCartActivity.class, null, 1);
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    @OnClick(R.id.rl_back)
    public void rlBackClick(View view) {
        clickLeft();
    }

    /**
     * Does nothing until a detail reply has set data. When isCollect is "1" it asks for removal
     * (tag 2) with the userId it already has; otherwise it needs a login, stores the fresh user id
     * and asks to collect (tag 3).
     */
    @OnClick(R.id.collect_iv)
    private void collect(View view) {
        if (data != null) {
            if (data.getIsCollect().equals("1")) {
                doWork(true, "app/goods/goodsDelCollect", StringEntity.class, 2);
            } else {
                if (App.getInstance().getInfo() != null) {
                    userId = App.getInstance().getInfo().getUserid();
                    doWork(true, "app/goods/goodsCollect", StringEntity.class, 3);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("unofficaldetails", "1");
                    InputActivity(LoginActivity.class, bd);
                }
            }
        }
    }

    /**
     * Same flow as collect for the like button: isClicklike "1" sends an unlike (tag 6); otherwise
     * a logged-in user sends a like (tag 7).
     */
    @OnClick(R.id.clicklikeNum_iv)
    private void onDianzan(View view) {
        if (data == null) {
            return;
        }
        if (data.getIsClicklike().equals("1")) {
            doWork(true, "app/goods/goodsDelClicklike", StringEntity.class, 6);
        } else {
            if (App.getInstance().getInfo() != null) {
                doWork(true, "app/goods/goodsClicklike", StringEntity.class, 7);
            } else {
                Bundle bd = new Bundle();
                bd.putString("unofficaldetails", "1");
                InputActivity(LoginActivity.class, bd);
            }
        }
    }

    /**
     * Needs a login and loaded data; the seller's user id is compared with the logged-in user's id
     * so a seller can't open a chat with themself.
     */
    @OnClick(R.id.lianxi_tv)
    private void liaotian(View view) {
        if (App.getInstance().getInfo() != null) {
            if (data != null && !"".equals(data)) {
                if (data.getUserId().equals(App.getInstance().getInfo().getUserid())) {
                    Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    goToGroup();
                }
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * Asks the chat server to destroy the given group; a HyphenateException is only printed, so
     * callers get no sign of failure.
     */
    public void cachGroup(String groupId) {
        try {
            EMClient.getInstance().groupManager().destroyGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    //已有包含卖家的群则直接进入，否则新建群
    private void goToGroup() {

        // Scans the groups returned by the chat group manager for one whose member list holds the
        // seller's user id.
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();

        Log.e("list", "fg" + list.size());

        String memberName = "";
        String groupId = "";
        // Seller store name and logo become the chat title and avatar; they are kept in fields
        // because the new-group path reads them later in getCallGroup.
        nickName = data.getStoreName();
        headImagePath = data.getStoreLogo();
        if (list.size() > 0) {
            boolean isok = false;
            for (EMGroup group : list) {

                List<String> members = group.getMembers();
                // The break only leaves the member loop, so the outer loop goes on; if groups A
                // and B both hold the seller, groupId ends as B's id.
                for (String member : members) {
                    if (member.equals(data.getUserId())) {
                        Log.e("groupName", "" + members.size() + "size:" + list.size() + "$$$memberName:" + memberName + "......groupName:" + group.getGroupName() + "***" + group.getMembers().toString() + "ownwer:" + group.getOwner());
                        Log.e("isokisokisok", memberName);
                        Log.e("isokisokisok", "userId" + data.getUserId());
                        Log.e("groupName", App.getInstance().getInfo().getUserid());
                        groupId = group.getGroupId();
                        isok = true;
                        break;
                    }
                }


            }
            // A matching group opens the chat directly. The bean carries the seller's store as
            // nick and avatar but the logged-in user's own store name and logo. The EaseUserInfo
            // is cached under the group id so the chat screen can show the seller's name and logo
            // for that id.
            if (isok) {
            Bundle bd = new Bundle();
            HuanXinBean huanXinBean = new HuanXinBean();
            huanXinBean.setChatType(Constant.CHATTYPE_GROUP);
            huanXinBean.setUserId(groupId);
            huanXinBean.setHeadImagePath(headImagePath);
            huanXinBean.setUserNick(nickName);
            //添加群聊
                huanXinBean.setIsBehalfStore("0");//0为群聊
                huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
                huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
            bd.putSerializable("huanxin_bean", huanXinBean);
            EaseUserInfo mEaseUserInfo = new EaseUserInfo();
            mEaseUserInfo.setUserId(groupId);
            mEaseUserInfo.setNick(nickName);
            mEaseUserInfo.setAvatar(headImagePath);
            mEaseUserInfo.setIsBehalfStore("1");
            cacheManager.put(groupId, mEaseUserInfo);
            InputActivity(ChatActivity.class, bd);
            } else {
                createNewGroup();
            }
        } else {
            // An empty group list goes straight to creating a group.
            createNewGroup();
        }
    }

    /**
     * Sets nickName and headImagePath before starting the task, because getCallGroup reads them
     * when the task calls back.
     */
    private void createNewGroup() {
        nickName = data.getStoreName();
        headImagePath = data.getStoreLogo();
        new CreateGroupTask(this, data.getUserId(), data.getStoreName(), this).execute();
    }

    private List<EaseUser> users;
    private String nickName;
    private String headImagePath;

    /**
     * Callback from CreateGroupTask with the new group id. It first saves the group as a contact
     * through UserDao, then builds the same bean and cache entry as the existing-group path in
     * goToGroup and opens the chat.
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
        //添加群聊
        huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
        huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
        huanXinBean.setIsBehalfStore("0");//0为群聊
        bd.putSerializable("huanxin_bean", huanXinBean);
        EaseUserInfo mEaseUserInfo = new EaseUserInfo();
        mEaseUserInfo.setUserId(groupId);
        mEaseUserInfo.setNick(nickName);
        mEaseUserInfo.setAvatar(headImagePath);
        mEaseUserInfo.setIsBehalfStore("1");
        cacheManager.put(groupId, mEaseUserInfo);
        InputActivity(ChatActivity.class, bd);
    }

    /**
     * Created in onCreate; maps a group id to the display info the chat screen shows.
     */
    HuanxinCacheManger cacheManager;
    /**
     * Null until the first tag 1 detail reply; most click handlers test it or read it directly.
     */
    private GoodsDetailInfo data;
    private List<GoodsDetailImgList> list;
    /**
     * Rebuilt on a tag 1 comment reply and appended to by later comment replies.
     */
    private List<GoodsCommentItem> pinfJiaList;
    private BabyDetailFragment mBabyDetailFragment;
    private BabyAppraiseFragment mBabyAppraiseFragment;
    /**
     * The fragment now shown in the container; null before the first tab click, so changeFragment
     * then has nothing to hide.
     */
    private BaseFragment baseFragment;
    /**
     * Empty when nobody is logged in, and then sent as an empty userid parameter.
     */
    private String userId = "";
    boolean falg;
    @ViewInject(R.id.linear_kanner)
    private LinearLayout layout_kanner;
    private boolean isShow = false;
    private Animationclass mAnimationclass;
    private String goodsId = "";
    private int mShortAnimationDuration = 300;
    LayoutInflater inflater;
    View layout;
    ImageView image;
    TextView title;
    Toast toast;
    FrameLayout container;
    HackyViewPager viewPager;
    Animationclass.SamplePagerAdapter adapter_vp;
    String showTitle = "";
    String showContent = "";
    ShareDialog dialog;
    private String shareImage = "";
    @ViewInject(R.id.lx_mj_ll)
    private LinearLayout lx_mj_ll;

    /**
     * The share link is built from goodsId and the user id. Title, text and image come from the
     * last detail reply and stay empty strings before it.
     */
    @OnClick(R.id.share_iv)
    private void share(View view) {
        UserInfo mUserInfo = App.getInstance().getInfo();
        if (mUserInfo != null) {
            dialog = new ShareDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", "http://app.mall.example/mall/app/h5/h5GoodsDetailShare?goodsId=" + goodsId + "&userid=" + mUserInfo.getUserid() + "&type=1");
            bundle.putString("title", showTitle);
            bundle.putString("text", showContent);
            bundle.putString("image_url", shareImage);
            dialog.setArguments(bundle);
            dialog.showDialog();
        } else {
            InputActivity(LoginActivity.class, null);
        }
    }

    /**
     * Marks the detail tab as active and shows its fragment. On the first call from onCreate data
     * is still null; setData pushes real data later.
     */
    @OnClick(R.id.baby_detail)
    private void detail(View view) {
        getDetail(R.color.color_3eb5bf, R.drawable.rectangle_green2, R.color.color_e37174, R.drawable.rectangle_white, mBabyDetailFragment);
        mBabyDetailFragment.upData(data);
    }

    /**
     * Recolors both tabs, then hides the current fragment and adds or shows the new one.
     * baseFragment is updated only after the switch, so the next call hides the right fragment.
     */
    private void getDetail(int detailColor, int detailDrawable, int appraiseColor, int appraiseDrawable, Fragment newFragment) {
        baby_detail.setTextColor(getResources().getColor(detailColor));
        baby_detail.setBackgroundResource(detailDrawable);
        baby_appraise.setTextColor(getResources().getColor(appraiseColor));
        baby_appraise.setBackgroundResource(appraiseDrawable);
        changeFragment(baseFragment, newFragment, false, false);
        baseFragment = (BaseFragment) newFragment;
    }

    /**
     * Mirror of detail with the colors swapped; the appraisal fragment also gets this activity
     * along with data.
     */
    @OnClick(R.id.baby_appraise)
    private void appraise(View view) {
        getDetail(R.color.color_e37174, R.drawable.rectangle_white, R.color.color_3eb5bf, R.drawable.rectangle_green2, mBabyAppraiseFragment);
        mBabyAppraiseFragment.upData(data, this);
    }

    /**
     * Picks the store page from two flags: cooperation "1" with type "0" opens Type3, cooperation
     * not "1" with type "0" opens Type2, and any other type opens Type1 in both cases. The store
     * id goes under "item".
     */
    @OnClick(R.id.dianpu_bt)
    private void dianpu(View view) {
        if (App.getInstance().getInfo() != null) {
            Bundle bd = new Bundle();
            bd.putString("item", data.getStoreId());
            if (data.getStoreCooperation().equals("1")) {//是否合作
                if (data.getStoreType().equals("0")) {//0为个人
                    InputActivity(ShopHomeType3Activity.class, bd);//店铺页
                } else {
                    InputActivity(ShopHomeType1Activity.class, bd);//大店铺
                }
            } else {
                if (data.getStoreType().equals("0")) {//不是合作伙伴的情况下 0为个人
                    InputActivity(ShopHomeType2Activity.class, bd);//个人店铺
                } else {
                    InputActivity(ShopHomeType1Activity.class, bd);//大店铺
                }
            }
        } else {
            Bundle bd = new Bundle();
            bd.putString("unofficaldetails", "1");
            InputActivity(LoginActivity.class, bd);
        }
    }

    /**
     * initView must run before performClick, since it creates the two fragments that the detail
     * click switches to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTopBar();
        contentView(R.layout.ac_un_officialdetails);
        cacheManager = new HuanxinCacheManger(this);
        initView();
        if (App.getInstance().getInfo() != null) {
            userId = App.getInstance().getInfo().getUserid();
        }
        // goodsId comes from the launching intent; every goods request sends it.
        goodsId = getIntent().getStringExtra("goodsId");
        baby_detail.performClick();
    }

    /**
     * Reloads on each return to the front, so collect, like and cart state catch up after a login
     * or another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Refreshes the cart count (tag 4) for any request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doWork(true, 4);
    }

    //添加收藏Toast
    private void shoucang() {
        // Builds a custom toast from the custom layout. image and title are kept in fields so the
        // tag 2 reply can change the icon and text right after show.
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.custom, null);
        image = (ImageView) layout.findViewById(R.id.tvImageToast);
        image.setImageResource(R.drawable.rating_bar);
        title = (TextView) layout.findViewById(R.id.tvTitleToast);
        title.setText("添加收藏成功");
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    //点赞Toast
    private void dianzan() {
        // Same toast as shoucang with the like icon; the tag 6 reply overwrites it to show an
        // unlike.
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.custom, null);
        image = (ImageView) layout.findViewById(R.id.tvImageToast);
        image.setImageResource(R.drawable.zan_iv);
        title = (TextView) layout.findViewById(R.id.tvTitleToast);
        title.setText("点赞成功");
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The cart count is fetched only for a logged-in user; the detail request goes out in every
     * case, with an empty userid for guests.
     */
    public void initData() {
        if (App.getInstance().getInfo() != null) {
            userId = App.getInstance().getInfo().getUserid();
            doWork(true, 4);

        }
        doWork(true, "app/goods/getGoodsDetailById", GoodsDetailEntity.class, 1);
    }

    public void initView() {

        // Banner height keeps a 320:190 ratio of screen width; a 1080 px wide screen gives 1080 *
        // 190 / 320 = 641 after integer division.
        int measureHeight = (ScreenUtils.getScreenWidth() * 190) / 320;
        layout_kanner.getLayoutParams().height = measureHeight;
        mBabyDetailFragment = new BabyDetailFragment();
        mBabyAppraiseFragment = new BabyAppraiseFragment();
        // Strikes through the market price so it reads as the old price beside the final price.
        goodsMarketPrince.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        container = (FrameLayout) findViewById(R.id.container);
    }

    /**
     * Every goods request sends goodsId and userid; the tag comes back on the reply so getResult
     * can tell which call it answers.
     */
    private void doWork(boolean isShow, String url, Class clazz, int tag) {
        RequestParams params = new RequestParams();

        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("userid", userId);

        NetManager.doNetWork(this, url, clazz, params, this, tag, isShow);
    }

    /**
     * Cart count request; only userid is sent, and callers always pass tag 4.
     */
    private void doWork(boolean isShow, int tag) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        NetManager.doNetWork(this, "app/cart/getUserCartCount", StringEntity.class, params, this, tag, isShow);

    }

    /**
     * Stores the goods, image list and share fields from the reply before setData reads them.
     */
    private void showGoodsDetail(GoodsDetailEntity goodsDetail) {
        data = goodsDetail.getData().getGoods();
        list = goodsDetail.getData().getGoodsImgList();
        showTitle = goodsDetail.getData().getGoods().getGoodsName();
        showContent = goodsDetail.getData().getGoods().getGoodsContent();
        shareImage = goodsDetail.getData().getGoods().getCover();

        String kuCun = goodsDetail.getData().getGoods().getGoodsRepertories();
        // An empty stock string or "0" shows 库存不足, any other number shows 现货; a non-numeric string
        // makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(kuCun)) {
            tv_kucun_state.setText("库存不足");
        } else {
            int kuCunNumber = Integer.parseInt(kuCun);
            if (kuCunNumber == 0) {
                tv_kucun_state.setText("库存不足");
            } else {
                tv_kucun_state.setText("现货");
            }
        }

        // The detail block is made visible only after a detail reply.
        linear_offic.setVisibility(View.VISIBLE);
        setData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof GoodsCommentEntity) {

                // Tag 1 starts a fresh comment list; replies with other tags are appended to the
                // existing one.
                if (entity.getTag() == 1) {
                    pinfJiaList = new ArrayList<GoodsCommentItem>();
                }
                List<GoodsCommentItem> list = ((GoodsCommentEntity) entity).getData().getDataList();
                pinfJiaList.addAll(list);
            }

            if (entity instanceof GoodsDetailEntity) {
                showGoodsDetail((GoodsDetailEntity) entity);

            }
            // Tag 2 removed the collect: reloads the detail, shows the collect toast and then
            // swaps its icon and text to the removal message.
            if (entity.getTag() == 2) {
                doWork(true, "app/goods/getGoodsDetailById", GoodsDetailEntity.class, 1);
                collect_iv.setImageResource(R.drawable.collect_iv);
                shoucang();
                image.setImageResource(R.drawable.red_gou);
                title.setText("取消收藏成功");
            }

            // Tag 3 added the collect: switches to the filled icon and reloads the detail so
            // isCollect is current.
            if (entity.getTag() == 3) {
                doWork(true, "app/goods/getGoodsDetailById", GoodsDetailEntity.class, 1);
                collect_iv.setImageResource(R.drawable.collect_after);
                shoucang();
            }

            if (entity.getTag() == 4) {
                // The cart count string is shown as is. One BadgeView is attached to the cart
                // icon on the first tag 4 reply and reused for later replies.
                String data = ((StringEntity) entity).getData();
                if (cartBadge == null) {
                    cartBadge = new BadgeView(this);
                    cartBadge.setTargetView(shopping_iv);
                }
                cartBadge.setText(data);
                cartBadge.setTextColor(Color.WHITE);
            }

            // Tag 5 joined the cart: shows the server message and refreshes the badge count.
            if (entity.getTag() == 5) {
                showToast(entity.getMsg());
                doWork(true, 4);
            }

            // Tag 6 removed the like: the empty heart is set here because setData only ever sets
            // the filled icon. The like toast is then reworded as an unlike.
            if (entity.getTag() == 6) {
                dianzan.setImageResource(R.drawable.icon_kong_heart);
                dianzan();
                doWork(true, "app/goods/getGoodsDetailById", GoodsDetailEntity.class, 1);
                image.setImageResource(R.drawable.red_gou);
                title.setText("取消点赞成功");
            }
            // Tag 7 added the like: filled icon, toast, and a detail reload to update the like
            // count.
            if (entity.getTag() == 7) {
                dianzan.setImageResource(R.drawable.zan_iv);
                doWork(true, "app/goods/getGoodsDetailById", GoodsDetailEntity.class, 1);
                dianzan();
            }

        } else {
            showToast(entity.getMsg());

        }
    }

    /**
     * Needs data already set by showGoodsDetail. isClicklike, isCollect and the store fields are
     * read without null checks. Icons are only switched to the filled state here, and turning them
     * back is left to the tag 2 and 6 replies.
     */
    private void setData() {
        Bundle bd = new Bundle();
        // This bundle is filled but not passed anywhere in this method.
        bd.putSerializable("bean", data);

        mBabyDetailFragment.upData(data);

        if (data.getIsClicklike().equals("1")) {
            dianzan.setImageResource(R.drawable.zan_iv);
        }
        if (data.getIsCollect().equals("1")) {
            collect_iv.setImageResource(R.drawable.collect_after);
        }
        // The banner is rebuilt only when the reply has images, so an empty list keeps the old
        // banner.
        if (list != null && list.size() > 0) {
            setBanner(list);
        }
        Log.e("fdsf", "" + (list == null ? 0 : list.size()));
        classifyNames.setText(data.getGoodsName());
        // The like count string is set as received.
        clicklikeNum.setText(data.getClicklikeNum());
        goodsMarketPrince.setText("￥" + data.getGoodsMarketPrince());
        goodsFinalPrince.setText("￥" + data.getGoodsFinalPrince());
        storeName.setText(data.getStoreName());

        // The small store logo is loaded through the shared image loader with the 50 size default
        // options.
        getImageLoader().displayImage(data.getStoreLogoMin(), dianpuimg, ImageLoaderOptionUtil.getDefault50());
    }

    /**
     * Removes the old banner first so repeated detail replies don't stack banners. Image URLs are
     * copied into an array for Kanner and for the zoom pager.
     */
    public void setBanner(List<GoodsDetailImgList> list) {
        layout_kanner.removeAllViews();
        List<String> url = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            url.add(list.get(i).getImgSrc());
        }
        final String[] toBeStored = url.toArray(new String[url.size()]);

        final Kanner kanner = new Kanner(this);

        kanner.setImagesUrl(toBeStored);
        layout_kanner.addView(kanner);
        kanner.setOnItemClicked(new Kanner.OnItemClicked() {
            @Override
            public void onItemClicked(int postion) {
                // A banner click opens a full-screen pager on the clicked image; the page index is
                // postion - 1, so a click reported as 1 opens page 0. isShow records that the
                // zoomed view is open.
                viewPager = (HackyViewPager) findViewById(R.id.expanded_image);
                mAnimationclass = new Animationclass(UnOfficialdetailsActivity.this, kanner, container, viewPager, postion);
                adapter_vp = mAnimationclass.new SamplePagerAdapter(toBeStored, UnOfficialdetailsActivity.this);
                viewPager.setAdapter(adapter_vp);
                viewPager.setCurrentItem(postion - 1);
                viewPager.setVisibility(View.VISIBLE);
                isShow = true;
                mAnimationclass.zoomImageFromThumb();
            }
        });
    }

    /**
     * With isRefresh the new fragment replaces the container's content. Otherwise fragments are
     * hidden and shown, so each keeps its views and state between tab switches. canBack adds the
     * switch to the back stack.
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isRefresh) {
            transaction.replace(R.id.frameLayout_view, newFg);
        } else {
            if (currentFg != null) {
                transaction.hide(currentFg);
            }
            if (!newFg.isAdded()) {
                transaction.add(R.id.frameLayout_view, newFg);
            } else {
                transaction.show(newFg);
            }
        }
        if (canBack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state was saved,
        // at the cost of losing the change if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
