/*
 * Regex and emptiness checks for user input; the three pattern checks return false for null.
 */
package com.zalvolor.bean.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验: 手机号, 昵称, 邮箱和空值.
 */
public final class InputValidator {

	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	// 中文, 字母, 数字和下划线.
	private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isValidNickname(String text) {
		return text != null && NICKNAME.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	/**
	 * 空, 只有空白, 或服务器的空值"null".
	 */
	public static boolean isEmptyValue(String text) {
		// The comparison is case-sensitive, so " null " counts as empty but "NULL" does not.
		return TextUtils.isEmpty(text) || text.trim().length() == 0 || "null".equals(text.trim());
	}
}
