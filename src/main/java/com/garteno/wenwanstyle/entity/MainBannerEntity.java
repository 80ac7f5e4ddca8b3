/*
 * Extends the common response envelope with a list of banner items.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.entity.home.AdvertisementInfo;
import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

/**
 * 轮播图（tinmoo/getMainTinmooList），每项同 AdvertisementInfo，多一个 type
 */
public class MainBannerEntity extends BaseEntity {
	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * Static, so the JSON parser can create items without an enclosing instance; type is the only
	 * field it adds to AdvertisementInfo.
	 */
	public static class DataEntity extends AdvertisementInfo {
		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
