package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class OrderDetailEntity extends BaseEntity {

	public static class GoodsListBean {
	}
}
