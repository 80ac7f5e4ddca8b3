/*
 * Extends BaseEntity with one RefundProgressData payload; getData returns whatever setData last
 * stored.
 */
package com.garteno.wenwanstyle.entity.sellerorder;

import com.garteno.wenwanstyle.http.BaseEntity;

/*退款进度*/
public class RefundProgressEntity extends BaseEntity {

	private RefundProgressData data;

	public RefundProgressData getData() {
		return data;
	}

	public void setData(RefundProgressData data) {
		this.data = data;
	}
}
