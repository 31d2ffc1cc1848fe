/*
 * Thin wrappers over the default SharedPreferences. Each reader or writer has an alias that does
 * the same thing, and every write is committed synchronously.
 */
package com.zalvolor.bean.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认SharedPreferences(与UserSession共用一个文件).
 */
public final class PreferenceUtil {

	public static SharedPreferences getPreferences(Context context) {
		// The application context makes every caller share one preferences file, whatever context
		// it passes in.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static String getPreference(Context context, String key, String defValue) {
		// Alias of getString; both read the same key.
		return getString(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit() writes to disk before returning, so a read right after sees the value.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		// Overloaded alias: the String version stores a string and the boolean version stores a
		// boolean.
		putString(context, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void put(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}
}
