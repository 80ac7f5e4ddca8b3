/*
 * Handles WeChat SDK callbacks for a payment: whatever result arrives, it asks the server for the
 * order's real payment status. The server reply comes back through getResult, which always
 * finishes the activity. Status 0 broadcasts a "pay" update through ObserveUpDateManager. Any
 * other status opens MainActivity with a failure action. The activity also finishes when its
 * observer callback fires.
 */
package com.garteno.wenwanstyle.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.shopcart.ShopCartEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ObserveUpDateManager;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, ObserveUpDateManager.ObserveUpDateListener {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    private ObserveUpDateManager mObserve;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideTopBar();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the launching intent to the SDK, which calls back onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one that created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 不论微信返回何种结果，都向服务器查询订单的真实支付状态
        doWork(true);
    }

    @Override
    public void getResult(BaseEntity baseEntity) {
        super.getResult(baseEntity);
        if (baseEntity.getStatus() == 0) {
            ObserveUpDateManager.getInstance().setObserveUpDate("pay", null);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction("支付失败");
            startActivity(intent);
        }

        finish();
    }


    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        // The order id is read from a static field of ConfirmPayActivity, so that screen must have
        // set it before the payment result returns.
        params.addBodyParameter("orderId", ConfirmPayActivity.orderId);

        NetManager.doNetWork(this, "app/pay/weixinOrderQuery", ShopCartEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getObserveUpDateListener(String key, Object values) {
        finish();
    }
}
