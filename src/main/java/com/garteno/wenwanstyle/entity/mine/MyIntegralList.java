package com.garteno.wenwanstyle.entity.mine;

public class MyIntegralList {
}
