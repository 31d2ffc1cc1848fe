/*
 * Checks that the API base can be moved at runtime and that a debug start of the app reads its
 * base from preferences. Two ApiUrls classes take part: com.zalvolor.api.ApiUrls supplies
 * setBaseUrl, while the endpoint strings are static fields of com.zalvolor.ApiUrls. Both tests
 * save the current base first and restore it in finally, because the fields are static and would
 * otherwise carry this test's base into later tests.
 */
package com.zalvolor.core;

import com.zalvolor.api.ApiUrls;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.crash.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CORE-11: switching the API server moves every endpoint to the new base; a debug start applies pref ip_host. */
@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

	@Test
	public void debugStartUsesTheStoredServerAndTheCrashLog() {
		String old = com.zalvolor.ApiUrls.apiBaseUrl;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// With the debug flag on, onCreate reads the stored ip_host and installs CrashHandler
			// as the default handler; the flag and the previous handler are put back in finally.
			Logger.debugEnabled = true;
			PreferenceUtil.putString(GoGoApp.getContext(), "ip_host", "http://127.0.0.1:9/");
			GoGoApp.getInstance().onCreate();
			assertEquals("http://127.0.0.1:9/User/androidtoken", com.zalvolor.ApiUrls.androidTokenUrl);
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		} finally {
			Logger.debugEnabled = false;
			Thread.setDefaultUncaughtExceptionHandler(handler);
			ApiUrls.setBaseUrl(old);
		}
	}

	@Test
	public void setBaseUrlMovesEveryEndpoint() throws Exception {
		String old = com.zalvolor.ApiUrls.apiBaseUrl;
		try {
			ApiUrls.setBaseUrl("http://127.0.0.1:9/");
			List<String> stale = new ArrayList<String>();
			// Every static field but host, siteUrl and logoImageUrl must start with the new base;
			// the names that don't are collected so a failure lists them all.
			for (Field field : com.zalvolor.ApiUrls.class.getDeclaredFields()) {
				String name = field.getName();
				if (!Modifier.isStatic(field.getModifiers()) || name.equals("host") || name.equals("siteUrl")
						|| name.equals("logoImageUrl")) {
					continue;
				}
				if (!((String) field.get(null)).startsWith("http://127.0.0.1:9/")) {
					stale.add(name);
				}
			}
			assertEquals(new ArrayList<String>(), stale);
			assertEquals("http://127.0.0.1:9/Bighome/ad_list", com.zalvolor.ApiUrls.adListUrl);
			assertEquals("http://127.0.0.1:9/Api/checkupdate", com.zalvolor.ApiUrls.checkUpdateUrl);
		} finally {
			ApiUrls.setBaseUrl(old);
		}
	}
}
