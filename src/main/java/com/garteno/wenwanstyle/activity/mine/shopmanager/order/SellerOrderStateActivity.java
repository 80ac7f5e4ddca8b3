/*
 * Shows one order to its seller: onCreate reads the order id from the launching intent, creates a
 * StateManager, requests the order detail and registers a broadcast receiver. The reply reaches
 * initView, which fills the buyer, price and goods views and caches the logistics and date fields.
 * It then calls init, which picks a state object from the order status and has the StateManager
 * build the top, center and bottom panels from a bundle of those fields. The shipping screen
 * broadcasts an action when shipping succeeds, and that broadcast closes this page; onDestroy
 * unregisters the receiver.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.sellerorder.SellerOrderEntity;
import com.garteno.wenwanstyle.entity.sellerorder.SellerOrderGoods;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.garteno.wenwanstyle.utils.state.AlreadySendState;
import com.garteno.wenwanstyle.utils.state.BaseState;
import com.garteno.wenwanstyle.utils.state.CloseState;
import com.garteno.wenwanstyle.utils.state.CompleteState;
import com.garteno.wenwanstyle.utils.state.StateManager;
import com.garteno.wenwanstyle.utils.state.WaitPayState;
import com.garteno.wenwanstyle.utils.state.WaitSendState;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/***
 * 卖家订单
 */
public class SellerOrderStateActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Status code from the server; it stays empty until a reply arrives, and init treats the empty
     * value as an error.
     */
    String state = "";
    @ViewInject(R.id.ll_top_view)
    private LinearLayout ll_top_view;
    @ViewInject(R.id.ll_center_view)
    private LinearLayout ll_center_view;
    @ViewInject(R.id.ll_bottom_view)
    private LinearLayout ll_bottom_view;
    @ViewInject(R.id.ll_order_goods)
    private LinearLayout ll_order_goods;//商品列表
    @ViewInject(R.id.tv_buyer_name)
    private TextView tv_buyer_name;
    @ViewInject(R.id.tv_buyer_phone)
    private TextView tv_buyer_phone;
    @ViewInject(R.id.tv_buyer_address)
    private TextView tv_buyer_address;
    @ViewInject(R.id.tv_yun_fei)
    private TextView tv_yun_fei;
    @ViewInject(R.id.tv_order_youhui)
    private TextView tv_order_youhui;
    @ViewInject(R.id.tv_order_alter_before)
    private TextView tv_order_alter_before;
    @ViewInject(R.id.tv_order_alter_after)
    private TextView tv_order_alter_after;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_put_order_account)
    private TextView tv_put_order_account;
    @ViewInject(R.id.tv_put_order_time)
    private TextView tv_put_order_time;
    /**
     * Stays empty when the intent has no extras, and is then sent as is in the detail request.
     */
    private String orderId = "";
    /**
     * Created in onCreate before the request, so it exists by the time init uses it.
     */
    StateManager manager;
    private BaseState baseState;

    private TipsTwoButtonDialog dialog;
    private String phone = "";
    /**
     * These cached fields are written in initView and read only in init, which copies them into
     * the bundle for the state object.
     */
    private String order_money = "";//订单价格
    private String order_ship_fee = "";//运费
    private String kuaidi_firm = "";//快递公司
    private String wuliu_number = "";//物流号
    private String order_pay_data = "";//付款时间
    private String order_order_data = "";//下单时间
    private String order_send_goods_data = "";//发货时间
    OrderBroadcastReceiver receiver;
    private long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_seller_order);
        setTitleName("订单详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The two-argument getString returns the empty default when the key is missing.
            orderId = bundle.getString("orderId", "");
        }
        manager = new StateManager(this);
        // Results arrive later through requestSuccess or requestFailed, so the views are filled
        // only after that callback.
        getOrderDetail();
        //注册广播
        registerFilter();
    }

    /**
     * 注册广播
     */
    private void registerFilter() {
        IntentFilter filter = new IntentFilter();
        // The action string must match exactly the one SendGoodActivity broadcasts after a
        // successful shipment.
        filter.addAction("发货完成");
        receiver = new OrderBroadcastReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * Closes the page on any broadcast with that action, whichever order it was sent for.
     */
    class OrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //发货完成后关闭当前页面
            finish();
        }
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // The reply is parsed as SellerOrderEntity, which is the type requestSuccess casts it to.
        NetManager.doNetWork(this, "app/storeOrder/selectStoreIndex.do",
                SellerOrderEntity.class, params, this, 1, true);
    }

    /**
     * Packs the cached order fields into a bundle, maps the status code to a state object and has
     * the manager build the state panels.
     */
    private void init() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        //支付金额
        bundle.putString("order_money", order_money);
        //运费
        bundle.putString("order_ship_fee", order_ship_fee);
        //快递公司
        bundle.putString("kuaidi_firm", kuaidi_firm);
        //物流单号
        bundle.putString("wuliu_number", wuliu_number);
        //付款时间
        bundle.putString("order_pay_data", order_pay_data);
        //下单时间
        bundle.putString("order_order_data", order_order_data);
        //发货时间
        bundle.putString("order_send_goods_data", order_send_goods_data);
        //订单生成时间
        bundle.putLong("createTime", createTime);
        // Example: status "3" selects AlreadySendState; an empty status only shows the error
        // toast; a code such as "6" matches no case and leaves baseState as it was.
        switch (state) {
            case "":
                showToast("抱歉，出错了");
                break;
            case "1"://待付款
                baseState = new WaitPayState();
                break;
            case "2"://待发货
                baseState = new WaitSendState();
                break;
            case "3"://待收货
                baseState = new AlreadySendState();
                break;
            case "4"://已完成
                baseState = new CompleteState();
                break;
            case "5"://交易关闭
                baseState = new CloseState();
                break;
        }

        //未知状态时不创建状态视图
        if (baseState == null) {
            return;
        }
        // The state is set first, its views are built in the three panels, then it receives the
        // bundle, and the listener is attached last.
        manager.setState(baseState);
        manager.create(ll_top_view, ll_center_view, ll_bottom_view);
        baseState.setDate(bundle);
        manager.setListener(this);
    }

    private void initView(SellerOrderEntity data) {
        // Kept for the call confirmation dialog opened by phoneClick.
        phone = data.getConsigneeMobile();
        //支付金额
        order_money = data.getFinalTotalAmt();
        //运费
        order_ship_fee = data.getFreight();
        //收货人
        tv_buyer_name.setText(data.getConsigneeName());
        tv_buyer_phone.setText(data.getConsigneeMobile());
        //收货人地址
        tv_buyer_address.setText(data.getConsigneeAddress());
        //运费
        tv_yun_fei.setText("￥" + data.getFreight());
        //优惠
        tv_order_youhui.setText("￥" + data.getFreeTotalAmt());
        //优惠后
        tv_order_alter_after.setText("￥" + data.getFinalTotalAmt());
        // The total before the seller changed the price is shown with its own label prefix.
        tv_order_alter_before.setText("修改前:￥" + data.getBeforeTotalAmt());
        //订单号
        tv_order_no.setText(data.getOrderNumber());
        //下单账号
        tv_put_order_account.setText(data.getUsername());
        //下单时间
        tv_put_order_time.setText(data.getCreateDate());
        // When the list is null, addGoods is skipped and any rows already shown stay in place.
        if (data.getGoodsList() != null) {
            addGoods(data.getGoodsList());
        }
        state = data.getOrderStatus();
        //快递公司
        kuaidi_firm = data.getLogisticsName();
        //物流单号
        wuliu_number = data.getLogisticsNumber();
        //付款时间
        order_pay_data = data.getPayDate();
        //下单时间
        order_order_data = data.getCreateDate();
        //发货时间
        order_send_goods_data = data.getSendDate();
        //订单生成时间
        createTime = Long.parseLong(data.getCreateTime());
        // Runs last so that state and every cached field are already set; calling it earlier would
        // pack empty values and take the empty-status branch.
        init();
    }

    private void addGoods(List<SellerOrderGoods> goodsList) {
        // One side length converted from 100dp to pixels, used for both width and height so each
        // picture is square.
        int length = ScreenUtils.dp2px(100);
        // Clears old rows so a second reply does not duplicate the goods list.
        ll_order_goods.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            SellerOrderGoods goods = goodsList.get(i);
            // Inflated without a parent and not attached; addView at the end of the loop adds it
            // to the list.
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_goods_info, null, false);
            ImageView shop_img = (ImageView) view.findViewById(R.id.shop_img);
            shop_img.getLayoutParams().width = length;
            shop_img.getLayoutParams().height = length;
            TextView shop_title = (TextView) view.findViewById(R.id.shop_title);
            TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
            TextView shop_num = (TextView) view.findViewById(R.id.shop_num);
            getImageLoader().displayImage(goods.getPicUrl(), shop_img, ImageLoaderOptionUtil.getDefault300());
            shop_title.setText(goods.getGoodsName());
            shop_price.setText("￥" + goods.getGoodsPrice());
            shop_num.setText("×" + goods.getGoodsNum());
            ll_order_goods.addView(view);
        }
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Shows the message carried by the failed reply.
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        SellerOrderEntity data = (SellerOrderEntity) entity;
        // Only a non-null reply fills the views.
        if (data != null) {
            initView(data);
        }
    }

    @OnClick(R.id.tv_phone)
    public void phoneClick(View view) {
        // The number is captured by CallListener when the dialog is built, so later changes to
        // phone do not affect this dialog.
        dialog = new TipsTwoButtonDialog(this, "要拨打号码" + phone + "吗?", new CallListener(phone));
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerFilter in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Holds its own copy of the number, dials it with ACTION_CALL (which Android allows only with
     * the call-phone permission), then closes the dialog stored in the outer field.
     */
    private class CallListener implements View.OnClickListener {

        private String phone = "";

        public CallListener(String phone) {

            this.phone = phone;

        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            dialog.dismiss();
        }
    }
}
