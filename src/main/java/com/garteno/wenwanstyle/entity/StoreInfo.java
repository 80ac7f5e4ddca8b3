package com.garteno.wenwanstyle.entity;

public class StoreInfo {
}
