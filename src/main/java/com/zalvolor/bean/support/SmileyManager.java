/*
 * Fixed tables that map each smiley code to an image path in assets. Set 1 is the second table,
 * and any other number gives the default table.
 */
package com.zalvolor.bean.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情表: 表情代码到 assets 中图片文件的对应, 0 为内置一组, 1 为第二组.
 */
public final class SmileyManager {

	private static final SmileyManager INSTANCE = new SmileyManager();

	/**
	 * LinkedHashMap keeps insertion order, so a picker shows the smileys in the order of the
	 * arrays.
	 */
	private final Map<String, String> defaultSet = new LinkedHashMap<String, String>();
	private final Map<String, String> secondSet = new LinkedHashMap<String, String>();

	private SmileyManager() {
		String[] names = { "[微笑]", "[哈哈]", "[可爱]", "[酷]", "[惊讶]", "[生气]", "[流泪]", "[睡觉]" };
		for (int i = 0; i < names.length; i++) {
			// For example, "[微笑]" maps to "smiley/d1.png" and "[睡觉]" to "smiley/d8.png".
			defaultSet.put(names[i], "smiley/d" + (i + 1) + ".png");
		}
		String[] second = { "[爱心]", "[花]", "[赞]", "[礼物]" };
		for (int i = 0; i < second.length; i++) {
			// The numbers continue after the first set: "[爱心]" is "smiley/e9.png" and "[礼物]" is
			// "smiley/e12.png".
			secondSet.put(second[i], "smiley/e" + (names.length + i + 1) + ".png");
		}
	}

	public static SmileyManager getInstance() {
		return INSTANCE;
	}

	public Map<String, String> getSmileyMap(int set) {
		// The live map is returned, so changes made by a caller show up for every user of the
		// singleton.
		return set == 1 ? secondSet : defaultSet;
	}
}
