/*
 * Static helper that turns a string into an uppercase initials key, one output character for each
 * input character.
 */
package com.garteno.wenwanstyle.fragment.discover;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音：取每个字拼音的首字母（大写），其他字符原样保留
 */
public class ChineseToEnglish {

	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		if (str == null) {
			return "";
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		// Uppercasing applies to the kept characters too: "中a1" yields z, a and 1, and the method
		// returns "ZA1".
		return sb.toString().toUpperCase();
	}
}
