/*
 * Carries one FollowInfo in its private data field, which starts out null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FollowEntity extends BaseEntity {
	private FollowInfo data = null;

	public FollowInfo getData() {
		return data;
	}

	public void setData(FollowInfo data) {
		this.data = data;
	}
}
