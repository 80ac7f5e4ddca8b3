/*
 * Response wrapper that adds one GoodFriendData payload, held in data, to the fields BaseEntity
 * carries.
 */
package com.garteno.wenwanstyle.entity.discover.right;

import com.garteno.wenwanstyle.http.BaseEntity;

public class GoodFriendEntity extends BaseEntity {

	private GoodFriendData data;

	public GoodFriendData getData() {
		return data;
	}

	public void setData(GoodFriendData data) {
		this.data = data;
	}

}
