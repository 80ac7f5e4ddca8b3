/*
 * Formats a distance in meters as meters or kilometers.
 */
package com.garteno.wenwanstyle.utils;

import java.text.DecimalFormat;

public class Unitconversion {
	/**
	 * 米转千米
	 */
	public static String mToKm(String m) {
		String s = null;
		if (m.equals("")) {
			m = "0";
		}

		double db_m = Double.valueOf(m);
		// "1500" gives 1.50km, while "1000" stays 1000m; an empty string becomes 0m.
		if (db_m > 1000) {
			db_m = db_m / 1000;
			DecimalFormat myformat = new DecimalFormat("0.00");
			String km = myformat.format(db_m);
			s = km + "km";

		} else {
			s = m + "m";
		}
		return s;

	}
}
