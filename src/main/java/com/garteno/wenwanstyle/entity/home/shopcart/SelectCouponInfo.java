package com.garteno.wenwanstyle.entity.home.shopcart;

public class SelectCouponInfo {
}
