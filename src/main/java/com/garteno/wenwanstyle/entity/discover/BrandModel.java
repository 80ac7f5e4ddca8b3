package com.garteno.wenwanstyle.entity.discover;

public class BrandModel {
}
