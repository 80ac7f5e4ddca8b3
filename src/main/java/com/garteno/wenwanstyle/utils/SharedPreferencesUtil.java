/*
 * Stores and reads string, int and boolean values in one private preferences file named by
 * SHAREDPREFERENCESNAME, going through the application context in every method. Each write opens
 * an editor, puts or removes one key and commits at once. Each read falls back to a fixed default
 * when the key is absent.
 */
package com.garteno.wenwanstyle.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * The field is public and not final, so changing it at runtime sends every later read and
	 * write to a different file.
	 */
	public static String SHAREDPREFERENCESNAME = "saved_info";
	/**
	 * 存储数据
	 */
	public static void saveSharePre(String key, String value,Context ct){
		SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putString(key, value);
		// commit writes to disk on the calling thread and returns a success flag, which is ignored
		// here.
		editor.commit();// 提交修改
	}
	public static void saveSharePre(String key, int  value,Context ct){
		SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putInt(key, value);
		editor.commit();// 提交修改
	}
	/**
	 * Takes a boxed Boolean, so a null value throws a NullPointerException when unboxed for
	 * putBoolean.
	 */
	public static void saveSharePre(String key, Boolean  value,Context ct){
		SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putBoolean(key, value);
		editor.commit();// 提交修改
	}
	/**
	 * 获取key对应的值
	 */
	public static String getSharePreBykey(String key, Context ct) {
//		默认为空
		SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		// Reading a key that was stored with a different type throws a ClassCastException; this
		// holds for every getter here.
		return sp.getString(key, "");
	}
	public static int getSharePrekey(String key, Context ct) {
//		默认为0
		SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
//	默认false
    public static boolean getBooleanSharePrekey(String key, Context ct) {
        SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key,false);
    }

	/**
	 *
	 * default为true
	 * **/
    public static boolean getBooleanSharePrekeyTrue(String key, Context ct) {
        // Reads the same stored key as getBooleanSharePrekey, but an absent key reads as true
        // instead of false.
        SharedPreferences sp = ct.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key,true);
    }

	/**
	 * The context comes first here, unlike the other methods; removing an absent key changes
	 * nothing.
	 */
	public static void removeSharePrekey( Context context,String string) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SHAREDPREFERENCESNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.remove(string);
		editor.commit();
	}
}
