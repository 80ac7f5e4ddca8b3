package com.garteno.wenwanstyle.entity.classify;

public class ClassifyList {
}
