package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

public class MainBannerEntity extends BaseEntity {

	public static class DataEntity {
	}
}
