/*
 * Generic callback pair: getList supplies a List of T, and Update takes nothing.
 */
package com.garteno.wenwanstyle.entity;

import java.util.List;

public interface I_GetListListener<T>{
	public List<T> getList();
	
	public void Update();
}
