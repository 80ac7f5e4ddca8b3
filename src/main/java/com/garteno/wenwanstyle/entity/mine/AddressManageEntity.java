/*
 * Adds a payload list of AddressBean entries to whatever BaseEntity carries; the list is null
 * until set.
 */
package com.garteno.wenwanstyle.entity.mine;

import com.garteno.wenwanstyle.http.BaseEntity;

import java.util.List;

public class AddressManageEntity extends BaseEntity {
	private List<AddressBean> data;

	public List<AddressBean> getData() {
		return data;
	}

	public void setData(List<AddressBean> data) {
		this.data = data;
	}
}
