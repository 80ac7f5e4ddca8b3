/*
 * Holds a name and the pj string, both kept as given.
 */
package com.garteno.wenwanstyle.entity.discover;

public class BrandModel {
	private String name;
	private String pj;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}
}
