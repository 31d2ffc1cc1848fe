/*
 * Checks mobile numbers by delegating to InputValidator's phone pattern.
 */
package com.zalvolor.bean.util;

/**
 * 手机号工具.
 */
public final class PhoneUtil {

	public static boolean isMobileNumber(String number) {
		return InputValidator.isPhoneNumber(number);
	}
}
