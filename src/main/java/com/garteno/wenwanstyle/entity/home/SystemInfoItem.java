package com.garteno.wenwanstyle.entity.home;

public class SystemInfoItem {
}
