/*
 * Extends BaseEntity with a single TopicCommentData payload, exposed through getData and setData.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import com.garteno.wenwanstyle.http.BaseEntity;

public class TopicCommentEntity extends BaseEntity {

	private TopicCommentData data;

	public TopicCommentData getData() {
		return data;
	}

	public void setData(TopicCommentData data) {
		this.data = data;
	}
}
