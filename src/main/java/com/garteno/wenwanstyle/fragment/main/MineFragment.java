/*
 * Shows the logged-in user's profile page and routes its many rows to other screens. On each
 * resume with a logged-in user, it sends a profile request (tag 1) and a cart-count request (tag
 * 4) through NetManager, with this fragment as the callback. getResult sorts each reply by its
 * entity type and tag and fills text fields, the check-in label and the badge views. Most click
 * handlers only open an activity through InputActivity, some with a Bundle. The check-in click
 * sends a tag 2 request; when it succeeds, mCreateDialog is shown and a Timer closes it later.
 */
package com.garteno.wenwanstyle.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.ShoppingCartActivity;
import com.garteno.wenwanstyle.activity.mine.CollectActivity;
import com.garteno.wenwanstyle.activity.mine.FlowerActivity;
import com.garteno.wenwanstyle.activity.mine.FollowActivity;
import com.garteno.wenwanstyle.activity.mine.MyNoteActivity;
import com.garteno.wenwanstyle.activity.mine.MySupeeActivity;
import com.garteno.wenwanstyle.activity.mine.PersonalDataActivity;
import com.garteno.wenwanstyle.activity.mine.SetUpActivity;
import com.garteno.wenwanstyle.activity.mine.order.AllOrderActivity;
import com.garteno.wenwanstyle.activity.mine.order.SaleOdersActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitPayingActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitPingjiaActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitReceiptActivity;
import com.garteno.wenwanstyle.activity.mine.order.WaitShipActivity;
import com.garteno.wenwanstyle.activity.mine.shop.OpenShopActivity;
import com.garteno.wenwanstyle.activity.mine.shopmanager.ShopManagerActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyBankActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyIntegralActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyTicketActivity;
import com.garteno.wenwanstyle.activity.mine.wallet.MyWalletActivity;
import com.garteno.wenwanstyle.activity.msgcenter.MessageCenterActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.MineEntity;
import com.garteno.wenwanstyle.entity.mine.MineInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.BadgeView;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.garteno.wenwanstyle.widget.ShareDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 描述：            我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Bound by the xUtils ViewInject annotation to the layout inflated in getView; the ImageViews
     * below serve as anchors for the order and message badges in setMineUI.
     */
    @ViewInject(R.id.cc_headview)
    private CircleImageView cc_headview;
    @ViewInject(R.id.iv_pay1)
    private ImageView iv_pay1;
    @ViewInject(R.id.iv_pay2)
    private ImageView iv_pay2;
    @ViewInject(R.id.iv_pay3)
    private ImageView iv_pay3;
    @ViewInject(R.id.iv_pay4)
    private ImageView iv_pay4;
    @ViewInject(R.id.iv_wait_pingjia)
    private ImageView iv_wait_pingjia;
    @ViewInject(R.id.iv_news)
    private ImageView iv_news;
    /**
     * Anchor for the cart-count badge bv that getResult attaches.
     */
    @ViewInject(R.id.rl_bugcar)
    private RelativeLayout rl_bugcar;


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_mine, container, false);
    }

    @Override
    public void initView(View v) {
        // Created once here and reused for every check-in reply, so getResult and closeDialog rely
        // on initView having run first.
        mCreateDialog = new CreateDialog(getActivity());
    }

    @Override
    public void initData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in user neither request is sent, and the page keeps whatever it last
        // showed.
        if (App.getInstance().getInfo() != null) {
            // Profile request shows a progress indicator; the cart-count request below passes
            // false and tag 4, so it runs without one.
            doWork(true);
            doWork(false, App.getInstance().getInfo().getUserid(), 4);

        }
    }

    /*
         * 描述：            购物车
         */
    @OnClick(R.id.rl_bugcar)
    public void allOrderBuyCar(View view) {
        InputActivity(ShoppingCartActivity.class, null);
    }


    /*
         * 描述：            消息
         */
    @OnClick(R.id.rl_needs)
    public void allOrderNeds(View view) {
        InputActivity(MessageCenterActivity.class, null);
    }

    /*
         * 描述：            全部订单
         */
    @OnClick(R.id.ll_allorder)
    public void allOrderClick(View view) {
        InputActivity(AllOrderActivity.class, null);
    }

    /*
         * 描述：            待付款
         */
    @OnClick(R.id.ll_paying)
    public void OnClickPaying(View view) {
        InputActivity(WaitPayingActivity.class, null);

    }

    /*
         * 描述：            待收货
         */
    @OnClick(R.id.ll_receipt)
    public void OnClickReceipt(View view) {
        InputActivity(WaitReceiptActivity.class, null);


    }

    /*
         * 描述：            待发货
         */
    @OnClick(R.id.ll_wait_ship)
    public void OnClickShip(View view) {
        InputActivity(WaitShipActivity.class, null);


    }

    /*
         * 描述：            待评价
         */
    @OnClick(R.id.ll_pingjia)
    public void pingJiaClick(View view) {
        InputActivity(WaitPingjiaActivity.class, null);


    }

    /*
         * 描述：            销售订单
         */
    @OnClick(R.id.ll_sale)
    public void OnClickSale(View view) {

        InputActivity(SaleOdersActivity.class, null);
    }

    /*
         * 描述：            个人资料
         */
    @OnClick(R.id.rl_datum)
    public void OnClickDatum(View v) {

        InputActivity(PersonalDataActivity.class, null);
    }

    /*
          * 描述：            我的吴币
          */
    @OnClick(R.id.ll_suppe)
    public void OnClickSuppe(View v) {

        InputActivity(MySupeeActivity.class, null);

    }


    /*
          * 描述：            我的攻略
          */
    @OnClick(R.id.rl_note)
    public void OnClicMyNote(View v) {

        InputActivity(MyNoteActivity.class, null);

    }

    /*
          * 描述：            我的吴花
          */
    @OnClick(R.id.ll_flower)
    public void OnClickFlower(View v) {

        InputActivity(FlowerActivity.class, null);

    }

    /*
          * 描述：            我的收藏
          */
    @OnClick(R.id.rl_collect)
    public void OnClickCollect(View v) {

        InputActivity(CollectActivity.class, null);
    }

    /**
     * Replaced with a new ShareDialog on each share click.
     */
    ShareDialog dialog;

    /*
         * 描述：            分享应用下载
         */
    @OnClick(R.id.rl_ident)
    public void OnClickIdent(View v) {


        // The share link, title and text go to the dialog as Bundle arguments; image_url is left
        // empty.
        dialog = new ShareDialog(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", "http://app.example/download.html");
        bundle.putString("title", "文顽派APP分享下载");
        bundle.putString("text", "加入最有趣有料的文玩收藏社区，让顽友们连成一派.");
        bundle.putString("image_url", "");
        dialog.setArguments(bundle);
        dialog.showDialog();
    }

    /*
      * 描述：            设置
      */
    @OnClick(R.id.rl_setup)
    public void OnClickSetUp(View v) {
        InputActivity(SetUpActivity.class, null);
    }


    /*
    * 描述：            店铺
    */
    @OnClick(R.id.ll_shop)
    public void OnClickShop(View v) {
        InputActivity(OpenShopActivity.class, null);


    }

    /*
    * 描述：            我的钱包
    */
    @OnClick(R.id.rl_purse)
    public void OnClickWallet(View v) {
        InputActivity(MyWalletActivity.class, null);
    }

    /*
    * 描述：            积分
    */
    @OnClick(R.id.ll_ingrater)
    public void OnClickIntegral(View v) {


        InputActivity(MyIntegralActivity.class, null);
    }

    /*
    * 描述：            优惠卷
    */
    @OnClick(R.id.ll_ticket)
    public void OnClickTicket(View v) {
        InputActivity(MyTicketActivity.class, null);
    }

    /*
  * 描述：            银行卡
  */
    @OnClick(R.id.ll_bankcard)
    public void onClickbankcard(View view) {
        InputActivity(MyBankActivity.class, null);

    }

    /*
      * 描述：            关注
      */
    @OnClick(R.id.ll_follow)
    public void onClickFollow(View v) {

        Bundle bundle = new Bundle();
        // The follow row and the follower row open the same FollowActivity, told apart only by
        // option: 1 here and 2 in onClickFollower.
        bundle.putInt("option", 1);
        InputActivity(FollowActivity.class, bundle);
    }

    /*
    * 描述：            粉丝
    */
    @OnClick(R.id.ll_follower)
    public void onClickFollower(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("option", 2);
        InputActivity(FollowActivity.class, bundle);
    }


    /*
    * 描述：            签到
    */
    @OnClick(R.id.rl_sign_in)
    public void onClicktSign_in(View view) {
        // The no-argument doWork returns without a request when no user is logged in, so a tap
        // while logged out does nothing.
        doWork();

    }

    /**
     * Schedules a one-shot task on a new Timer after time milliseconds; the task closes
     * mCreateDialog and then cancels its own timer so the timer thread ends. closeDialog(1000)
     * closes the dialog about one second after the check-in reply.
     */
    private void closeDialog(long time) {
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCreateDialog.CloseDialog();
                timer.cancel();
            }
        }, time);
    }

    /**
     * Last profile from a successful tag 1 reply; null until the first one arrives.
     */
    private MineInfo info;

    /*
      * 描述：            店铺管理
      */
    @OnClick(R.id.ll_shop_manager)
    public void onClicktShopManager(View view) {
        // Nothing happens before the profile has loaded, and an empty store id also does nothing,
        // so only a profile with a store id reaches ShopManagerActivity, which gets that id under
        // "id".
        if (info != null) {
            String storeid = info.getStoreId();
            if (!storeid.equals("")) {
                Bundle bunle = new Bundle();
                bunle.putString("id", storeid);
                InputActivity(ShopManagerActivity.class, bunle);
            }
        }


    }

    /**
     * bv carries the cart count; bv1 to bv6 are the order and message badges, created lazily in
     * setMineUI and reused on later refreshes.
     */
    private BadgeView bv, bv1, bv2, bv3, bv4, bv5, bv6;

    /**
     * Cart-count request, parsed as StringEntity; the caller picks the tag (4 from onResume) and
     * whether progress is shown.
     */
    private void doWork(boolean isShow, String userId, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        NetManager.doNetWork(getActivity(), "app/cart/getUserCartCount", StringEntity.class, params, this, tag, isShow);

    }

    /**
     * Profile request with the fixed tag 1, parsed as MineEntity; it reads the user from App
     * without a null check, so callers must make sure a user is logged in, as onResume does.
     */
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(getActivity(), "app/mine/minePage.do", MineEntity.class, params, this, 1, isShow);
    }

    private I_BaseDialog mCreateDialog;


    /**
     * Check-in request with tag 2, always showing progress; getResult matches its reply by that
     * tag.
     */
    private void doWork() {
        if (App.getInstance().getInfo() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(getActivity(), "app/mine/saveRegister.do", BaseEntity.class, params, this, 2, true);

    }


    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // A non-zero status only shows the server message as a toast. For status 0 the three
        // checks below are independent, so one reply is tested against all of them.
        if (entity.getStatus() == 0) {
            if (entity instanceof MineEntity) {
                MineEntity data = (MineEntity) entity;
                info = data.getData();
                setMineUI(info);
            }
            // Check-in succeeded: the label switches to its signed-in text, and the server message
            // is shown in the dialog, which closes after 1000 ms.
            if (entity.getTag() == 2) {
                setContent(R.id.tv_sign_in, "已签到");
                Bundle bundle = new Bundle();
                bundle.putString("content", entity.getMsg());
                mCreateDialog.setArguments(bundle);
                mCreateDialog.showDialog();
                closeDialog(1000);
            }
            // Cart-count reply: "0" hides the badge, and any other text is shown as it is, so "3"
            // puts 3 on rl_bugcar.
            if (entity instanceof StringEntity) {
                String data = ((StringEntity) entity).getData();
                if (bv == null) {
                    bv = new BadgeView(getActivity());
                }
                if (!data.equals("0")) {

                    bv.setVisibility(View.VISIBLE);
                    bv.setText(data);
                    bv.setTextColor(Color.WHITE);
                    bv.setTargetView(rl_bugcar);

                } else {
                    bv.setVisibility(View.GONE);

                }
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    public void setMineUI(MineInfo info) {
        // The profile is stored on App before any view is touched.
        App.getInstance().setMineInfo(info);
        ImageLoaderOptionUtil.displayImageHead(info.getPicUrl(), cc_headview);
        setContent(R.id.tv_name, info.getNickname());
        setContent(R.id.tv_rankName, info.getRankName());
        setContent(R.id.tv_levelName, info.getLevelName());
        // An empty integral value counts as "0"; a decimal string is parsed as a float and
        // truncated, so "12.8" shows as 12.
        setContent(R.id.tv_integralNum, ((int) Float.parseFloat(info.getIntegralNum().equals("") ? "0" : info.getIntegralNum())) + "");
        setContent(R.id.tv_voucherNum, info.getVoucherNum());
        setContent(R.id.tv_bankCardNum, info.getBankCardNum());
        setContent(R.id.tv_number, info.getLevel());
        // "0" marks today as already checked in and "1" as still open; any other value leaves the
        // label as it was.
        switch (info.getIsRegister()) {
            case "0"://已经签到
                setContent(R.id.tv_sign_in, "已签到");
                break;
            case "1"://可以签到
                setContent(R.id.tv_sign_in, "签到");
                break;
        }
        String watchnum;
        // Counts above 1000 get "+" after the original text: "1500" shows "1500+", while "1000"
        // stays unchanged. An empty value is parsed as 0 and shown empty.
        if (Integer.parseInt(info.getWatchNum().equals("") ? "0" : info.getWatchNum()) > 1000) {

            watchnum = info.getWatchNum() + "+";
        } else {
            watchnum = info.getWatchNum();
        }

        String fansNum;
        if (Integer.parseInt(info.getFansNum().equals("") ? "0" : info.getFansNum()) > 1000) {
            fansNum = info.getFansNum() + "+";

        } else {
            fansNum = info.getFansNum();

        }

        setContent(R.id.tv_follow_number, watchnum);
        setContent(R.id.tv_fansNum, fansNum);

        //待付款  0不显示小红点 1.显示小红点  数量没有的话也不显示
        if (bv1 == null) {
            // Each badge is created on the first profile reply and kept, so later refreshes only
            // change its visibility, target and text.
            bv1 = new BadgeView(getActivity());
        }
        if (bv2 == null) {
            bv2 = new BadgeView(getActivity());
        }
        if (bv3 == null) {
            bv3 = new BadgeView(getActivity());
        }

        if (bv4 == null) {
            bv4 = new BadgeView(getActivity());
        }
        if (bv5 == null) {
            bv5 = new BadgeView(getActivity());
        }
        if (bv6 == null) {
            bv6 = new BadgeView(getActivity());
        }


        String unpaystatus = info.getUnPayStatus();
        String unPayNumber = info.getUnPayNum();

        String unAcceptStatus = info.getUnAcceptStatus();
        String unAcceptNumber = info.getUnAcceptNum();

        String unPostStatus = info.getUnPostStatus();
        String unPostNumber = info.getUnPostNum();

        String serverStatus = info.getServerStatus();
        String serverNumber = info.getServerNum();

        String hasInfo = info.getHasInfo();

        String unCommentStatus = info.getUnCommentStatus();
        String unCommentNumber = info.getUnCommentNum();


        // The five count badges show numbers; the message icon uses the three-argument form and
        // gets a plain dot.
        setBadge(unpaystatus, bv1,iv_pay1,unPayNumber);
        setBadge(unAcceptStatus, bv2,iv_pay2,unAcceptNumber);
        setBadge(unPostStatus, bv3,iv_pay3,unPostNumber);
        setBadge(serverStatus, bv4,iv_pay4,serverNumber);
        setBadge(hasInfo, bv5,iv_news);
        setBadge(unCommentStatus, bv6,iv_wait_pingjia,unCommentNumber);

    }

    /**
     * A status of "0" hides the badge. Any other status shows it only when number is non-empty and
     * not "0", so a badge with status "1" and count "0" stays hidden. The anchor is set only when
     * the badge is shown.
     */
    private void setBadge(String unpaystatus, BadgeView bv, View iv_pay, String number) {
        if (!unpaystatus.equals("0")) {
            bv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(number) && !number.equals("0")) {
                bv.setTargetView(iv_pay);
                bv.setText(number);
            } else {
                bv.setVisibility(View.GONE);
            }
        } else {
            bv.setVisibility(View.GONE);

        }
    }

    /**
     * Dot-only badge: status other than "0" attaches an empty-text badge drawn as a dot of size 3
     * to iv_pay; "0" hides it.
     */
    private void setBadge(String unpaystatus, BadgeView bv, View iv_pay) {
        if (!unpaystatus.equals("0")) {
            bv.setVisibility(View.VISIBLE);
            bv.setTargetView(iv_pay);
            bv.setText("");
            bv.setDot(3);

        } else {
            bv.setVisibility(View.GONE);

        }
    }

}
