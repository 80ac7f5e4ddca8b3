/*
 * Carries one FitmentInfo in its private data field, which starts out null.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

public class FitmentEntity extends BaseEntity{
	private FitmentInfo data = null;

	public FitmentInfo getData() {
		return data;
	}

	public void setData(FitmentInfo data) {
		this.data = data;
	}
}
