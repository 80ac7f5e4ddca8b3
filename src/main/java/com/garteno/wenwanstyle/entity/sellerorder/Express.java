package com.garteno.wenwanstyle.entity.sellerorder;

public class Express {
}
