/*
 * Carries one CowryManagerInfo in its private data field, which starts out explicitly null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class CowryManagerEntity extends BaseEntity {
	private CowryManagerInfo data = null;

	public CowryManagerInfo getData() {
		return data;
	}

	public void setData(CowryManagerInfo data) {
		this.data = data;
	}
}
