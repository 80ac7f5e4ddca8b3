package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.entity.home.FlowerInfo;

/**
 * 与 home.FlowerInfo 是同一个接口（flower/getFlowerTotalAndPrice）
 */
public class FlowerData extends FlowerInfo {
}
