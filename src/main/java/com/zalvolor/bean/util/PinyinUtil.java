/*
 * Length counting and pinyin keys for sorting Chinese text; getFirstLetter builds on getPinyin,
 * and both getPinyin and getTextLength treat null as empty.
 */
package com.zalvolor.bean.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 中文字符长度和拼音排序的工具.
 */
public final class PinyinUtil {

	/**
	 * 文本长度: 中文(及全角)字符算2, 其它算1.
	 */
	public static int getTextLength(String text) {
		int length = 0;
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				// Any char above 0xff counts 2, so "ab" plus one Chinese character measures 4; a
				// character outside the BMP is two chars and also measures 4.
				length += text.charAt(i) > 0xff ? 2 : 1;
			}
		}
		return length;
	}

	/**
	 * 全拼(小写, 无声调), 非汉字原样保留; 用作排序的键.
	 */
	public static String getPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A character with several readings contributes only its first. A failed lookup leaves
			// pinyins null, so the character is kept as it is, lowercased.
			sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c).toLowerCase());
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母(大写); 不是字母时为"#".
	 */
	public static String getFirstLetter(String text) {
		String pinyin = getPinyin(text);
		// Digits, symbols and empty text all fall through to "#".
		if (pinyin.length() > 0 && pinyin.charAt(0) >= 'a' && pinyin.charAt(0) <= 'z') {
			return pinyin.substring(0, 1).toUpperCase();
		}
		return "#";
	}
}
