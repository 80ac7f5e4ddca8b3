/*
 * Carries a HomepageInfo list as BaseEntity data; the package-private field starts null.
 */
package com.garteno.wenwanstyle.entity;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class HomepageInfoEntity extends BaseEntity {

	List<HomepageInfo> data=null;

	public List<HomepageInfo> getData() {
		return data;
	}

	public void setData(List<HomepageInfo> data) {
		this.data = data;
	}
	
	
}
