/*
 * Holds a list of ShowTypeList items; the capitalized field shares its element type's name.
 */
package com.garteno.wenwanstyle.entity.showtreasure;

import java.util.List;

public class ShowTypeData {

	private List<ShowTypeList> ShowTypeList;

	public List<ShowTypeList> getShowTypeList() {
		return ShowTypeList;
	}

	public void setShowTypeList(List<ShowTypeList> showTypeList) {
		ShowTypeList = showTypeList;
	}
}
