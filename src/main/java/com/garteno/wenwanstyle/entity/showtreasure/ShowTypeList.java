package com.garteno.wenwanstyle.entity.showtreasure;

public class ShowTypeList {
}
