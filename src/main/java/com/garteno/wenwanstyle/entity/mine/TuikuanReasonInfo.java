/*
 * Holds a single cause string, read and written through getCause and setCause.
 */
package com.garteno.wenwanstyle.entity.mine;

public class TuikuanReasonInfo {
	private String cause;

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}
}
