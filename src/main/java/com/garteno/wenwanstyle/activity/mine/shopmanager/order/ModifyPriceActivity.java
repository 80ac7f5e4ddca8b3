/*
 * Edits an order's goods amount and shipping fee, and shows their sum as a live total. Starting
 * values come from the intent extras. "order_money" is the full total, so the goods amount is that
 * total minus "order_ship_fee". Editing either field runs a watcher that recomputes the total from
 * both fields. "完成" posts both values to the server only when neither field is empty. On success
 * it sends a "发货完成" broadcast and closes; on failure it shows the server's message.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 修改价格页面
 */
public class ModifyPriceActivity extends BaseActivity {

    @ViewInject(R.id.et_goods_money)
    private EditText et_goods_money;  //商品金额
    @ViewInject(R.id.et_yun_fei)
    private EditText et_yun_fei;      //运费
    @ViewInject(R.id.tv_modify_order_all)
    private TextView tv_modify_order_all; //合计


    /**
     * These default to empty strings when no extras arrive. In that case the price request still
     * sends an empty orderId.
     */
    String orderId = "";
    String orderMoney = "";
    String orderShipFee = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_modify_price);
        setTitleName("修改价格");
        setRightName("完成");

        //设置参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //订单id
            orderId = bundle.getString("order_id");
            //获取订单信息
            orderMoney = bundle.getString("order_money");
            orderShipFee = bundle.getString("order_ship_fee");

            //商品金额
            double goodsMoney = Double.parseDouble(orderMoney) - Double.parseDouble(orderShipFee);
            //小数点
            et_goods_money.setText("" + StringUtils.getFloatDotStr("" + goodsMoney));
            //运费
            et_yun_fei.setText(orderShipFee);
            //总计
            tv_modify_order_all.setText("￥"+orderMoney);
        }

     // 设置小数点
        StringUtils.setPricePoint(et_goods_money);
        // Both fields get the price decimal-point handling from StringUtils.setPricePoint.
        StringUtils.setPricePoint(et_yun_fei);


        // The watchers are attached after the initial texts are set, so filling the fields here
        // does not trigger a recompute.
        textListener();
    }

    private void textListener() {
        et_goods_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read, not just s, because the total needs both values. An empty
                // field counts as 0. For example, goods "90" with an empty fee shows ￥ followed by
                // the formatted 90.0.
                String textMoney = et_goods_money.getText().toString();
                String textShipFee = et_yun_fei.getText().toString();

                double goodsMoney = 0;
                double goodsShipFee = 0;
                if (TextUtils.isEmpty(textMoney)) {
                    goodsMoney = 0;
                } else {
                    goodsMoney = Double.parseDouble(textMoney);
                }
                if (TextUtils.isEmpty(textShipFee)) {
                    goodsShipFee = 0;
                } else {
                    goodsShipFee = Double.parseDouble(textShipFee);
                }
                String allMoney = String.valueOf(goodsMoney + goodsShipFee);
                tv_modify_order_all.setText("￥"+StringUtils.getFloatDotStr(allMoney));
            }
        });
        // Uses the same computation as the goods watcher, so editing either field gives the same
        // total.
        et_yun_fei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textMoney = et_goods_money.getText().toString();
                String textShipFee = et_yun_fei.getText().toString();

                double goodsMoney = 0;
                double goodsShipFee = 0;
                if (TextUtils.isEmpty(textMoney)) {
                    goodsMoney = 0;
                } else {
                    goodsMoney = Double.parseDouble(textMoney);
                }
                if (TextUtils.isEmpty(textShipFee)) {
                    goodsShipFee = 0;
                } else {
                    goodsShipFee = Double.parseDouble(textShipFee);
                }
                String allMoney = String.valueOf(goodsMoney + goodsShipFee);
                tv_modify_order_all.setText("￥"+StringUtils.getFloatDotStr(allMoney));
            }
        });
    }

    //点击完成按钮
    @Override
    public void clickRight() {
        String goods_money = et_goods_money.getText().toString();
        String yun_fei = et_yun_fei.getText().toString();
        // Both fields must be filled in. If either is empty, the tap does nothing and shows no
        // message.
        if(!TextUtils.isEmpty(goods_money)&&!TextUtils.isEmpty(yun_fei)){
            modifyPrice(goods_money,yun_fei);
        }
    }

    /**
     * 修改价格
     */
    private void modifyPrice(String updatePrice,String freight){
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // updatePrice is the goods amount as typed, without the freight, which is sent separately.
        params.addBodyParameter("updatePrice", updatePrice);
        params.addBodyParameter("freight", freight);
        NetManager.doNetWork(this, "app/storeOrder/updateOrderPrice.do", StringEntity.class, params, this, 1, true);
    }


    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Before closing, this broadcasts an intent with action "发货完成", so any receiver registered
        // for that action is notified.
        Intent intent = new Intent("发货完成");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // On failure the screen stays open and shows the server's message.
        showToast(entity.getMsg());
    }
}
