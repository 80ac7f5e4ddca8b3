/*
 * Extends the common response envelope with a list of AdvertisementInfo items, which stays null
 * until set.
 */
package com.garteno.wenwanstyle.entity.home;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class AdvertisementEntity extends BaseEntity {
	private List<AdvertisementInfo> data;

	public List<AdvertisementInfo> getData() {
		return data;
	}

	public void setData(List<AdvertisementInfo> data) {
		this.data = data;
	}
}
