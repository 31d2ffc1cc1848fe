// Start path's part of the server replacement (stubs/server): splash ads, city lookup, the user
// centre and shake chances; ads and cities in the "start" section of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StartApi implements StubServer.Api {

	/** A city is the located one within this distance (degrees, about 100 km). */
	private static final double CITY_RADIUS = 1.0;

	/** Shake chances added per user id. */
	public final Map<String, Integer> shakeCounts = new ConcurrentHashMap<String, Integer>();

	@Override
	public void register(final StubServer server) {
		server.on("Bighome/ad_list", request -> {
			JsonArray banner = new JsonArray();
			for (JsonElement seeded : server.seed("start").getAsJsonArray("ads")) {
				JsonObject ad = seeded.getAsJsonObject().deepCopy();
				ad.addProperty("android_img", server.imageUrl(ad.get("android_img").getAsString()));
				banner.add(ad);
			}
			JsonObject data = new JsonObject();
			data.addProperty("is_ad", banner.size() > 0);
			data.add("banner", banner);
			return StubServer.ok(data);
		});
		server.on("Bighome/getAllCity", request -> {
			JsonArray all = new JsonArray();
			JsonObject now = new JsonObject();
			// "-1": the place is not known (no fix); "": a place in no city the app serves.
			now.addProperty("city_id", "-1");
			now.addProperty("city_name", "");
			double best = Double.MAX_VALUE;
			for (JsonElement seeded : server.seed("start").getAsJsonArray("cities")) {
				JsonObject city = seeded.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.add("city_id", city.get("city_id"));
				item.add("city_name", city.get("city_name"));
				all.add(item);
				if (request.param("latitude").isEmpty() || request.param("longitude").isEmpty()
						|| Double.parseDouble(request.param("latitude")) == 0 && Double.parseDouble(request.param("longitude")) == 0) {
					continue;
				}
				double distance = Math.hypot(Double.parseDouble(request.param("latitude")) - city.get("latitude").getAsDouble(),
						Double.parseDouble(request.param("longitude")) - city.get("longitude").getAsDouble());
				if (distance < best) {
					best = distance;
					now = distance <= CITY_RADIUS ? item : unserved();
				}
			}
			JsonObject data = new JsonObject();
			data.add("now", now);
			data.add("all", all);
			return StubServer.ok(data);
		});
		server.on("User/usercenter", request -> {
			JsonObject user = server.users.get(request.param("userid"));
			if (user == null) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			JsonObject data = user.deepCopy();
			data.remove("password");
			data.remove("email");
			if (data.has("headimg")) {
				data.addProperty("headimg", server.imageUrl(data.get("headimg").getAsString()));
			}
			JsonObject reply = StubServer.ok(data);
			reply.add("email", user.get("email"));
			return reply;
		});
		server.on("Lottery/addShakeCount", request -> {
			boolean known = server.users.containsKey(request.param("userId"));
			if (known) {
				shakeCounts.merge(request.param("userId"), 1, Integer::sum);
			}
			JsonObject result = new JsonObject();
			result.addProperty("result", known);
			JsonObject wrapper = new JsonObject();
			wrapper.add("result", result);
			return StubServer.ok(wrapper);
		});
	}

	private static JsonObject unserved() {
		JsonObject now = new JsonObject();
		now.addProperty("city_id", "");
		now.addProperty("city_name", "");
		return now;
	}
}
