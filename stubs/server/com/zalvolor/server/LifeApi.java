// Life area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "life" section of seed.json (districts, streets, food categories and tags,
// merchants, their news and goods, strategies, subscriptions). Lists page with page/size and
// filter and sort as their parameters ask; distances are measured from the sent location.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LifeApi implements StubServer.Api {

	/** Merchant ids each user subscribed to (user id → merchant ids, oldest first). */
	public final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<String, Set<String>>();

	/** Users who like each strategy (strategy id → user ids). */
	public final Map<String, Set<String>> strategyLikes = new ConcurrentHashMap<String, Set<String>>();

	private StubServer server;
	private JsonObject life;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		life = server.seed("life").deepCopy();
		for (Map.Entry<String, JsonElement> user : life.getAsJsonObject("subscriptions").entrySet()) {
			subscriptions.put(user.getKey(), strings(user.getValue().getAsJsonArray()));
		}
		for (JsonElement strategy : life.getAsJsonArray("strategies")) {
			strategyLikes.put(id(strategy), strings(strategy.getAsJsonObject().getAsJsonArray("likes")));
		}

		// Life home: whether the city is served, its districts and its hot food streets.
		server.on("Live/home", request -> {
			JsonObject data = life.getAsJsonObject("home").deepCopy();
			JsonArray districts = new JsonArray();
			for (JsonElement district : life.getAsJsonArray("districts")) {
				districts.add(pick(district.getAsJsonObject(), "id", "name"));
			}
			JsonArray hot = new JsonArray();
			for (JsonElement street : life.getAsJsonArray("streets")) {
				JsonObject s = street.getAsJsonObject();
				if (s.get("hot").getAsBoolean()) {
					JsonObject item = pick(s, "id", "name", "description");
					item.addProperty("pic", server.imageUrl(s.get("pic").getAsString()));
					hot.add(item);
				}
			}
			data.add("district", districts);
			data.add("hotstreet", hot);
			return StubServer.ok(data);
		});
		server.on("Live/districtinfo", request -> {
			JsonObject district = find("districts", request.param("districtid"));
			if (district == null) {
				return StubServer.envelope(0, "商圈不存在", null);
			}
			JsonObject data = pick(district, "id", "name");
			JsonArray pictures = new JsonArray();
			for (JsonElement name : district.getAsJsonArray("pictures")) {
				pictures.add(pic(name.getAsString()));
			}
			JsonArray streets = new JsonArray();
			for (JsonElement street : life.getAsJsonArray("streets")) {
				if (street.getAsJsonObject().get("district").getAsString().equals(district.get("id").getAsString())) {
					streets.add(pick(street.getAsJsonObject(), "id", "name"));
				}
			}
			data.add("picture", pictures);
			data.add("streets", streets);
			return StubServer.ok(data);
		});
		// Food categories and tags found among the district's food merchants (all when no district).
		server.on("Delicious32/getDeliciousConditions", request -> {
			Set<String> categories = new LinkedHashSet<String>();
			Set<String> tags = new LinkedHashSet<String>();
			for (JsonObject m : merchants()) {
				if (m.get("type").getAsInt() == 1 && matches(m, "district", request.param("districtId"))) {
					categories.add(m.get("category").getAsString());
					tags.addAll(strings(m.getAsJsonArray("tags")));
				}
			}
			JsonObject conditions = new JsonObject();
			conditions.add("categorys", named("categories", categories));
			conditions.add("tags", named("tags", tags));
			JsonObject data = new JsonObject();
			data.add("deliciousConditions", conditions);
			return StubServer.ok(data);
		});
		// Food stores: filtered by district, street, category and tag, in the asked order; a page
		// past the end is an empty list.
		server.on("Delicious32/getDeliciousStoreList", request -> {
			List<JsonObject> stores = new ArrayList<JsonObject>();
			for (JsonObject m : merchants()) {
				if (m.get("type").getAsInt() == 1 && matches(m, "district", request.param("districtId"))
						&& matches(m, "street", request.param("streetId")) && matches(m, "category", request.param("categoryId"))
						&& (request.param("tagId").isEmpty() || strings(m.getAsJsonArray("tags")).contains(request.param("tagId")))) {
					stores.add(m);
				}
			}
			final double lat = number(request.param("latitude")), lng = number(request.param("longitude"));
			String order = request.param("order");
			if (order.equals("nearBy")) {
				Collections.sort(stores, Comparator.comparingDouble(m -> km(m, lat, lng)));
			} else if (order.equals("costLowToHigh")) {
				Collections.sort(stores, Comparator.comparingDouble(m -> m.get("price").getAsDouble()));
			} else if (order.equals("costHighToLow")) {
				Collections.sort(stores, Comparator.comparingDouble(m -> -m.get("price").getAsDouble()));
			} else if (order.equals("newest")) {
				Collections.sort(stores, Comparator.comparing((JsonObject m) -> m.get("added").getAsString()).reversed());
			}
			JsonArray list = new JsonArray();
			for (JsonObject m : page(stores, request)) {
				JsonObject store = new JsonObject();
				store.add("store_id", m.get("id"));
				store.add("store_name", m.get("name"));
				store.addProperty("store_cover", server.imageUrl(m.get("pic").getAsString()));
				store.add("sum_per_person", m.get("price"));
				store.add("collection_count", m.get("collect"));
				store.addProperty("distance", distance(m, lat, lng));
				store.add("tags", named("tags", strings(m.getAsJsonArray("tags"))));
				list.add(store);
			}
			JsonObject data = new JsonObject();
			data.add("deliciousStoreList", list);
			return StubServer.ok(data);
		});
		// Merchant search and nearby lists: category (cateid 0 = all), keyword, district, brand;
		// nearest first when a location is sent.
		server.on("Live/searchnear", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			String cate = request.param("cateid"), key = request.param("keyvalue");
			for (JsonObject m : merchants()) {
				if ((cate.isEmpty() || cate.equals("0") || cate.equals(m.get("type").getAsString()) || matches(m, "category", cate))
						&& (key.isEmpty() || m.get("name").getAsString().contains(key) || m.get("address").getAsString().contains(key))
						&& matches(m, "district", request.param("disid")) && matches(m, "brand", request.param("brandid"))) {
					found.add(m);
				}
			}
			return StubServer.ok(merchantRows(byDistance(found, request), request, true));
		});
		server.on("Live/rankingbusiness", request -> {
			List<JsonObject> ranked = merchants();
			final String by = request.param("type").equals("1") ? "hot" : "praise";
			Collections.sort(ranked, Comparator.comparingInt((JsonObject m) -> -m.get(by).getAsInt()));
			return StubServer.ok(merchantRows(ranked, request, false));
		});
		// This week's picks.
		server.on("Live/weekbusiness", request -> {
			List<JsonObject> picks = new ArrayList<JsonObject>();
			for (JsonObject m : merchants()) {
				if (m.get("week").getAsBoolean()) {
					picks.add(m);
				}
			}
			JsonArray rows = new JsonArray();
			for (JsonObject m : page(picks, request)) {
				JsonObject row = new JsonObject();
				row.add("business_id", m.get("id"));
				row.add("name", m.get("name"));
				row.addProperty("pic", server.imageUrl(m.get("pic").getAsString()));
				row.add("business_type", m.get("type"));
				rows.add(row);
			}
			return StubServer.ok(rows);
		});
		// The user's subscribed merchants, with the number of news each has posted.
		server.on("Live/mylikebusiness", request -> {
			if (!server.users.containsKey(request.param("userid"))) {
				return StubServer.envelope(0, "请先登录", null);
			}
			List<JsonObject> liked = new ArrayList<JsonObject>();
			for (String id : subscriptions.getOrDefault(request.param("userid"), Collections.<String>emptySet())) {
				liked.add(find("merchants", id));
			}
			JsonArray rows = new JsonArray();
			for (JsonObject m : page(liked, request)) {
				JsonObject row = pick(m, "id", "name");
				row.addProperty("count", news(m.get("id").getAsString(), "").size());
				rows.add(row);
			}
			return StubServer.ok(rows);
		});
		// Merchant news: near a location, or of one merchant (busid); newest first.
		server.on("Live/businessnewsfeed", request -> {
			List<JsonObject> items = news(request.param("busid"), "");
			return StubServer.ok(newsRows(page(items, request)));
		});
		// News of a district's merchants of one kind (type 1 new, 2 discount, 3 activity).
		server.on("Live/newsfeed", request -> {
			List<JsonObject> items = new ArrayList<JsonObject>();
			for (JsonObject item : news("", request.param("type"))) {
				if (matches(find("merchants", item.get("business").getAsString()), "district", request.param("disid"))) {
					items.add(item);
				}
			}
			return StubServer.ok(newsRows(page(items, request)));
		});
		// One news item: its text, period, store cover and goods.
		server.on("Fashion32/getNewsFeedDetailById", request -> {
			JsonObject item = find("news", request.param("newsFeedId"));
			if (item == null) {
				return StubServer.envelope(0, "动态不存在", null);
			}
			JsonObject detail = pick(item, "description", "period");
			detail.addProperty("store_cover", server.imageUrl(find("merchants", item.get("business").getAsString()).get("pic").getAsString()));
			JsonArray goods = new JsonArray();
			for (String id : strings(item.getAsJsonArray("goods"))) {
				JsonObject g = find("goods", id);
				JsonObject row = new JsonObject();
				row.add("goods_id", g.get("id"));
				row.add("goods_name", g.get("name"));
				row.add("sale_price", g.get("sale_price"));
				row.add("original_price", g.get("original_price"));
				row.add("discount", g.get("discount"));
				row.addProperty("goods_cover", server.imageUrl(g.get("cover").getAsString()));
				goods.add(row);
			}
			detail.add("goods", goods);
			JsonObject data = new JsonObject();
			data.add("newsFeedDetail", detail);
			return StubServer.ok(data);
		});
		// Food strategies of a district or a street.
		server.on("Delicious32/getDeliciousStrategys", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement s : life.getAsJsonArray("strategies")) {
				JsonObject strategy = s.getAsJsonObject();
				if (matches(strategy, "district", request.param("districtId")) && matches(strategy, "street", request.param("streetId"))) {
					found.add(strategy);
				}
			}
			JsonArray rows = new JsonArray();
			for (JsonObject strategy : page(found, request)) {
				JsonObject row = new JsonObject();
				row.add("strategy_id", strategy.get("id"));
				row.add("title", strategy.get("title"));
				row.addProperty("cover", server.imageUrl(strategy.get("cover").getAsString()));
				row.addProperty("foods_number", foods(strategy));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("deliciousStrategys", rows);
			return StubServer.ok(data);
		});
		// Shopping strategies of a district.
		server.on("Fashion32/getStrategy", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement s : life.getAsJsonArray("fashionStrategies")) {
				if (matches(s.getAsJsonObject(), "district", request.param("districtId"))) {
					found.add(s.getAsJsonObject());
				}
			}
			JsonArray rows = new JsonArray();
			for (JsonObject strategy : page(found, request)) {
				JsonObject row = pick(strategy, "id", "title", "description");
				row.addProperty("cover", server.imageUrl(strategy.get("cover").getAsString()));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("strategy", rows);
			return StubServer.ok(data);
		});
		// One food strategy with its stores and dishes; each read counts as a view.
		server.on("Delicious32/getStrategyDetail", request -> {
			JsonObject strategy = find("strategies", request.param("strategyId"));
			if (strategy == null) {
				return StubServer.envelope(0, "攻略不存在", null);
			}
			strategy.addProperty("views", strategy.get("views").getAsInt() + 1);
			JsonObject author = server.users.get(strategy.get("author").getAsString());
			JsonObject detail = new JsonObject();
			detail.add("strategy_id", strategy.get("id"));
			detail.add("strategy_title", strategy.get("title"));
			detail.add("author_id", strategy.get("author"));
			detail.add("author_name", author.get("nickname"));
			detail.addProperty("author_avatar", server.imageUrl(author.get("headimg").getAsString()));
			detail.add("recommendation", strategy.get("recommendation"));
			detail.addProperty("store_count", strategy.getAsJsonArray("stores").size());
			detail.addProperty("foods_count", foods(strategy));
			detail.addProperty("like_count", strategyLikes.get(id(strategy)).size());
			detail.add("view_count", strategy.get("views"));
			detail.addProperty("weburl", "http://www.citynews.example/strategy/" + id(strategy));
			detail.addProperty("is_like", strategyLikes.get(id(strategy)).contains(request.param("userId")) ? 1 : 0);
			detail.addProperty("strategy_cover", server.imageUrl(strategy.get("cover").getAsString()));
			JsonArray stores = new JsonArray();
			for (JsonElement s : strategy.getAsJsonArray("stores")) {
				JsonObject m = find("merchants", s.getAsJsonObject().get("store").getAsString());
				JsonObject store = new JsonObject();
				store.add("store_id", m.get("id"));
				store.add("store_name", m.get("name"));
				store.add("sum_per_person", m.get("price"));
				store.add("recommendation", s.getAsJsonObject().get("recommendation"));
				JsonArray foods = new JsonArray();
				for (String id : strings(s.getAsJsonObject().getAsJsonArray("foods"))) {
					JsonObject g = find("goods", id);
					JsonObject food = new JsonObject();
					food.add("foods_id", g.get("id"));
					food.add("foods_name", g.get("name"));
					food.addProperty("foods_cover", server.imageUrl(g.get("cover").getAsString()));
					foods.add(food);
				}
				store.add("foods", foods);
				stores.add(store);
			}
			detail.add("store_list", stores);
			JsonObject data = new JsonObject();
			data.add("strategyDetail", detail);
			return StubServer.ok(data);
		});
		// Like (type 1) or unlike (type 0) a strategy, for a known user.
		server.on("Delicious32/likeStrategy", request -> {
			String userId = request.param("userId");
			if (!server.users.containsKey(userId)) {
				return StubServer.envelope(0, "请先登录", null);
			}
			Set<String> likes = strategyLikes.computeIfAbsent(request.param("strategyId"), k -> new LinkedHashSet<String>());
			if (request.param("type").equals("1")) {
				return likes.add(userId) ? StubServer.envelope(1, "喜欢成功", null) : StubServer.envelope(0, "已经喜欢过了", null);
			}
			return likes.remove(userId) ? StubServer.envelope(1, "已取消喜欢", null) : StubServer.envelope(0, "还没有喜欢过", null);
		});
	}

	/** Merchants as seeded (copies of the list, the same objects). */
	List<JsonObject> merchants() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement m : life.getAsJsonArray("merchants")) {
			all.add(m.getAsJsonObject());
		}
		return all;
	}

	/** The entry of a seed list with this id, or null. */
	JsonObject find(String list, String id) {
		for (JsonElement item : life.getAsJsonArray(list)) {
			if (id(item).equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/** News of one merchant (or all when empty) of one type (or all when empty), newest first. */
	List<JsonObject> news(String businessId, String type) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement n : life.getAsJsonArray("news")) {
			JsonObject item = n.getAsJsonObject();
			if (matches(item, "business", businessId) && matches(item, "type", type)) {
				items.add(item);
			}
		}
		Collections.sort(items, Comparator.comparing((JsonObject n) -> n.get("add_time").getAsString()).reversed());
		return items;
	}

	private JsonArray newsRows(List<JsonObject> items) {
		JsonArray rows = new JsonArray();
		for (JsonObject item : items) {
			JsonObject m = find("merchants", item.get("business").getAsString());
			JsonObject row = pick(item, "id", "content", "add_time", "discount", "start_time", "end_time", "type", "jump_type");
			row.add("business_id", m.get("id"));
			row.add("business_name", m.get("name"));
			row.add("business_type", m.get("type"));
			JsonArray pics = new JsonArray();
			for (JsonElement name : item.getAsJsonArray("pics")) {
				pics.add(pic(name.getAsString()));
			}
			row.add("pic", pics);
			rows.add(row);
		}
		return rows;
	}

	private JsonArray merchantRows(List<JsonObject> merchants, StubServer.Request request, boolean category) {
		double lat = number(request.param("lat")), lng = number(request.param("long"));
		JsonArray rows = new JsonArray();
		for (JsonObject m : page(merchants, request)) {
			JsonObject row = pick(m, "id", "name", "address", "price");
			row.add("business_type", m.get("type"));
			row.addProperty("distance", distance(m, lat, lng));
			if (category) {
				row.add("category_pname", m.get("pname"));
				row.add("category_name", m.get("cname"));
			}
			row.add("collectnum", m.get("collect"));
			JsonArray pics = new JsonArray();
			pics.add(pic(m.get("pic").getAsString()));
			row.add("pic", pics);
			rows.add(row);
		}
		return rows;
	}

	private List<JsonObject> byDistance(List<JsonObject> merchants, StubServer.Request request) {
		final double lat = number(request.param("lat")), lng = number(request.param("long"));
		if (lat != 0 || lng != 0) {
			Collections.sort(merchants, Comparator.comparingDouble(m -> km(m, lat, lng)));
		}
		return merchants;
	}

	/** The page of page/size (defaults 1 and 10); past the end it is empty. */
	static <T> List<T> page(List<T> all, StubServer.Request request) {
		int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
		int size = request.param("size").isEmpty() ? 10 : Integer.parseInt(request.param("size"));
		int from = Math.max(0, (page - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** An empty filter value matches everything. */
	private static boolean matches(JsonObject item, String key, String value) {
		return value.isEmpty() || item.has(key) && item.get(key).getAsString().equals(value);
	}

	/** {id, name} entries of the seed list (categories, tags) with these ids. */
	private JsonArray named(String list, Set<String> ids) {
		JsonArray rows = new JsonArray();
		for (String id : ids) {
			rows.add(pick(find(list, id), "id", "name"));
		}
		return rows;
	}

	private static int foods(JsonObject strategy) {
		int count = 0;
		for (JsonElement store : strategy.getAsJsonArray("stores")) {
			count += store.getAsJsonObject().getAsJsonArray("foods").size();
		}
		return count;
	}

	/** The app's picture object, served by this server. */
	JsonObject pic(String name) {
		JsonObject pic = new JsonObject();
		pic.addProperty("url", server.imageUrl(name));
		pic.addProperty("width", 640);
		pic.addProperty("height", 480);
		pic.addProperty("thumb_url", server.imageUrl("thumb_" + name));
		pic.addProperty("thumb_width", 160);
		pic.addProperty("thumb_height", 120);
		return pic;
	}

	/** Distance as the lists show it: "350m" or "1.2km"; empty without a location. */
	private static String distance(JsonObject merchant, double lat, double lng) {
		if (lat == 0 && lng == 0) {
			return "";
		}
		double km = km(merchant, lat, lng);
		return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.US, "%.1fkm", km);
	}

	private static double km(JsonObject merchant, double lat, double lng) {
		double dLat = Math.toRadians(merchant.get("lat").getAsDouble() - lat);
		double dLng = Math.toRadians(merchant.get("lng").getAsDouble() - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(merchant.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static double number(String value) {
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	private static String id(JsonElement item) {
		return item.getAsJsonObject().get("id").getAsString();
	}

	private static Set<String> strings(JsonArray array) {
		Set<String> values = Collections.synchronizedSet(new LinkedHashSet<String>());
		for (JsonElement value : array) {
			values.add(value.getAsString());
		}
		return values;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject to = new JsonObject();
		for (String key : keys) {
			to.add(key, from.get(key));
		}
		return to;
	}
}
