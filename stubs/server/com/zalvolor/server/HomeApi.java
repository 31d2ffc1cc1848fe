// Home area's part of the server replacement (stubs/server): the home tab's data of a city (banners,
// top items, the users nearby, whether the city has queue numbers) and the nearby users page by
// page. Banners, top items, queue cities and where users are: the "home" section of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeApi implements StubServer.Api {

	/** A user is nearby within this distance (degrees, about 10 km). */
	private static final double NEAR_RADIUS = 0.1;

	/** Where users are: user id → {latitude, longitude}. */
	public final Map<String, double[]> locations = new ConcurrentHashMap<String, double[]>();

	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		for (Map.Entry<String, JsonElement> seeded : server.seed("home").getAsJsonObject("locations").entrySet()) {
			JsonArray at = seeded.getValue().getAsJsonArray();
			locations.put(seeded.getKey(), new double[] { at.get(0).getAsDouble(), at.get(1).getAsDouble() });
		}
		server.on("Bighome/getHomedata", request -> {
			String city = request.param("city_id");
			JsonObject home = server.seed("home");
			JsonArray banner = new JsonArray();
			for (JsonElement seeded : home.getAsJsonArray("banners")) {
				JsonObject item = seeded.getAsJsonObject().deepCopy();
				if (city.equals(item.remove("city_id").getAsString())) {
					item.addProperty("img", server.imageUrl(item.get("img").getAsString()));
					banner.add(item);
				}
			}
			JsonArray top = new JsonArray();
			for (JsonElement seeded : home.getAsJsonArray("top")) {
				if (city.equals(seeded.getAsJsonObject().get("city_id").getAsString())) {
					top.add(seeded);
				}
			}
			List<JsonObject> near = nearby(request);
			JsonArray users = new JsonArray();
			for (JsonObject user : near) {
				JsonObject avatar = new JsonObject();
				avatar.add("img", user.get("img"));
				users.add(avatar);
			}
			JsonObject data = new JsonObject();
			data.add("banner", banner);
			data.add("top", top);
			data.add("User", users);
			data.addProperty("User_count", String.valueOf(near.size()));
			data.addProperty("is_queue", home.getAsJsonArray("queue_cities").contains(new com.google.gson.JsonPrimitive(city)));
			return StubServer.ok(data);
		});
		server.on("Bighome/getNear", request -> {
			List<JsonObject> near = nearby(request);
			int size = Integer.parseInt(request.param("size"));
			int from = (Integer.parseInt(request.param("page")) - 1) * size;
			return StubServer.ok(near.subList(Math.min(from, near.size()), Math.min(from + size, near.size())));
		});
	}

	/** The users near the asked place, nearest first, as rows {id, img, name, sex, desc, newsfeedcount}. */
	private List<JsonObject> nearby(StubServer.Request request) {
		final List<JsonObject> near = new ArrayList<JsonObject>();
		if (request.param("latitude").isEmpty() || request.param("longitude").isEmpty()) {
			return near;
		}
		final double latitude = Double.parseDouble(request.param("latitude"));
		final double longitude = Double.parseDouble(request.param("longitude"));
		final Map<JsonObject, Double> distances = new java.util.HashMap<JsonObject, Double>();
		for (Map.Entry<String, double[]> at : locations.entrySet()) {
			JsonObject user = server.users.get(at.getKey());
			double distance = Math.hypot(at.getValue()[0] - latitude, at.getValue()[1] - longitude);
			if (user == null || distance > NEAR_RADIUS) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", user.get("id").getAsString());
			row.addProperty("img", user.has("headimg") ? server.imageUrl(user.get("headimg").getAsString()) : "");
			row.addProperty("name", user.has("nickname") ? user.get("nickname").getAsString() : user.get("username").getAsString());
			row.addProperty("sex", user.has("sex") ? user.get("sex").getAsString() : "");
			row.addProperty("desc", user.has("desc") ? user.get("desc").getAsString() : "");
			row.addProperty("newsfeedcount", user.has("newfeedcount") ? user.get("newfeedcount").getAsString() : "0");
			near.add(row);
			distances.put(row, distance);
		}
		near.sort(Comparator.comparing(distances::get));
		return near;
	}
}
