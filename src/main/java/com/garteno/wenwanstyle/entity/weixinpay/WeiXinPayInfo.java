package com.garteno.wenwanstyle.entity.weixinpay;

public class WeiXinPayInfo {
}
