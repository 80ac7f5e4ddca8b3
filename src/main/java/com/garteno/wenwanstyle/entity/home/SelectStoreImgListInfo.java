package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.entity.mine.ShopDetailInfo;

/**
 * 与店家管理里的店铺展示图是同一个接口（store/selectStoreImgList.do）
 */
public class SelectStoreImgListInfo extends ShopDetailInfo {
}
