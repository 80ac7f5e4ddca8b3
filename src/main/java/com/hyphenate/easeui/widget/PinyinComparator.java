/*
 * Sorts contacts by initial letter, placing "@" before every other letter and "#" after it;
 * remaining letters compare as strings.
 */
package com.hyphenate.easeui.widget;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Comparator;

/**
 * @Description: 根据拼音来排列ListView里面的数据类
 */
public class PinyinComparator implements Comparator<EaseUser> {

	@Override
	public int compare(EaseUser o1, EaseUser o2) {
		if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
			return 0;
		} else if (o1.getInitialLetter().equals("@") || o2.getInitialLetter().equals("#")) {
			// Equal special letters are handled above and reported as equal.
			return -1;
		} else if (o1.getInitialLetter().equals("#") || o2.getInitialLetter().equals("@")) {
			return 1;
		} else {
			// For example "A" against "C" returns a negative number, so "A" sorts first.
			return o1.getInitialLetter().compareTo(o2.getInitialLetter());
		}
	}

}
