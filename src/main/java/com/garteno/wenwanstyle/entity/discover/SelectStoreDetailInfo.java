package com.garteno.wenwanstyle.entity.discover;

import com.garteno.wenwanstyle.entity.mine.ShopHeandInfo;

/**
 * 与店家管理里的店铺头部是同一个接口（store/selectStoreDetail.do）
 */
public class SelectStoreDetailInfo extends ShopHeandInfo {
}
