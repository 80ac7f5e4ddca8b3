/*
 * Holds a single text value, contentText, with a getter and setter and no processing.
 */
package com.garteno.wenwanstyle.entity.login;

public class LegalInfo {
	private String contentText;

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
}
