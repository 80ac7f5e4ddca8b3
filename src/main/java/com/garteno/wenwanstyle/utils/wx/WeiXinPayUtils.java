/*
 * Sends an order that the server has already prepared to WeChat Pay. Pay creates an API object for
 * the order's app id, registers it, and copies each signed field from WeiXinPayInfo into a PayReq.
 */
package com.garteno.wenwanstyle.utils.wx;

import android.content.Context;

import com.garteno.wenwanstyle.entity.weixinpay.WeiXinPayInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 把服务器签好的微信订单交给微信，结果回到 wxapi.WXPayEntryActivity
 */
public class WeiXinPayUtils {
    private final Context context;
    private final WeiXinPayInfo info;

    public WeiXinPayUtils(Context context, WeiXinPayInfo info) {
        this.context = context;
        this.info = info;
    }

    public void Pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.getAppid());
        // Each call creates and registers a new API object. The field values are passed on
        // unchanged, so they must match exactly what the server signed.
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackage();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        api.sendReq(req);
    }
}
