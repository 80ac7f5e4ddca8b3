/*
 * Extends BaseEntity with a list of ShowCircle items; data has package access, so same-package
 * code can reach it without getData.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class ShowCircleEntity extends BaseEntity {

	List<ShowCircle> data;

	public List<ShowCircle> getData() {
		return data;
	}

	public void setData(List<ShowCircle> data) {
		this.data = data;
	}
}
