/*
 * Holds app-wide mutable state in static fields: the current city's name, code and pinyin, launch
 * and login flags, the all-city category result, and a refresh flag.
 */
package com.zalvolor.state;

import com.zalvolor.domain.http.service.HttpResultAllCityDomain;

/**
 * 全局的状态.
 */
public final class AppState {

	public static String cityName = "";

	public static String cityCode = "";

	public static String cityPinyin = "";

	public static boolean isFirstLaunch = true;
	
	public static boolean isLoggedIn = false;

	/**
	 * 全城的分类JSON
	 */
	public static HttpResultAllCityDomain allCityResult;


	public static boolean needsRefresh = false;

}
