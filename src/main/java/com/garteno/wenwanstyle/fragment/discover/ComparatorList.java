/*
 * Orders BrandModel objects by name using the Chinese-locale Collator. As a side effect, it stores
 * each name's pinyin head characters on the model through setPj. Only items that take part in a
 * comparison get pj filled, so a one-element list sorted with this comparator is left untouched.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.annotation.SuppressLint;

import com.garteno.wenwanstyle.entity.discover.BrandModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

@SuppressLint("NewApi")
public class ComparatorList implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be BrandModel instances, or the cast throws ClassCastException.
		BrandModel mBrandModel1 = (BrandModel) lhs;
		BrandModel mBrandModel2 = (BrandModel) rhs;

		String s1 = mBrandModel1.getName();
		String s2 = mBrandModel2.getName();
		String pj1 = ChineseToEnglish.getPinYinHeadChar(s1);

		String pj2 = ChineseToEnglish.getPinYinHeadChar(s2);
		mBrandModel1.setPj(pj1);
		mBrandModel2.setPj(pj2);
		
		return Collator.getInstance(Locale.CHINESE).compare(s1, s2);
	}
}
