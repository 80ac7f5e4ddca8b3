package com.garteno.wenwanstyle.entity.discover.right;

public class GoodFriendInfo {
}
