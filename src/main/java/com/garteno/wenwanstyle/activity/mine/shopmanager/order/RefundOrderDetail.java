/*
 * Shows a seller the full details of one refunded order and opens the refund-handling screen for
 * it. onCreate reads the refund id and issues one details request. requestSuccess then fills in
 * the buyer, amounts, goods rows, timestamps, logistics, a seven-day countdown and any refusal
 * reason. The refund number in that result enables the handle button, which starts RefundActivity
 * with request code 200. When that screen reports a refusal (100) or an agreement (200), this
 * screen closes as well.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.sellerorder.SellerOrderGoods;
import com.garteno.wenwanstyle.entity.sellerorder.StoreRefundEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.CountTextView;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 退款订单详情
 */
public class RefundOrderDetail extends BaseActivity {

    @ViewInject(R.id.tv_put_order_account)
    private TextView tv_put_order_account;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_pay_time)
    private TextView tv_pay_time;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.tv_waitship_time)
    private TextView tv_waitship_time;
    @ViewInject(R.id.tv_kuaidi_firm)
    private TextView tv_kuaidi_firm;
    @ViewInject(R.id.tv_wuliu_number)
    private TextView tv_wuliu_number;
    @ViewInject(R.id.ll_order_goods)
    private LinearLayout ll_order_goods;

    @ViewInject(R.id.top_15_left_10)
    private LinearLayout top_15_left_10;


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


    @ViewInject(R.id.tv_head_refund_state)
    private TextView tv_head_refund_state;

    @ViewInject(R.id.tv_seller_refund_reason)
    private TextView tv_seller_refund_reason;

    @ViewInject(R.id.tv_count_down)
    private CountTextView tv_count_down;

    /**
     * Falls back to "" when the extra is missing; it is sent to the server as "orderId" and
     * forwarded to RefundActivity as "order_id".
     */
    private String orderRefundId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_refund_order_detail);

        orderRefundId = getIntent().getExtras().getString("orderRefundId", "");
        setTitleName("订单详情");
        top_15_left_10.setVisibility(View.GONE);

        getOrderDetail();
    }

    private void getOrderDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderRefundId);
        // This activity makes only this one request, with tag 1, and requestSuccess relies on its
        // result being a StoreRefundEntity.
        NetManager.doNetWork(this, "app/storeOrder/selectStoreRefundIndex", StoreRefundEntity.class, params, this, 1,
                true);
    }

    /**
     * Stays empty until the details arrive, and handleOrder does nothing while it is empty, so the
     * handling screen cannot open before the data has loaded.
     */
    private String orderRefundNumber = "";

    private void rebuildView(StoreRefundEntity current) {
        orderRefundNumber = current.getOrderRefundNumber();
        // The consignee's mobile is the number that the contact button offers to dial.
        phone = current.getConsigneeMobile();
        tv_buyer_name.setText(current.getConsigneeName());
        tv_buyer_phone.setText(current.getConsigneeMobile());
        tv_buyer_address.setText(current.getConsigneeAddress());

        // Amounts are shown as the server sends them, with a yuan sign in front and no further
        // formatting.
        tv_yun_fei.setText("￥" + current.getFreight());
        tv_order_youhui.setText("￥" + current.getFreeTotalAmt());
        tv_order_alter_after.setText("￥" + current.getFinalTotalAmt());
        tv_order_alter_before.setText("修改前:￥" + current.getBeforeTotalAmt());

        tv_head_refund_state.setText("订单状态：" + current.getRefundStatusName());

        // Goods rows are rebuilt only when a list comes back; if the list is null, any rows
        // already shown stay.
        if (current.getGoodsList() != null) {
            addGoods(current.getGoodsList());
        }

        tv_order_no.setText(current.getOrderNumber());
        tv_put_order_account.setText(current.getUsername());
        tv_pay_time.setText(current.getPayDate());
        tv_order_time.setText(current.getCreateDate());
        tv_waitship_time.setText(current.getSendDate());

        // For "0" the logistics lines are hidden; for "1" they show the carrier and tracking
        // number; any other value keeps the layout defaults.
        switch (current.getIsRefundGoods()) {
            case "0":
                tv_kuaidi_firm.setVisibility(View.GONE);
                tv_wuliu_number.setVisibility(View.GONE);
                break;
            case "1":
                tv_kuaidi_firm.setText("快递公司：" + current.getLogisticsName());
                tv_wuliu_number.setText("物流单号：" + current.getLogisticsNumber());
                break;
            default:
                break;
        }

        if (current.getOrderRefundAmtStatus().equals("5")) {
            // createTime arrives as a millisecond string, and the deadline is seven calendar days
            // after it. Example: opened 3 days after creation, the countdown starts at 4 days,
            // which is 345,600,000 ms.
            Date date = new Date(Long.parseLong(current.getCreateTime()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 7);
            long currentTime7 = calendar.getTimeInMillis();
            tv_count_down.setCountTime(currentTime7 - System.currentTimeMillis());
            tv_count_down.setAppendText("后自动退款到买家");
            tv_count_down.setMode(0);
            tv_count_down.setRun(true);
        } else {
            tv_count_down.setVisibility(View.GONE);
        }

        // Status "3" shows the seller's refusal reason, with a placeholder when the reason is null
        // or empty.
        if (current.getOrderRefundAmtStatus().equals("3")) {
            tv_seller_refund_reason.setVisibility(View.VISIBLE);
            String reason = current.getRefuseReason();
            if (TextUtils.isEmpty(reason)) {
                tv_seller_refund_reason.setText("拒绝原因：未填写");
            } else {
                tv_seller_refund_reason.setText("拒绝原因：" + reason);
            }
        }
    }

    private void addGoods(List<SellerOrderGoods> goodsList) {
        // Cleared first so that a repeated details load replaces the rows instead of adding to
        // them.
        ll_order_goods.removeAllViews();
        for (int jj = 0; jj < goodsList.size(); jj++) {
            SellerOrderGoods current = goodsList.get(jj);
            // Inflated with no parent, so the row root's own layout attributes are ignored and the
            // container's default layout params apply.
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_goods_info, null, false);
            ImageView shop_img = (ImageView) view.findViewById(R.id.shop_img);
            TextView shop_title = (TextView) view.findViewById(R.id.shop_title);
            TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
            TextView shop_num = (TextView) view.findViewById(R.id.shop_num);

            getImageLoader().displayImage(current.getPicUrl(), shop_img);
            shop_title.setText(current.getGoodsName());
            shop_price.setText("￥" + current.getGoodsPrice());
            shop_num.setText("×" + current.getGoodsNum());

            ll_order_goods.addView(view);
        }
    }

    @OnClick(R.id.tv_handler_refund)
    public void handleOrder(View v) {
        if (!orderRefundNumber.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderRefundId);
            bundle.putString("orderRefundNumber", orderRefundNumber);
            // Request code 200 is the value that onActivityResult checks.
            InputActivityForResult(RefundActivity.class, bundle, 200);
        }
    }

    @OnClick(R.id.tv_connect_seller)
    public void phoneClick(View v) {
        // The listener copies phone at the moment of the tap, so the number shown in the prompt is
        // the one that gets dialled.
        dialog = new TipsTwoButtonDialog(this, "要拨打号码" + phone + "吗?", new CallListener(phone));
    }

    private TipsTwoButtonDialog dialog;
    private String phone = "";

    /**
     * Confirm handler for the call prompt: it fires ACTION_CALL to place the call directly, then
     * dismisses the prompt stored in the outer field.
     */
    private class CallListener implements View.OnClickListener {

        private String phone;

        public CallListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            dialog.dismiss();
        }

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // A failed details load only shows the server message, and the views keep their layout
        // defaults.
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Every success is treated as the details response, since tag 1 is the only request this
        // screen sends.
        if (((StoreRefundEntity) entity) != null) {
            rebuildView(((StoreRefundEntity) entity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These result codes match RefundActivity's setResult calls; any other result, such as
        // RESULT_CANCELED after backing out, keeps this screen open.
        if (requestCode == 200 && resultCode == 100) {//拒绝退款
            finish();
        }
        if (requestCode == 200 && resultCode == 200) {//同意退款
            finish();
        }
    }
}
