// Stand-in for xUtils 2 (com.lidroid.xutils) LogUtils: writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String msg, Throwable tr) {
		// The tag is fixed here; xUtils builds its tag from the calling class and method.
		Log.e("xUtils", "" + msg, tr);
	}
}
