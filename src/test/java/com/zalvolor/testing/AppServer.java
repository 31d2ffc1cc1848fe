package com.zalvolor.testing;

import com.zalvolor.GoGoApp;
import com.zalvolor.api.ApiUrls;
import com.zalvolor.bean.support.PreferenceUtil;
import com.zalvolor.server.StubServer;

import java.io.IOException;

/**
 * Starts the server replacement and points the app at it as the app's own server picker does:
 * preference ip_host and ApiUrls.setBaseUrl.
 */
public final class AppServer {

	public static StubServer start() {
		try {
			StubServer server = new StubServer().start();
			PreferenceUtil.putString(GoGoApp.getContext(), "ip_host", server.baseUrl());
			ApiUrls.setBaseUrl(server.baseUrl());
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
