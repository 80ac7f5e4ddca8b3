package com.garteno.wenwanstyle.entity.discover.left;

public class AntiqueInfo {
}
