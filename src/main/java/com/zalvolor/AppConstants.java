/*
 * Holds a final copy of apiBaseUrl, taken when this class initializes.
 */
package com.zalvolor;

public final class AppConstants {
	public static final String API_BASE_URL = ApiUrls.apiBaseUrl;
}
