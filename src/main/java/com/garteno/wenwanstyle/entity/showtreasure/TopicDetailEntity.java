/*
 * Extends BaseEntity with a single TopicDetailData payload, null until setData stores one.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class TopicDetailEntity extends BaseEntity {

	private TopicDetailData data;

	public TopicDetailData getData() {
		return data;
	}

	public void setData(TopicDetailData data) {
		this.data = data;
	}
}
