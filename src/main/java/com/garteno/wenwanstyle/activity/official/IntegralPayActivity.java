/*
 * Shows the points and cash price of an order, then pays the cash part through WeChat Pay or
 * Alipay. onCreate registers the activity under the "pay" key and loads the price. getResult
 * receives every network reply and branches on its entity type. The pay button sends the stored
 * price back for a server check, and only a passing check leads to a signing request for the
 * selected method, whose reply goes to that method's payment utility. A later "pay" notification
 * sends the user to MainActivity.
 */
package com.garteno.wenwanstyle.activity.official;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.shopcart.ConfirmPayEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ConfirmPayInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.JiaoYanEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.JiaoYanInfo;
import com.garteno.wenwanstyle.entity.weixinpay.WeiXinPayEntity;
import com.garteno.wenwanstyle.entity.weixinpay.WeiXinPayInfo;
import com.garteno.wenwanstyle.entity.zfbpay.ZfbPayEntity;
import com.garteno.wenwanstyle.entity.zfbpay.ZfbPayInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.garteno.wenwanstyle.utils.wx.WeiXinPayUtils;
import com.garteno.wenwanstyle.utils.zfbpay.ZfbPayUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class IntegralPayActivity extends BaseActivity implements ObserveUpDateManager.ObserveUpDateListener {
    private static final String TAG = "IntegralPayActivity";
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.weixin_cb)
    private CheckBox weixin_cb;
    @ViewInject(R.id.zfb_cb)
    private CheckBox zfb_cb;
    private String orderId = "";
    /**
     * Payment method chosen by the user: 0 until a method row is tapped, 100 for WeChat Pay, 200
     * for Alipay. getResult reads it only after the price check passes.
     */
    private int payId = 0;

    /**
     * Price string from the latest getOrderPriceByOrderid reply, sent back as amt in the price
     * check; it holds no value until that reply has arrived.
     */
    private String finalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_integralpay);
        setTitleName("确认兑换");
        // Registering under the "pay" key makes this activity the listener that
        // getObserveUpDateListener serves for that key.
        ObserveUpDateManager.getInstance().setRegisterObserveUpDateListener("pay", this);
        initData();
    }

    private void initData() {
        // The caller must pass orderId as an Intent extra, because every request in this activity
        // sends it.
        orderId = getIntent().getStringExtra("orderId");
        // WXPayEntryActivity asks the server about ConfirmPayActivity.orderId after a WeChat payment.
        ConfirmPayActivity.orderId = orderId;
        doWork(true, 1, orderId);
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // The right title button repeats the first load's tag 1 price request to refresh the
        // display.
        doWork(true, 1, orderId);
    }

    @OnClick(R.id.immediate_pay)
    public void immediatePay(View view) {
        // The tag 2 request checks orderId and finalPrice with the server; the chosen payment
        // method is acted on only when that reply comes back.
        doWork(true, 2);
    }

    @OnClick(R.id.weixin_pay)
    public void weixinOnClick(View v) {
        setCheckboxChange(weixin_cb, true, zfb_cb, false, 100);
    }

    @OnClick(R.id.zfb_pay)
    public void zfbOnClick(View v) {
        setCheckboxChange(weixin_cb, false, zfb_cb, true, 200);
    }

    /**
     * Checks the first box per the first flag and the second box per the second flag, then stores
     * mpayId. Both callers pass weixin_cb first, so tapping Alipay gives false, true and payId
     * 200.
     */
    public void setCheckboxChange(CheckBox checkbox, Boolean mbooLean, CheckBox mcheckbox, Boolean mboolean, int mpayId) {
        checkbox.setChecked(mbooLean);
        mcheckbox.setChecked(mboolean);
        payId = mpayId;

    }

    private void doWork(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("amt", finalPrice);
        NetManager.doNetWork(this, "app/order/checkOrderPrice", JiaoYanEntity.class, params, this, tag, isShow);
    }

    private void doWork(boolean isShow, int tag, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(this, "app/order/getOrderPriceByOrderid", ConfirmPayEntity.class, params, this, tag, isShow);
    }

    /**
     * The WeChat and Alipay signing requests send the same body, the logged-in userId plus
     * orderId, and differ only in endpoint and reply type.
     */
    private void doWorkWinx(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(this, "app/pay/weixinPaySign", WeiXinPayEntity.class, params, this, tag, isShow);
    }

    private void doWorkZfb(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(this, "app/pay/aliPaySign", ZfbPayEntity.class, params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // A non-zero status from any request shows the server message. Otherwise the reply's type,
        // not its tag, picks the branch below.
        if (entity.getStatus() == 0) {
            if (entity instanceof ConfirmPayEntity) {
                ConfirmPayInfo data = ((ConfirmPayEntity) entity).getData();
                tv_integral.setText(data.getIntegral());
                tv_price.setText("￥" + data.getFinalPrice());
                finalPrice = data.getFinalPrice();
            }
            if (entity instanceof JiaoYanEntity) {
                JiaoYanInfo datas = ((JiaoYanEntity) entity).getData();
                // isSame of 1 means the server accepted the price; any other value shows the
                // server message and starts no payment. If payId is still 0, the user is asked to
                // pick a method.
                if (datas.getIsSame() == 1) {
                    //校验成功
                    Log.i(TAG, "onCheckedChanged: 校验成功后：" + payId);
                    if (payId == 100) {
                        doWorkWinx(true, 3);
                    } else if (payId == 200) {
                        doWorkZfb(true, 4);
                    } else {
                        showToast("请选择支付方式");
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }
            if (entity instanceof WeiXinPayEntity) {
                WeiXinPayInfo data = ((WeiXinPayEntity) entity).getData();
                WeiXinPayUtils payutils = new WeiXinPayUtils(IntegralPayActivity.this, data);
                payutils.Pay();

            }
            if (entity instanceof ZfbPayEntity) {
                ZfbPayInfo data = ((ZfbPayEntity) entity).getData();
                ZfbPayUtil payUtil = new ZfbPayUtil(IntegralPayActivity.this, data);
                payUtil.pay();
            }

        } else {
            showToast(entity.getMsg());
        }
    }

    @Override
    public void getObserveUpDateListener(String key, Object values) {
        // key and values are ignored: any notification this listener gets opens MainActivity with
        // the action string 支付完成 (payment complete).
        Intent intent = new Intent(this,MainActivity.class);
        intent.setAction("支付完成");
        startActivity(intent);
    }
}
