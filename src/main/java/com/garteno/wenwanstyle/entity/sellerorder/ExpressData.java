package com.garteno.wenwanstyle.entity.sellerorder;

public class ExpressData {
}
