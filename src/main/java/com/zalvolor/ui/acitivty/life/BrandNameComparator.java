/*
 * Orders BrandItem objects by the pinyin of their names, ignoring case, and falls back to a
 * case-sensitive comparison of the raw names when the pinyin ties.
 */
package com.zalvolor.ui.acitivty.life;

import com.zalvolor.bean.util.PinyinUtil;

import java.util.Comparator;

/**
 * Sorts brands by the pinyin of their names, then by the names themselves.
 */
final class BrandNameComparator implements Comparator {

	final LifeBrandAllListActivity activity;

	BrandNameComparator(LifeBrandAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object paramA, Object paramB) {
		String str1 = PinyinUtil.getPinyin(((BrandItem) paramA).name);
		String str2 = PinyinUtil.getPinyin(((BrandItem) paramB).name);
		int result = str1.compareToIgnoreCase(str2);
		// The tie-break keeps different names with the same pinyin apart, so 0 is returned only
		// for equal names.
		if (result == 0)
			result = ((BrandItem) paramA).name.compareTo(((BrandItem) paramB).name);
		return result;
	}

}
