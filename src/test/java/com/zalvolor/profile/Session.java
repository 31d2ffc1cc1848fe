package com.zalvolor.profile;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.UserBean;
import com.zalvolor.server.StubServer;

/** A logged-in user as the app keeps it after login and the tab host's profile refresh. */
final class Session {

	/** What another client does on the server: a form POST to path, the reply body back. */
	static String post(StubServer server, String path, String form) {
		try {
			java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
			http.setDoOutput(true);
			http.getOutputStream().write(form.getBytes("UTF-8"));
			try (java.util.Scanner in = new java.util.Scanner(http.getInputStream(), "UTF-8")) {
				return in.useDelimiter("\\A").next();
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	static UserBean logIn(StubServer server, String userId) {
		JsonObject data = server.users.get(userId);
		UserSession.saveUserId(userId);
		UserBean user = GoGoApp.getInstance().getCurrentUser();
		user.setUserId(userId);
		user.setLoginState(1);
		user.setName(data.get("username").getAsString());
		user.setNickname(data.get("nickname").getAsString());
		user.setAvatarUrl(server.imageUrl(data.get("headimg").getAsString()));
		user.setDescription(data.get("desc").getAsString());
		user.setProvince(data.get("province").getAsString());
		user.setBirthDate(data.get("brithday").getAsString());
		user.setVisitorScope(data.get("visitor").getAsString());
		user.setSex(data.get("sex").getAsString());
		return user;
	}
}
