/*
 * Shows the detail screen for one order, either as a regular order or, when the launching intent
 * carries tag "1", as a refund order. onCreate reads the order id and tag, and onResume requests
 * the detail from the server each time the screen comes back. getResult receives every response
 * and branches on the numeric tag each request was sent with. A detail response fills the header,
 * consignee and date rows, rebuilds one row per purchased item through CreateItemListener, and
 * then sets the bottom action buttons from the order status name or from refund mode. Those
 * buttons open payment, refund, logistics, evaluation or refund-progress screens, or send cancel,
 * receipt and reminder requests whose responses also come back through getResult.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineOrderEntity;
import com.garteno.wenwanstyle.entity.mine.OrderDetailEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Arith;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.height_one)
    private View height_one;
    @ViewInject(R.id.height_two)
    private View height_two;
    @ViewInject(R.id.shop_name)
    private TextView shop_name;
    @ViewInject(R.id.zong_pric)
    private TextView zong_pric;
    @ViewInject(R.id.zong_num)
    private TextView zong_num;
    @ViewInject(R.id.youhuiquan_money)
    private TextView youhuiquan_money;
    @ViewInject(R.id.before_zong_pric)
    private TextView before_zong_pric;
    @ViewInject(R.id.fare_price)
    private TextView fare_price;
    @ViewInject(R.id.username)
    private TextView username;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.shop_title)
    private TextView shop_title;
    @ViewInject(R.id.shop_price)
    private TextView shop_price;
    @ViewInject(R.id.shop_num)
    private TextView shop_num;
    @ViewInject(R.id.shop_img)
    private ImageView shop_img;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.pingjia)
    private TextView pingjia;
    @ViewInject(R.id.wuliu)
    private TextView wuliu;
    @ViewInject(R.id.delete)
    private TextView delete;
    @ViewInject(R.id.ll_createDate)
    private LinearLayout ll_createDate;
    @ViewInject(R.id.tv_createDate)
    private TextView tv_createDate;
    @ViewInject(R.id.ll_orderNum)
    private LinearLayout ll_orderNum;
    @ViewInject(R.id.tv_orderNum)
    private TextView tv_orderNum;
    @ViewInject(R.id.ll_tui_kuan_number)
    private LinearLayout ll_tui_kuan_number;
    @ViewInject(R.id.tv_tui_kuan_number)
    private TextView tv_tui_kuan_number;
    @ViewInject(R.id.ll_payDate)
    private LinearLayout ll_payDate;
    @ViewInject(R.id.tv_payDate)
    private TextView tv_payDate;
    @ViewInject(R.id.ll_sendDate)
    private LinearLayout ll_sendDate;
    @ViewInject(R.id.tv_sendDate)
    private TextView tv_sendDate;
    @ViewInject(R.id.ll_payState)
    private LinearLayout ll_payState;
    @ViewInject(R.id.tv_payState)
    private TextView tv_payState;
    @ViewInject(R.id.ll_shop)
    private LinearLayout ll_shop;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @ViewInject(R.id.receipt)
    private Button reseipt;
    @ViewInject(R.id.ll_shopabout)
    private LinearLayout ll_shopabout;
    /**
     * Order id taken from the intent; it is sent as "orderId" in every request and passed on to
     * the pay, refund, evaluation and progress screens.
     */
    private String orderId = "";
    /**
     * Id of the first item in the goods list, set in getResult and read when the header product
     * block is tapped; it stays null while the list is empty.
     */
    private String goodsId;
    @ViewInject(R.id.ll_order)
    LinearLayout ll_order;
    private UserInfo info = App.getInstance().getInfo();
    /**
     * Sent unchanged as the phoneType parameter of the shipping reminder request.
     */
    private String phoneType = "0";
    /**
     * Copy of the intent's "tag" extra. The value "1" switches onResume and getResult to refund
     * mode; any other value, including null, means a regular order.
     */
    private String taag = "";
    /**
     * Two-decimal pattern used for refund amounts, created in onCreate and read later by click
     * listeners; for example, 92 is rendered as "92.00".
     */
    private DecimalFormat df;
    /**
     * Container that receives one inflated row per purchased item; setGoodsData clears it on each
     * detail load.
     */
    private LinearLayout mLinearLayout;
    /**
     * Kept in a field so that the confirm listener created together with the dialog can dismiss
     * it.
     */
    TipsTwoButtonDialog dialog;
    private String orderRefundId;
    private String orderStatus;


    /**
     * Only reads intent data and prepares views. No request is sent here because onResume, which
     * always follows onCreate, loads the detail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_order_detail);
        setTitleName("订单详情");
        df = new DecimalFormat("0.00");
        // Stays hidden until the first successful detail response makes it visible in getResult,
        // so the empty layout is never shown.
        ll_order.setVisibility(View.GONE);
        // The caller passes the order id under the "orderId" extra and the mode under the "tag"
        // extra.
        orderId = getIntent().getStringExtra("orderId");
        Log.i("order", "" + orderId);
        taag = getIntent().getStringExtra("tag");
        Log.e("tag", "---------" + taag);
        Log.e("order", orderId);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_item_data);


    }

    /**
     * Rebuilds the item rows from the goods list of data. Removing all views first keeps repeated
     * loads from onResume from stacking duplicate rows. A null or empty list just leaves the
     * container empty.
     */
    public void setGoodsData(final OrderDetailEntity data) {
        mLinearLayout.removeAllViews();
      List< OrderDetailEntity.GoodsListBean>  list = data.getGoodsList();
        if (list != null && list.size() > 0) {
            Log.i("i","++-**************"+list.size());
            for (OrderDetailEntity.GoodsListBean goodsListBean : list) {
                View view = getItemView(goodsListBean, data);
                mLinearLayout.addView(view);
            }

        }

    }

    /**
     * Inflates one item_orderdetail row without a parent, then binds it. inovke must run before
     * LP, because LP reads the refund button that inovke looks up.
     */
    public View getItemView(OrderDetailEntity.GoodsListBean bean, OrderDetailEntity data) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_orderdetail, null);
        new CreateItemListener(view, bean, data).inovke().LP();
        return view;
    }


    /**
     * Reloads on every resume, so returning from the pay, refund, evaluation or receipt screens
     * shows the server's current state. Both requests use tag 1 and parse into OrderDetailEntity,
     * so getResult handles them the same way. The refund-number row is shown here only in refund
     * mode, and getResult hides it again if the number comes back empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (taag != null && taag.equals("1")) {
            selectUserRefundOrderIndex(true, orderId);
            ll_tui_kuan_number.setVisibility(View.VISIBLE);
        } else {
            selectUserOrderIndex(true, orderId);
            ll_tui_kuan_number.setVisibility(View.GONE);

        }

    }


    /**
     * Detail request for refund mode. The tag 1 passed to NetManager comes back on the response
     * through getTag, and isShow is passed through unchanged.
     */
    private void selectUserRefundOrderIndex(boolean isShow, String od) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", od);
        NetManager.doNetWork(this, "app/userOrder/selectUserRefundOrderIndex", OrderDetailEntity.class, params, this, 1, isShow);
    }

    /**
     * Detail request for a regular order, using the same tag 1 and entity class as the refund
     * request.
     */
    private void selectUserOrderIndex(boolean isShow, String od) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", od);
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderIndex", OrderDetailEntity.class, params, this, 1, isShow);
    }

    /**
     * Cancels the order with cancelType "1". The response is parsed as MineOrderEntity under tag
     * 2, and getResult closes this screen when that response succeeds.
     */
    private void cancelOrder(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("cancelType", "1");
        NetManager.doNetWork(this, "app/userOrder/cancelOrder.do", MineOrderEntity.class, params, this, 2, isShow);
    }

    /**
     * Confirms receipt under tag 3; for this tag getResult only shows the server message.
     */
    private void confirmGoods(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(this, "app/userOrder/confirmGoods.do", MineOrderEntity.class, params, this, 3, isShow);
    }

    /**
     * Asks the store to ship, sending the store id, phoneType and order id under tag 4; getResult
     * only shows the server message for it.
     */
    private void awakeSendGoods(boolean isShow, String storeId, String phoneType, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneType", phoneType);
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(this, "app/userOrder/awakeSendGoods.do", BaseEntity.class, params, this, 4, isShow);
    }


    /**
     * Responses from every request arrive here. Status 0 counts as success: only a successful
     * tag-1 response that is an OrderDetailEntity redraws the screen, and any non-zero status
     * shows the server message. The tag checks at the end run independently of this success
     * branch.
     */
    @Override
    public void getResult(final BaseEntity data) {
        super.getResult(data);
        if (data.getStatus() == 0) {
            if (data.getTag() == 1) {
                if (data instanceof OrderDetailEntity) {
                    // An empty refund number hides its row. A non-empty number only fills the text
                    // and leaves visibility as onResume set it.
                    if (TextUtils.isEmpty(((OrderDetailEntity) data).getOrderRefundNumber())) {
                        ll_tui_kuan_number.setVisibility(View.GONE);
                    } else {
                        tv_tui_kuan_number.setText(((OrderDetailEntity) data).getOrderRefundNumber());
                    }
                    shop_name.setText(((OrderDetailEntity) data).getStoreName());
                    final List<OrderDetailEntity.GoodsListBean> goodsl = ((OrderDetailEntity) data).getGoodsList();
                    Log.i("haha", "orderstatus:" + ((OrderDetailEntity) data).getOrderStatusName() + "refundstatus:" + ((OrderDetailEntity) data).getRefundStatusName() + "order：" + ((OrderDetailEntity) data).getOrderStatus());
                    // Refund mode labels the state with the refund status name; otherwise the
                    // order status name is used.
                    if (taag != null && taag.equals("1")) {
                        status.setText("订单状态:" + ((OrderDetailEntity) data).getRefundStatusName());
                    } else {
                        status.setText("订单状态:" + ((OrderDetailEntity) data).getOrderStatusName());
                    }
                    zong_num.setText("" + ((OrderDetailEntity) data).getCount());
                    // An empty amount is replaced by "0.00" so that Double.parseDouble gets a
                    // number. The "0.00" pattern then forces two decimals, so "12.5" is shown as
                    // "合计：￥12.50".
                    String totalAmt = ((OrderDetailEntity) data).getFinalTotalAmt();
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    if (totalAmt.equals("")) {
                        totalAmt = "0.00";
                    }
                    String str = myformat.format(Double.parseDouble(totalAmt));
                    zong_pric.setText("合计：￥" + str);
                    // Freight, discount and the pre-change total are shown exactly as the server
                    // sends them, without the two-decimal formatting used for the total.
                    fare_price.setText("￥" + ((OrderDetailEntity) data).getFreight());
                    youhuiquan_money.setText("￥" + ((OrderDetailEntity) data).getFreeTotalAmt());
                    before_zong_pric.setText("修改前：￥" + ((OrderDetailEntity) data).getBeforeTotalAmt());
                    address.setText(((OrderDetailEntity) data).getConsigneeAddress());
                    username.setText(((OrderDetailEntity) data).getConsigneeName());
                    phone.setText(((OrderDetailEntity) data).getConsigneeMobile());
                    orderStatus = ((OrderDetailEntity) data).getOrderStatus();
                    tv_createDate.setText(((OrderDetailEntity) data).getCreateDate());
                    tv_orderNum.setText(((OrderDetailEntity) data).getOrderNumber());
                    tv_payDate.setText(((OrderDetailEntity) data).getPayDate());
                    tv_sendDate.setText(((OrderDetailEntity) data).getSendDate());
                    // The order section is made visible only now, after the fields above hold real
                    // data.
                    ll_order.setVisibility(View.VISIBLE);
                    String paymentType = ((OrderDetailEntity) data).getPaymentType();
                    tv_payState.setText(paymentType);

                    // Builds the per-item rows. The single product block filled below from the
                    // first item is separate from those rows.
                    setGoodsData(((OrderDetailEntity) data));

                    // Tapping the store row opens the store home, passing the store id under
                    // "item". When the store name equals the literal compared here, the tap does
                    // nothing.
                    ll_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!((OrderDetailEntity) data).getStoreName().equals("官方商城")) {
                                Bundle bd = new Bundle();
                                bd.putString("item", ((OrderDetailEntity) data).getStoreId());
                                InputActivity(ShopHomeType1Activity.class, bd);
                            }
                        }
                    });

                    // The header block shows only the first item's name, price, quantity and
                    // image. goodsId is kept so the listener below can use it.
                    if (goodsl != null && goodsl.size() > 0) {
                        shop_title.setText(((OrderDetailEntity) data).getGoodsList().get(0).getGoodsName());
                        shop_price.setText("￥" + ((OrderDetailEntity) data).getGoodsList().get(0).getGoodsPrice());
                        shop_num.setText("x" + ((OrderDetailEntity) data).getGoodsList().get(0).getGoodsNum());
                        getImageLoader().displayImage(((OrderDetailEntity) data).getGoodsList().get(0).getPicUrl(), shop_img);
                        goodsId = ((OrderDetailEntity) data).getGoodsList().get(0).getGoodsId();
                    }

                    // Reads goodsId and goodsl when tapped, so it uses the values from the
                    // response that attached it.
                    ll_shopabout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", goodsId);
                            // Goods type "2" opens the official detail page, and any other type
                            // opens the unofficial one.
                            if (goodsl != null && goodsl.size() > 0 && "2".equals(goodsl.get(0).getGoodsType())) {
                                InputActivity(OfficialdetailsActivity.class, bundle);
                            } else {
                                InputActivity(UnOfficialdetailsActivity.class, bundle);
                            }

                        }
                    });


                    // Sets the bottom bar. Regular orders compare the status name text with each
                    // literal in turn, and refund mode uses the final branch. Visibility and
                    // listeners set here persist across reloads from onResume. Each branch touches
                    // only the views it names, so any view it leaves alone keeps its layout or
                    // earlier state. A status name that matches none of the literals leaves the
                    // bar unchanged.
                    if (taag == null || !taag.equals("1")) {

                        //待支付
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("待支付")) {
                            Log.i("状态", "" + ((OrderDetailEntity) data).getOrderStatusName());
                            // Pending payment: shows the pay and cancel buttons and hides the
                            // payment-date, shipping-date and payment-type rows.
                            ll_bottom.setVisibility(View.VISIBLE);
                            height_one.setVisibility(View.VISIBLE);
                            pingjia.setVisibility(View.VISIBLE);
                            pingjia.setText("付款");
                            delete.setVisibility(View.VISIBLE);
                            delete.setText("取消订单");
                            wuliu.setVisibility(View.GONE);
                            ll_payDate.setVisibility(View.GONE);
                            ll_sendDate.setVisibility(View.GONE);
                            ll_payState.setVisibility(View.GONE);
                            // Pay opens ConfirmPayActivity with this order id and an empty
                            // "species" value.
                            pingjia.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", orderId);
                                    bundle.putString("species", "");
                                    InputActivity(ConfirmPayActivity.class,
                                            bundle);
                                }
                            });

                            // Cancel only builds a confirmation dialog. Its confirm action sends
                            // cancelOrder, and a successful tag-2 response then finishes this
                            // screen.
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog = new TipsTwoButtonDialog(OrderDetailActivity.this, "确认要取消订单吗？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder(true, orderId);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                        // 待发货
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("待发货")) {
                            // Awaiting shipment: shows the payment rows. The reminder button and
                            // its divider are hidden when the store id is "-1", and refund is
                            // offered only when getIsWholeRefund is "1".
                            ll_bottom.setVisibility(View.VISIBLE);
                            ll_payDate.setVisibility(View.VISIBLE);
                            ll_payState.setVisibility(View.VISIBLE);
                            height_two.setVisibility(View.VISIBLE);
                            wuliu.setVisibility(View.GONE);
                            if (((OrderDetailEntity) data).getStoreId().equals("-1")){
                                pingjia.setVisibility(View.GONE);
                                height_two.setVisibility(View.GONE);
                            }else {
                                pingjia.setVisibility(View.VISIBLE);
                            }
                            pingjia.setText("提醒发货");
                            delete.setVisibility(View.VISIBLE);
                            delete.setText("退款");
                            ll_sendDate.setVisibility(View.GONE);
                            if (((OrderDetailEntity) data).getIsWholeRefund().equals("1")) {
                                delete.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // The whole-order refund amount is the final total minus
                                        // freight, formatted by df; for example, a final total of
                                        // "100" and freight "8" give "92.00". goodsId is left
                                        // empty and the order count is sent as goodsNum, whereas
                                        // the per-item refund in CreateItemListener sends the
                                        // item's own id and quantity.
                                        String orderRefundamt = df.format(Arith.sub(((OrderDetailEntity) data).getFinalTotalAmt(), ((OrderDetailEntity) data).getFreight()));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderNumber", orderId);
                                        bundle.putString("storeId", ((OrderDetailEntity) data).getStoreId());
                                        bundle.putString("goodsId", "");
                                        bundle.putString("goodsNum", ((OrderDetailEntity) data).getCount());
                                        bundle.putString("orderRefundAmt", orderRefundamt);
                                        // This branch sends waitship "-2"; the awaiting-receipt
                                        // and completed branches send an empty value.
                                        bundle.putString("waitship", "-2");
                                        InputActivity(ReturnMoneyActivity.class, bundle);
                                    }
                                });
                            } else {
                                height_two.setVisibility(View.GONE);
                                delete.setVisibility(View.GONE);
                            }

                            // The reminder sends awakeSendGoods with the response's store id. The
                            // listener is attached even when the button is hidden for store "-1".
                            pingjia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    awakeSendGoods(true, ((OrderDetailEntity) data).getStoreId(), phoneType, orderId);
                                }
                            });
                        }
                        //待收货
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("待收货")) {
                            // Awaiting receipt: shows the refund, confirm-receipt and logistics
                            // buttons. Without whole refund, the refund button and the first
                            // divider are hidden.
                            ll_bottom.setVisibility(View.VISIBLE);
                            height_one.setVisibility(View.VISIBLE);
                            height_two.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            pingjia.setVisibility(View.VISIBLE);
                            wuliu.setVisibility(View.VISIBLE);
                            delete.setText("退款");
                            pingjia.setText("确认收货");
                            wuliu.setText("查看物流");
                            if (((OrderDetailEntity) data).getIsWholeRefund().equals("1")) {
                                delete.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String orderRefundamt = df.format(Arith.sub(((OrderDetailEntity) data).getFinalTotalAmt(), ((OrderDetailEntity) data).getFreight()));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderNumber", orderId);
                                        bundle.putString("storeId", ((OrderDetailEntity) data).getStoreId());
                                        bundle.putString("goodsId", "");
                                        bundle.putString("goodsNum", ((OrderDetailEntity) data).getCount());
                                        bundle.putString("orderRefundAmt", orderRefundamt);
                                        bundle.putString("waitship", "");
                                        InputActivity(ReturnMoneyActivity.class, bundle);
                                    }
                                });
                            } else {
                                height_one.setVisibility(View.GONE);
                                height_two.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                            }
                            // Logistics opens LogisticsWebActivity with the logistics id and
                            // number taken from this response.
                            wuliu.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("logisticsId",
                                            ((OrderDetailEntity) data).getLogisticsId());
                                    bundle.putString("logisticsNumber", ((OrderDetailEntity) data).getLogisticsNumber());
                                    InputActivity(LogisticsWebActivity.class,
                                            bundle);
                                }
                            });
                            // Confirming receipt also goes through a dialog.
                            pingjia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog = new TipsTwoButtonDialog(OrderDetailActivity.this, "确定收货？", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the receipt confirmation and a fresh detail
                                            // request, then dismisses the dialog and finishes the
                                            // screen at once, without waiting for either response.
                                            confirmGoods(true, orderId);
                                            selectUserOrderIndex(true, orderId);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });

                                }
                            });
                        }
                        // 已完成
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("已完成")) {
                            // Completed orders hide the logistics button and the payment rows.
                            wuliu.setVisibility(View.GONE);
                            ll_payDate.setVisibility(View.GONE);
                            ll_payState.setVisibility(View.GONE);
                            // The whole-refund flag tk and the comment flag pj choose the buttons.
                            // "0"/"1" hides the bar, "1"/"0" shows evaluate and refund, "1"/"1"
                            // shows only refund, and "0"/"0" shows only evaluate. Any other pair
                            // leaves visibility untouched, while both listeners below are attached
                            // in every case.
                            String tk = ((OrderDetailEntity) data).getIsWholeRefund();
                            String pj = ((OrderDetailEntity) data).getIsComment();
                            if (tk.equals("0") && pj.equals("1")) {
                                ll_bottom.setVisibility(View.GONE);
                            } else if (tk.equals("1") && pj.equals("0")) {
                                ll_bottom.setVisibility(View.VISIBLE);
                                height_two.setVisibility(View.VISIBLE);
                                pingjia.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                pingjia.setText("评价订单");
                                delete.setText("退款");
                            } else if (tk.equals("1") && pj.equals("1")) {
                                ll_bottom.setVisibility(View.VISIBLE);
                                pingjia.setVisibility(View.GONE);
                                delete.setVisibility(View.VISIBLE);
                                delete.setText("退款");
                            } else if (tk.equals("0") && pj.equals("0")) {
                                ll_bottom.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                                pingjia.setVisibility(View.VISIBLE);
                                pingjia.setText("评价订单");
                            }
                            // Same amount rule as the awaiting-shipment refund: final total minus
                            // freight, formatted to two decimals, with waitship left empty.
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //退款(退款)
                                    String orderRefundamt = df.format(Arith.sub(((OrderDetailEntity) data).getFinalTotalAmt(), ((OrderDetailEntity) data).getFreight()));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNumber", orderId);
                                    bundle.putString("storeId", ((OrderDetailEntity) data).getStoreId());
                                    bundle.putString("goodsId", "");
                                    bundle.putString("goodsNum",
                                            ((OrderDetailEntity) data).getCount());
                                    bundle.putString("orderRefundAmt", orderRefundamt);
                                    bundle.putString("waitship", "");
                                    InputActivity(ReturnMoneyActivity.class, bundle);
                                }
                            });
                            pingjia.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    //评价订单
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", orderId);
                                    // Passes the goods list from this response as a serializable
                                    // extra, together with type "0".
                                    bundle.putSerializable("goodslist", (Serializable) goodsl);
                                    bundle.putString("type", "0");
                                    InputActivity(OrderEvaluateActivity.class, bundle);
                                }
                            });

                        }
                        // 已取消
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("已取消")) {
                            // Cancelled: the payment-type, payment-date and shipping-date rows are
                            // hidden when their values come back empty, and the whole bar is
                            // hidden.
                            if (((OrderDetailEntity) data).getPaymentType().equals("")) {
                                ll_payState.setVisibility(View.GONE);
                            }
                            if (((OrderDetailEntity) data).getPayTime().equals("")) {
                                ll_payDate.setVisibility(View.GONE);
                            }
                            if (((OrderDetailEntity) data).getSendDate().equals("")) {
                                ll_sendDate.setVisibility(View.GONE);
                            }
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // 已失效
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("已失效")) {
                            // Expired orders get the same row hiding as cancelled ones, and the
                            // bar is hidden as well.
                            if (((OrderDetailEntity) data).getPaymentType().equals("")) {
                                ll_payState.setVisibility(View.GONE);
                            }
                            if (((OrderDetailEntity) data).getPayTime().equals("")) {
                                ll_payDate.setVisibility(View.GONE);
                            }
                            if (((OrderDetailEntity) data).getSendDate().equals("")) {
                                ll_sendDate.setVisibility(View.GONE);
                            }
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // 交易完成
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("交易完成")) {
                            // Trade completed hides all three buttons but leaves the bar's own
                            // visibility as it was.
                            wuliu.setVisibility(View.GONE);
                            pingjia.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                        }
                        // 退款中
                        if (((OrderDetailEntity) data).getOrderStatusName().equals("退款中")) {
                            // Refunding: the bar is hidden, and the logistics button is relabelled
                            // to open the refund-progress screen for this order.
                            ll_bottom.setVisibility(View.GONE);
                            pingjia.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            wuliu.setVisibility(View.VISIBLE);
                            wuliu.setText("退款进度");

                            wuliu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //退款进度
                                    Bundle bd = new Bundle();
                                    bd.putString("orderId", orderId);
                                    InputActivity(ReturnRMBProgressActivity.class, bd);
                                }
                            });
                        }
                    } else if (taag.equals("1")) {
                        if (((OrderDetailEntity) data).getPaymentType().equals("")) {
                            ll_payState.setVisibility(View.GONE);
                        }
                        if (((OrderDetailEntity) data).getPayTime().equals("")) {
                            ll_payDate.setVisibility(View.GONE);
                        }
                        if (((OrderDetailEntity) data).getSendDate().equals("")) {
                            ll_sendDate.setVisibility(View.GONE);
                        }
                        ll_bottom.setVisibility(View.VISIBLE);
                        wuliu.setVisibility(View.GONE);
                        pingjia.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        pingjia.setText("退款进度");
                        pingjia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bd = new Bundle();
                                bd.putString("orderId", orderId);
                                InputActivity(ReturnRMBProgressActivity.class, bd);
                            }
                        });
                    }
                }

            }
        } else {
            showToast(data.getMsg());
        }
        // Cancel response: success closes the screen. On failure this toast, prefixed "--",
        // follows the general failure toast shown above.
        if (data.getTag() == 2) {
            if (data.getStatus() == 0) {
                finish();
            } else {
                showToast("--" + data.getMsg());
            }
        }
        // The receipt and reminder responses only show the server message, whatever their status.
        if (data.getTag() == 3) {
            showToast(data.getMsg());
        }
        if (data.getTag() == 4) {
            showToast(data.getMsg());
        }

    }
    /**
     * Binds one inflated item row to one GoodsListBean and the order it belongs to. It also serves
     * as the click listener for that row's product block and refund button, so each row's clicks
     * see its own bean.
     */
    class CreateItemListener implements I_CreateItemListener {

        private View view;
        private OrderDetailEntity.GoodsListBean bean;
        private OrderDetailEntity data;
        private Button receipt_bt;

        /**
         * Only stores the references; views are looked up later in inovke.
         */
        public CreateItemListener(View view, OrderDetailEntity.GoodsListBean bean, OrderDetailEntity data) {
            this.view = view;
            this.bean = bean;
            this.data = data;
        }

        /**
         * Looks views up inside the given row rather than the activity, so each row binds its own
         * copies of ids that the activity's header block also uses.
         */
        @Override
        public I_CreateItemListener inovke() {
            ImageView shop_img = (ImageView) view.findViewById(R.id.shop_img);
            TextView shop_title = (TextView) view.findViewById(R.id.shop_title);
            TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
            TextView shop_num = (TextView) view.findViewById(R.id.shop_num);
            view.findViewById(R.id.ll_shopabout).setOnClickListener(this);
            receipt_bt = (Button) view.findViewById(R.id.receipt_bt);
            ImageLoaderOptionUtil.displayImage(bean.getPicUrl(), shop_img);
            shop_title.setText(bean.getGoodsName());
            shop_price.setText("￥" + bean.getGoodsPrice());
            shop_num.setText("x" + bean.getGoodsNum());
            receipt_bt.setOnClickListener(this);
            return this;
        }

        /**
         * The per-item refund button is shown only when the order status code is "3" or "4" and
         * the item's single-refund flag is "1". For any other status the button keeps the layout's
         * default visibility.
         */
        @Override
        public I_CreateItemListener LP() {
            if (data.getOrderStatus().equals("3") || data.getOrderStatus().equals("4") ){
                if (bean.getIsSingleRefund().equals("1")){
                    receipt_bt.setVisibility(View.VISIBLE);
                }else{
                    receipt_bt.setVisibility(View.GONE);
                }
            }
            return this;
        }

        /**
         * Both row clicks are handled here by view id.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_shopabout:
                    Bundle bundleee = new Bundle();
                    bundleee.putString("goodsId", bean.getGoodsId());
                    // goodsType "1" opens the unofficial detail page and "2" the official one. Any
                    // other value does nothing, unlike the header block, which falls back to the
                    // unofficial page.
                    switch (bean.getGoodsType()) {
                        case "1":
                            InputActivity(UnOfficialdetailsActivity.class, bundleee);
                            break;
                        case "2":
                            InputActivity(OfficialdetailsActivity.class, bundleee);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.receipt_bt:
                    // The refund flag is checked again, so a click goes on only for items marked
                    // "1".
                    if (bean.getIsSingleRefund().equals("1")){
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNumber", orderId);
                        bundle.putString("storeId", data.getStoreId());
                        bundle.putString("goodsId", bean.getGoodsId());
                        bundle.putString("goodsNum", bean.getGoodsNum());
                        // The refund amount is the item's final price as sent by the server, with
                        // no freight subtracted, together with the item's id and quantity.
                        bundle.putString("orderRefundAmt", bean.getGoodsFinalPrice());
                        bundle.putString("waitship", "");
                        InputActivity(ReturnMoneyActivity.class, bundle);
                    }
                    break;
            }
        }
    }


}
