// Profile area's part of the server replacement (stubs/server), second half (PROFILE-17…35):
// feedback, feed privacy. Users are the server's shared "users"; its seed data is the "profile_b"
// section of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProfileBApi implements StubServer.Api {

	/** Feedback sent through User/userbackup: its type, email, content and userid. */
	public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();

	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		server.on("User/userbackup", request -> {
			if (request.param("content").trim().isEmpty()) {
				return StubServer.envelope(0, "反馈内容不能为空", null);
			}
			feedbacks.add(request.params);
			return StubServer.envelope(1, "感谢您的反馈", null);
		});
		// Who sees the user's feed: all, friends or self (the user's "visitor").
		server.on("User/editnewsfeedpower", request -> {
			JsonObject user = server.users.get(request.param("userid"));
			if (user == null || !request.param("power").matches("all|friends|self")) {
				return StubServer.envelope(0, "权限设置失败", null);
			}
			user.addProperty("visitor", request.param("power"));
			return StubServer.envelope(1, "设置成功", null);
		});
	}
}
