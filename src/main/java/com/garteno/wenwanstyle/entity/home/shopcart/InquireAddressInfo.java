package com.garteno.wenwanstyle.entity.home.shopcart;

public class InquireAddressInfo {
}
