/*
 * Builds a new a_2 on each call, throws NullPointerException on a null url, then calls a when
 * there are no params or b when there are.
 */
package com.zalvolor.bean;

import com.a.a.a.a_2;
import com.a.a.a.f;
import com.a.a.a.i;

public final class HttpHelper {
	public static void sendRequest(String url, i params, f handler) {
		a_2 mSyncHttpClient = new a_2(30000);
		if (url == null)
			throw new NullPointerException("url can not null");

		if (params == null)
			mSyncHttpClient.a(url, handler);
		else
			mSyncHttpClient.b(url, params, handler);
	}
}
