/*
 * Holds a single order state as text, empty until setOrderState is called.
 */
package com.garteno.wenwanstyle.entity;

public class OrderBean {
	private String orderState="";

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	
}
