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

	/** Brands each user subscribed to (Fashion32/subscribeBrand): user id → brand ids. */
	public final Map<String, Set<String>> brandSubscriptions = new ConcurrentHashMap<String, Set<String>>();

	/** Goods each user collected (Live/productcollect): user id → goods ids. */
	public final Map<String, Set<String>> collections = new ConcurrentHashMap<String, Set<String>>();

	/**
	 * Coupons each user received (Coupon/getCoupon), oldest first: {coupon_id, coupon_code, store_id,
	 * used, time}; Coupon/useCoupon marks one used. The user's coupon list reads them.
	 */
	public final Map<String, List<JsonObject>> receivedCoupons = new ConcurrentHashMap<String, List<JsonObject>>();

	/** Users registered before the server started: a new-user coupon is not for them. */
	private Set<String> oldUsers;
	private int couponCodes = 100000;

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
		// News seeded "days_ago" happen relative to today (the life calendar shows the current month).
		for (JsonElement n : life.getAsJsonArray("news")) {
			JsonObject item = n.getAsJsonObject();
			if (item.has("days_ago")) {
				item.addProperty("add_time", day(-item.get("days_ago").getAsInt(), "yyyy-MM-dd HH:mm"));
				item.addProperty("start_time", day(-item.get("days_ago").getAsInt(), "yyyy-MM-dd"));
				item.addProperty("end_time", day(7 - item.get("days_ago").getAsInt(), "yyyy-MM-dd"));
			}
		}
		oldUsers = new java.util.HashSet<String>(server.users.keySet());
		registerDetails(server);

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
			for (JsonObject m : request.page(stores, "size", 10)) {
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
		// Merchant search and nearby lists: kind (cateid 1 food, 2 fashion, 0 all), keyword, district, brand;
		// nearest first when a location is sent.
		server.on("Live/searchnear", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			String cate = request.param("cateid"), key = request.param("keyvalue");
			for (JsonObject m : merchants()) {
				if ((cate.isEmpty() || cate.equals("0") || cate.equals(m.get("type").getAsString()))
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
			for (JsonObject m : request.page(picks, "size", 10)) {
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
			for (JsonObject m : request.page(liked, "size", 10)) {
				JsonObject row = pick(m, "id", "name");
				row.addProperty("count", news(m.get("id").getAsString(), "").size());
				rows.add(row);
			}
			return StubServer.ok(rows);
		});
		// Merchant news: near a location, or of one merchant (busid); newest first.
		server.on("Live/businessnewsfeed", request -> {
			List<JsonObject> items = news(request.param("busid"), "");
			return StubServer.ok(newsRows(request.page(items, "size", 10)));
		});
		// News of a district's merchants of one kind (type 1 new, 2 discount, 3 activity).
		server.on("Live/newsfeed", request -> {
			List<JsonObject> items = new ArrayList<JsonObject>();
			for (JsonObject item : news("", request.param("type"))) {
				if (matches(find("merchants", item.get("business").getAsString()), "district", request.param("disid"))) {
					items.add(item);
				}
			}
			return StubServer.ok(newsRows(request.page(items, "size", 10)));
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
			for (JsonObject strategy : request.page(found, "size", 10)) {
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
			for (JsonObject strategy : request.page(found, "size", 10)) {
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
		for (JsonObject m : request.page(merchants, "size", 10)) {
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

	/**
	 * Merchant and goods details, subscriptions, collections, brands, fashion goods, coupons and
	 * the life calendar.
	 */
	private void registerDetails(final StubServer server) {
		// A merchant's detail for the user: islike tells whether the user subscribed.
		server.on("Live/businessinfo", request -> {
			JsonObject m = find("merchants", request.param("busid"));
			if (m == null) {
				return StubServer.envelope(0, "商家不存在", null);
			}
			JsonObject data = pick(m, "id", "name", "address", "price", "lat");
			Set<String> tagIds = strings(m.getAsJsonArray("tags"));
			JsonObject brand = find("brands", text(m, "brand"));
			List<JsonObject> latest = news(id(m), "");
			data.add("business_type", m.get("type"));
			data.add("longitude", m.get("lng"));
			data.add("booking_num", m.get("collect"));
			data.addProperty("brand_name", brand == null ? "" : text(brand, "name"));
			data.addProperty("description", text(m, "description"));
			data.addProperty("islike", subscriptions.getOrDefault(request.param("userid"), Collections.<String>emptySet()).contains(id(m)) ? 1 : 0);
			data.addProperty("mobile", text(m, "mobile"));
			data.addProperty("has_wlan", tagIds.contains("1") ? 1 : 0);
			data.addProperty("has_parking", tagIds.contains("2") ? 1 : 0);
			data.add("category_name", m.get("cname"));
			data.addProperty("is_queue", m.has("queue") ? m.get("queue").getAsInt() : 0);
			data.addProperty("business_hours", text(m, "hours"));
			data.add("brand_picture", pic(text(m, "pic")));
			data.addProperty("tags", tagNames(m));
			data.addProperty("newsfeed1", latest.size() > 0 ? text(latest.get(0), "content") : "");
			data.addProperty("newsfeed2", latest.size() > 1 ? text(latest.get(1), "content") : "");
			data.addProperty("telphone", m.has("tel") ? text(m, "tel") : "暂无信息");
			data.add("view_num", m.get("hot"));
			JsonArray goods = new JsonArray();
			for (JsonObject g : goodsOf(id(m))) {
				JsonObject row = pick(g, "id", "name");
				row.add("pic", pic(text(g, "cover")));
				goods.add(row);
			}
			data.add("goods", goods);
			JsonArray photos = new JsonArray();
			for (JsonElement photo : m.has("photos") ? m.getAsJsonArray("photos") : new JsonArray()) {
				photos.add(pic(photo.getAsString()));
			}
			data.add("pics_around", photos);
			JsonArray coupons = new JsonArray();
			for (JsonElement c : life.getAsJsonArray("coupons")) {
				if (strings(c.getAsJsonObject().getAsJsonArray("stores")).contains(id(m))) {
					JsonObject row = new JsonObject();
					row.add("coupon_id", c.getAsJsonObject().get("id"));
					row.addProperty("img_url", server.imageUrl(text(c.getAsJsonObject(), "img")));
					row.add("coupon_title", c.getAsJsonObject().get("name"));
					coupons.add(row);
				}
			}
			data.add("coupon", coupons);
			return StubServer.ok(data);
		});
		// Subscribe (type 1) or unsubscribe (type 2) a merchant; its subscriber count follows.
		server.on("Live/booking", request -> {
			JsonObject m = find("merchants", request.param("busid"));
			if (!server.users.containsKey(request.param("userid"))) {
				return StubServer.envelope(0, "请先登录", null);
			}
			if (m == null) {
				return StubServer.envelope(0, "商家不存在", null);
			}
			boolean subscribe = request.param("type").equals("1");
			Set<String> mine = subscriptions.computeIfAbsent(request.param("userid"), k -> strings(new JsonArray()));
			if (subscribe ? mine.add(id(m)) : mine.remove(id(m))) {
				m.addProperty("collect", m.get("collect").getAsInt() + (subscribe ? 1 : -1));
			}
			return StubServer.envelope(1, subscribe ? "订阅成功" : "取消订阅成功", null);
		});
		// A merchant's goods: type 1 the hot ones, 2 the newest first.
		server.on("Live/businessgoods", request -> {
			List<JsonObject> goods = goodsOf(request.param("busid"));
			if (request.param("type").equals("1")) {
				goods.removeIf(g -> !g.has("hot") || !g.get("hot").getAsBoolean());
			} else {
				Collections.sort(goods, Comparator.comparing((JsonObject g) -> text(g, "added")).reversed());
			}
			JsonArray rows = new JsonArray();
			for (JsonObject g : goods) {
				JsonObject row = pick(g, "id", "name");
				row.addProperty("price", (int) price(g));
				row.addProperty("brand", brandName(g));
				row.add("pic", pic(text(g, "cover")));
				rows.add(row);
			}
			return StubServer.ok(rows);
		});
		// A goods item for the user (collected or not) and up to two other stores of its brand.
		server.on("Fashion32/getGoodsDetail", request -> {
			JsonObject g = find("goods", request.param("goodsId"));
			if (g == null) {
				return StubServer.envelope(0, "商品不存在", null);
			}
			JsonObject store = find("merchants", text(g, "store"));
			JsonObject detail = new JsonObject();
			detail.add("goods_id", g.get("id"));
			detail.add("store_name", store.get("name"));
			detail.addProperty("goods_description", text(g, "description"));
			detail.add("goods_name", g.get("name"));
			detail.add("store_id", store.get("id"));
			detail.addProperty("collected", collections.getOrDefault(request.param("userId"), Collections.<String>emptySet()).contains(id(g)) ? 1 : 0);
			detail.add("original_price", g.get("original_price"));
			detail.add("sale_price", g.get("sale_price"));
			detail.addProperty("goods_cover", server.imageUrl(text(g, "cover")));
			detail.addProperty("weburl", "http://www.citynews.example/goods/" + id(g));
			JsonArray others = new JsonArray();
			for (JsonObject m : merchants()) {
				if (!text(store, "brand").isEmpty() && matches(m, "brand", text(store, "brand")) && !id(m).equals(id(store)) && others.size() < 2) {
					JsonObject row = new JsonObject();
					row.add("store_id", m.get("id"));
					row.add("store_name", m.get("name"));
					row.addProperty("store_cover", server.imageUrl(text(m, "pic")));
					row.add("district_name", find("districts", text(m, "district")).get("name"));
					row.addProperty("distance", distance(m, store.get("lat").getAsDouble(), store.get("lng").getAsDouble()));
					others.add(row);
				}
			}
			JsonObject data = new JsonObject();
			data.add("goodsDetail", detail);
			data.add("storeListOfHasGoodsToo", others);
			return StubServer.ok(data);
		});
		// Collect (type 1) or uncollect (type 2) a goods item; "取消" in info means uncollected.
		server.on("Live/productcollect", request -> {
			if (!server.users.containsKey(request.param("userid")) || find("goods", request.param("proid")) == null) {
				return StubServer.envelope(0, "收藏失败", null);
			}
			Set<String> mine = collections.computeIfAbsent(request.param("userid"), k -> strings(new JsonArray()));
			if (request.param("type").equals("1")) {
				mine.add(request.param("proid"));
				return StubServer.envelope(1, "收藏成功", null);
			}
			mine.remove(request.param("proid"));
			return StubServer.envelope(1, "取消收藏成功", null);
		});
		// One shopping strategy for the user: likes and the goods it recommends.
		server.on("Fashion32/getStrategyDetail", request -> {
			JsonObject strategy = find("fashionStrategies", request.param("strategyId"));
			if (strategy == null) {
				return StubServer.envelope(0, "攻略不存在", null);
			}
			Set<String> likes = strategyLikes.computeIfAbsent(id(strategy), k -> strings(new JsonArray()));
			JsonObject detail = new JsonObject();
			detail.addProperty("strategy_cover", server.imageUrl(text(strategy, "cover")));
			detail.add("strategy_title", strategy.get("title"));
			detail.addProperty("like_count", likes.size());
			detail.add("strategy_description", strategy.get("description"));
			detail.addProperty("is_like", likes.contains(request.param("userId")) ? 1 : 0);
			detail.addProperty("weburl", "http://www.citynews.example/fashion/" + id(strategy));
			JsonArray goods = new JsonArray();
			for (String goodsId : strings(strategy.getAsJsonArray("goods"))) {
				JsonObject g = find("goods", goodsId);
				JsonObject row = new JsonObject();
				row.add("goods_id", g.get("id"));
				row.addProperty("sale_price", (int) price(g));
				row.add("goods_name", g.get("name"));
				row.addProperty("goods_cover", server.imageUrl(text(g, "cover")));
				row.add("store_name", find("merchants", text(g, "store")).get("name"));
				goods.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("strategyDetail", detail);
			data.add("strategyGoods", goods);
			return StubServer.ok(data);
		});
		// Brands with stores in the district (size of them when asked): logo, newest news and
		// goods of their stores, whether the user subscribed.
		server.on("Fashion32/getNewestBrandNewsFeed", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement b : life.getAsJsonArray("brands")) {
				List<JsonObject> stores = storesOf(id(b), request.param("districtId"));
				if (stores.isEmpty() || !request.param("size").isEmpty() && rows.size() >= number(request.param("size"))) {
					continue;
				}
				List<JsonObject> news = new ArrayList<JsonObject>();
				List<JsonObject> goods = new ArrayList<JsonObject>();
				for (JsonObject store : stores) {
					news.addAll(news(id(store), ""));
					goods.addAll(goodsOf(id(store)));
				}
				Collections.sort(news, Comparator.comparing((JsonObject n) -> text(n, "add_time")).reversed());
				JsonObject row = pick(b.getAsJsonObject(), "id");
				row.add("pic", pic(text(b.getAsJsonObject(), "logo")));
				row.add("brand_name", b.getAsJsonObject().get("name"));
				row.addProperty("subscribed", brandSubscriptions.getOrDefault(request.param("userId"), Collections.<String>emptySet()).contains(id(b)) ? 1 : 0);
				JsonObject newest = new JsonObject();
				newest.addProperty("content", news.isEmpty() ? "" : text(news.get(0), "content"));
				row.add("newest_news_feed", newest);
				JsonArray covers = new JsonArray();
				for (JsonObject g : goods) {
					JsonObject cover = new JsonObject();
					cover.addProperty("cover", server.imageUrl(text(g, "cover")));
					covers.add(cover);
				}
				row.add("newest_goods", covers);
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("brandNewsFeed", rows);
			return StubServer.ok(data);
		});
		// Subscribe (type 1) or unsubscribe (type 2) a brand.
		server.on("Fashion32/subscribeBrand", request -> {
			if (!server.users.containsKey(request.param("userId")) || find("brands", request.param("brandId")) == null) {
				return StubServer.envelope(0, "订阅失败", null);
			}
			Set<String> mine = brandSubscriptions.computeIfAbsent(request.param("userId"), k -> strings(new JsonArray()));
			if (request.param("type").equals("2")) {
				mine.remove(request.param("brandId"));
				return StubServer.envelope(1, "已取消订阅", null);
			}
			mine.add(request.param("brandId"));
			return StubServer.envelope(1, "订阅成功", null);
		});
		// Fashion goods of the district (and brand): type category (categoryId), specialOffer
		// (discounted; discountLevel 1: 1-3折, 2: 4-6折, 3: 7-9折) or newest (newest first).
		server.on("Fashion32/getGoodsList", request -> {
			String type = request.param("type");
			double lat = number(request.param("latitude")), lng = number(request.param("longitude"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement item : life.getAsJsonArray("goods")) {
				JsonObject g = item.getAsJsonObject();
				JsonObject store = find("merchants", text(g, "store"));
				int discount = (int) number(text(g, "discount").replace("折", ""));
				if (store.get("type").getAsInt() == 2 && matches(store, "district", request.param("districtId"))
						&& matches(store, "brand", request.param("brandId"))
						&& (!type.equals("category") || matches(g, "category", request.param("categoryId")))
						&& (!type.equals("specialOffer") || discount > 0 && (request.param("discountLevel").isEmpty()
								|| (discount + 2) / 3 == number(request.param("discountLevel"))))) {
					found.add(g);
				}
			}
			if (type.equals("newest")) {
				Collections.sort(found, Comparator.comparing((JsonObject g) -> text(g, "added")).reversed());
			}
			JsonArray rows = new JsonArray();
			for (JsonObject g : request.page(found, "size", 10)) {
				JsonObject store = find("merchants", text(g, "store"));
				JsonObject row = pick(g, "id", "sale_price", "original_price");
				row.add("goods_name", g.get("name"));
				row.add("store_name", store.get("name"));
				row.add("address", store.get("address"));
				row.addProperty("distance", distance(store, lat, lng));
				row.addProperty("discount", text(g, "discount").replace("折", ""));
				row.addProperty("cover", server.imageUrl(text(g, "cover")));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("goodsList", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Stores of the district running a promotion of one kind (type = discountLevel).
		server.on("Fashion32/getSpecialOfferingStore", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject m : merchants()) {
				if (m.has("offer") && matches(m, "district", request.param("districtId"))
						&& text(m.getAsJsonObject("offer"), "type").equals(request.param("type"))) {
					found.add(m);
				}
			}
			JsonArray rows = new JsonArray();
			for (JsonObject m : request.page(found, "size", 10)) {
				JsonObject row = new JsonObject();
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.addProperty("store_cover", server.imageUrl(text(m, "pic")));
				row.addProperty("surplus_datetime", m.getAsJsonObject("offer").get("days").getAsInt() + "天");
				row.add("special_offer_content", m.getAsJsonObject("offer").get("content"));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("SpecialOfferingStore", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// A brand's header and the news of its stores in the district, newest first, paged.
		server.on("Fashion32/getNewsFeedOfBrand", request -> {
			JsonObject brand = find("brands", request.param("brandId"));
			if (brand == null) {
				return StubServer.envelope(0, "品牌不存在", null);
			}
			List<JsonObject> news = new ArrayList<JsonObject>();
			for (JsonObject store : storesOf(id(brand), request.param("districtId"))) {
				news.addAll(news(id(store), ""));
			}
			Collections.sort(news, Comparator.comparing((JsonObject n) -> text(n, "add_time")).reversed());
			JsonArray rows = new JsonArray();
			for (JsonObject n : request.page(news, "size", 10)) {
				JsonObject store = find("merchants", text(n, "business"));
				JsonObject row = pick(n, "id", "content");
				row.addProperty("type", n.getAsJsonArray("goods").size() == 0 ? "store" : "goods");
				row.addProperty("pass_time", text(n, "add_time"));
				row.add("store_name", store.get("name"));
				row.addProperty("store_cover", server.imageUrl(text(store, "pic")));
				JsonArray covers = new JsonArray();
				for (String goodsId : strings(n.getAsJsonArray("goods"))) {
					JsonObject cover = new JsonObject();
					cover.addProperty("goods_cover", server.imageUrl(text(find("goods", goodsId), "cover")));
					covers.add(cover);
				}
				row.add("goods", covers);
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.addProperty("background", server.imageUrl(text(brand, "background")));
			data.add("brand_name", brand.get("name"));
			data.addProperty("brand_logo", server.imageUrl(text(brand, "logo")));
			data.add("newsFeedList", rows);
			// Past the last page there is no more news; the first page always has the header.
			return rows.size() == 0 && number(request.param("page")) > 1 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// A coupon for the user: received (is_get, its code, coupon_type "1" once used), qualified.
		server.on("Coupon/getCouponById", request -> {
			JsonObject coupon = find("coupons", request.param("coupon_id"));
			if (coupon == null) {
				return StubServer.envelope(0, "优惠券不存在", null);
			}
			JsonObject got = received(request.param("userId"), id(coupon));
			JsonObject result = pick(coupon, "validity_start", "validity_end", "remain", "use_info");
			result.add("coupon_id", coupon.get("id"));
			result.add("coupon_name", coupon.get("name"));
			result.addProperty("coupon_type", got != null && got.get("used").getAsBoolean() ? "1" : "0");
			result.addProperty("img_url", server.imageUrl(text(coupon, "img")));
			result.addProperty("is_get", got != null ? 1 : 0);
			result.addProperty("qualify", qualifies(coupon, request.param("userId")) ? 1 : 0);
			result.addProperty("coupon_code", got != null ? text(got, "coupon_code") : "");
			JsonArray stores = new JsonArray();
			for (String storeId : strings(coupon.getAsJsonArray("stores"))) {
				JsonObject m = find("merchants", storeId);
				JsonObject row = new JsonObject();
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.add("business_type", m.get("type"));
				stores.add(row);
			}
			result.add("store", stores);
			JsonObject data = new JsonObject();
			data.add("result", result);
			return StubServer.ok(data);
		});
		// Receive a coupon: some left, not yet received (limit 1), and the user qualifies.
		server.on("Coupon/getCoupon", request -> {
			JsonObject coupon = find("coupons", request.param("coupon_id"));
			String userId = request.param("userId");
			if (coupon == null || !server.users.containsKey(userId)) {
				return StubServer.envelope(0, "领取失败", null);
			}
			String refusal;
			synchronized (this) {
				if (coupon.get("remain").getAsInt() <= 0) {
					refusal = "今天的券已经领完咯";
				} else if (coupon.get("limit").getAsInt() == 1 && received(userId, id(coupon)) != null) {
					refusal = "您已经领取过了";
				} else if (!qualifies(coupon, userId)) {
					refusal = "只针对新注册用户";
				} else {
					refusal = null;
					coupon.addProperty("remain", coupon.get("remain").getAsInt() - 1);
					JsonObject entry = new JsonObject();
					entry.add("coupon_id", coupon.get("id"));
					entry.addProperty("coupon_code", String.valueOf(++couponCodes));
					entry.addProperty("store_id", request.param("store_id"));
					entry.addProperty("used", false);
					entry.addProperty("time", day(0, "yyyy-MM-dd HH:mm"));
					receivedCoupons.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(entry);
				}
			}
			return StubServer.ok(couponResult(refusal == null, refusal == null ? "领取成功" : refusal));
		});
		// Use a received coupon once.
		server.on("Coupon/useCoupon", request -> {
			JsonObject got = received(request.param("userId"), request.param("coupon_id"));
			boolean ok = got != null && !got.get("used").getAsBoolean();
			if (ok) {
				got.addProperty("used", true);
			}
			return StubServer.ok(couponResult(ok, ok ? "使用成功" : "使用失败"));
		});
		// The stores accepting a coupon, nearest first, paged; status 3 past the last page.
		server.on("Coupon/getStoreByCoupon", request -> {
			JsonObject coupon = find("coupons", request.param("coupon_id"));
			final double lat = number(request.param("latitude")), lng = number(request.param("longitude"));
			List<JsonObject> stores = new ArrayList<JsonObject>();
			for (String storeId : coupon == null ? Collections.<String>emptySet() : strings(coupon.getAsJsonArray("stores"))) {
				stores.add(find("merchants", storeId));
			}
			Collections.sort(stores, Comparator.comparingDouble(m -> km(m, lat, lng)));
			JsonArray rows = new JsonArray();
			for (JsonObject m : request.page(stores, "size", 10)) {
				JsonObject row = pick(m, "address");
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.addProperty("tags", tagNames(m));
				row.addProperty("img_url", server.imageUrl(text(m, "pic")));
				row.addProperty("distance", distance(m, lat, lng));
				row.add("business_type", m.get("type"));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("store", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Life calendar: the days of the date's month with merchant news, "d1,d2,...".
		server.on("Live/datenewsfeedlist", request -> {
			Set<Integer> days = new java.util.TreeSet<Integer>();
			for (JsonObject n : news("", "")) {
				String[] date = dateOf(n).split("-");
				if (request.param("date").startsWith(date[0] + "-" + date[1] + "-")) {
					days.add(Integer.parseInt(date[2]));
				}
			}
			StringBuilder data = new StringBuilder();
			for (Integer d : days) {
				data.append(data.length() == 0 ? "" : ",").append(d);
			}
			return StubServer.ok(data.toString());
		});
		// Life calendar: the merchants with news on the date, paged.
		server.on("Live/datenewsfeed", request -> {
			Set<String> ids = new LinkedHashSet<String>();
			for (JsonObject n : news("", "")) {
				if (dateOf(n).equals(request.param("date"))) {
					ids.add(text(n, "business"));
				}
			}
			JsonArray rows = new JsonArray();
			for (String merchantId : request.page(new ArrayList<String>(ids), "size", 10)) {
				JsonObject m = find("merchants", merchantId);
				JsonObject row = new JsonObject();
				row.addProperty("id", m.get("id").getAsInt());
				row.add("business_name", m.get("name"));
				row.add("business_type", m.get("type"));
				rows.add(row);
			}
			return StubServer.ok(rows);
		});
	}

	private static String text(JsonObject item, String key) {
		return item.has(key) ? item.get(key).getAsString() : "";
	}

	/** A merchant's tag names, comma separated. */
	private String tagNames(JsonObject merchant) {
		StringBuilder names = new StringBuilder();
		for (String tagId : strings(merchant.getAsJsonArray("tags"))) {
			names.append(names.length() == 0 ? "" : ",").append(text(find("tags", tagId), "name"));
		}
		return names.toString();
	}

	private List<JsonObject> goodsOf(String merchantId) {
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonElement g : life.getAsJsonArray("goods")) {
			if (matches(g.getAsJsonObject(), "store", merchantId)) {
				goods.add(g.getAsJsonObject());
			}
		}
		return goods;
	}

	private List<JsonObject> storesOf(String brandId, String districtId) {
		List<JsonObject> stores = new ArrayList<JsonObject>();
		for (JsonObject m : merchants()) {
			if (matches(m, "brand", brandId) && matches(m, "district", districtId)) {
				stores.add(m);
			}
		}
		return stores;
	}

	private String brandName(JsonObject goods) {
		JsonObject brand = find("brands", text(find("merchants", text(goods, "store")), "brand"));
		return brand == null ? "" : text(brand, "name");
	}

	/** The price paid: the sale price, or the original price without a sale. */
	private static double price(JsonObject goods) {
		double sale = goods.get("sale_price").getAsDouble();
		return sale > 0 ? sale : goods.get("original_price").getAsDouble();
	}

	private JsonObject received(String userId, String couponId) {
		for (JsonObject entry : receivedCoupons.getOrDefault(userId, Collections.<JsonObject>emptyList())) {
			if (text(entry, "coupon_id").equals(couponId)) {
				return entry;
			}
		}
		return null;
	}

	private boolean qualifies(JsonObject coupon, String userId) {
		return !coupon.get("new_users_only").getAsBoolean() || server.users.containsKey(userId) && !oldUsers.contains(userId);
	}

	private static JsonObject couponResult(boolean ok, String info) {
		JsonObject result = new JsonObject();
		result.addProperty("result", ok);
		result.addProperty("info", info);
		JsonObject data = new JsonObject();
		data.add("result", result);
		return data;
	}

	/** Today moved by days, in the pattern. */
	private static String day(int days, String pattern) {
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DAY_OF_MONTH, days);
		return new java.text.SimpleDateFormat(pattern).format(day.getTime());
	}

	/** A news item's day as the app writes dates: "yyyy-M-d". */
	private static String dateOf(JsonObject news) {
		String[] date = text(news, "add_time").substring(0, 10).split("-");
		return Integer.parseInt(date[0]) + "-" + Integer.parseInt(date[1]) + "-" + Integer.parseInt(date[2]);
	}
}
