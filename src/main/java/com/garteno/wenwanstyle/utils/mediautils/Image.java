package com.garteno.wenwanstyle.utils.mediautils;

public class Image {
}
