// Core area's part of the server replacement (stubs/server): push binding, the update check and its package;
// seed data in the "core" section of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreApi implements StubServer.Api {

	/** Push channels bound to an app user: push user_id → the bind parameters. */
	public final Map<String, Map<String, String>> pushBindings = new ConcurrentHashMap<String, Map<String, String>>();

	@Override
	public void register(final StubServer server) {
		// type 1 binds (status 1 new, 2 already bound), type 2 unbinds (status 3).
		server.on("User/androidtoken", request -> {
			String userId = request.param("user_id");
			if (userId.isEmpty()) {
				return StubServer.envelope(0, "缺少user_id", null);
			}
			if ("1".equals(request.param("type"))) {
				boolean fresh = pushBindings.put(userId, request.params) == null;
				return StubServer.envelope(fresh ? 1 : 2, fresh ? "绑定成功" : "已绑定", null);
			}
			if ("2".equals(request.param("type")) && pushBindings.remove(userId) != null) {
				return StubServer.envelope(3, "解绑成功", null);
			}
			return StubServer.envelope(0, "未绑定", null);
		});
		// The latest version's package, under its file name: the package aapt builds from the app.
		server.on("download/" + server.seed("core").getAsJsonObject("latest").get("file").getAsString(),
				request -> java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/resources.ap_")));
		// A newer version than versionid: {version, content, url, force}; otherwise status 0.
		server.on("Api/checkupdate", request -> {
			JsonObject latest = server.seed("core").getAsJsonObject("latest");
			int versionId = Integer.parseInt(request.param("versionid"));
			if (versionId >= latest.get("versionCode").getAsInt()) {
				return StubServer.envelope(0, "已经是最新版本", null);
			}
			JsonObject data = new JsonObject();
			data.add("version", latest.get("version"));
			data.add("content", latest.get("content"));
			data.addProperty("url", server.baseUrl() + "download/" + latest.get("file").getAsString());
			data.add("force", latest.get("force"));
			return StubServer.ok(data);
		});
	}
}
