package com.zalvolor.core;

import com.zalvolor.api.ApiUrls;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** CORE-11: switching the API server moves every endpoint to the new base. */
public class ApiUrlsTest {

	@Test
	public void setBaseUrlMovesEveryEndpoint() throws Exception {
		String old = com.zalvolor.ApiUrls.apiBaseUrl;
		try {
			ApiUrls.setBaseUrl("http://127.0.0.1:9/");
			List<String> stale = new ArrayList<String>();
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
