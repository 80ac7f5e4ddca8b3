/*
 * Extends BaseEntity with a single CircleTopicData payload, exposed through getData and setData.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class CircleTopicEntity extends BaseEntity {

	private CircleTopicData data;

	public CircleTopicData getData() {
		return data;
	}

	public void setData(CircleTopicData data) {
		this.data = data;
	}
	
	
}
