// Life area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "life" section of seed.json (merchants, brands, goods, news, coupons,
// fashion strategies). What users do (subscriptions, collections, likes, received and used
// coupons) is kept in the public maps below, which other areas' endpoints and tests read.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LifeApi implements StubServer.Api {

	/** Merchants a user subscribed to (Live/booking): user id → merchant ids, oldest first. */
	public final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<String, Set<String>>();
	/** Brands a user subscribed to (Fashion32/subscribeBrand): user id → brand ids. */
	public final Map<String, Set<String>> brandSubscriptions = new ConcurrentHashMap<String, Set<String>>();
	/** Goods a user collected (Live/productcollect): user id → goods ids. */
	public final Map<String, Set<String>> collections = new ConcurrentHashMap<String, Set<String>>();
	/** Users who like a strategy (Delicious32/likeStrategy): strategy id → user ids. */
	public final Map<String, Set<String>> strategyLikes = new ConcurrentHashMap<String, Set<String>>();
	/**
	 * Coupons a user received (Coupon/getCoupon), oldest first: {coupon_id, coupon_code, store_id,
	 * used (bool), time}; Coupon/useCoupon marks one used.
	 */
	public final Map<String, List<JsonObject>> receivedCoupons = new ConcurrentHashMap<String, List<JsonObject>>();

	final Map<String, JsonObject> merchants = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> brands = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> goods = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> news = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> coupons = new LinkedHashMap<String, JsonObject>();
	final Map<String, JsonObject> fashionStrategies = new LinkedHashMap<String, JsonObject>();
	/** Users registered before the server started: new-user coupons are not for them. */
	private Set<String> oldUsers;
	private StubServer server;
	private int couponCodes = 100000;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		oldUsers = new HashSet<String>(server.users.keySet());
		JsonObject seed = server.seed("life");
		index(seed, "merchants", "id", merchants);
		index(seed, "brands", "id", brands);
		index(seed, "goods", "id", goods);
		index(seed, "news", "id", news);
		index(seed, "coupons", "coupon_id", coupons);
		index(seed, "fashion_strategies", "id", fashionStrategies);
		for (JsonObject item : news.values()) {
			item.addProperty("add_time", daysAgo(item.get("days_ago").getAsInt(), "yyyy-MM-dd HH:mm"));
		}

		// Merchant detail; islike tells whether the user subscribed.
		server.on("Live/businessinfo", request -> {
			JsonObject m = merchants.get(request.param("busid"));
			if (m == null) {
				return StubServer.envelope(0, "商家不存在", null);
			}
			JsonObject data = merchantRow(m);
			for (String key : new String[] { "address", "booking_num", "description", "mobile", "has_wlan", "has_parking",
					"category_name", "is_queue", "business_hours", "price", "tags", "telphone", "view_num" }) {
				data.add(key, m.get(key));
			}
			data.addProperty("islike", has(subscriptions, request.param("userid"), id(m)) ? 1 : 0);
			JsonObject brand = brands.get(str(m, "brand_id"));
			data.addProperty("brand_name", brand == null ? "" : str(brand, "name"));
			data.add("brand_picture", pic(str(m, "pic")));
			List<JsonObject> latest = newsOf(id(m));
			data.addProperty("newsfeed1", latest.size() > 0 ? str(latest.get(0), "content") : "");
			data.addProperty("newsfeed2", latest.size() > 1 ? str(latest.get(1), "content") : "");
			JsonArray goodsList = new JsonArray();
			for (JsonObject g : goodsOf(id(m))) {
				JsonObject row = new JsonObject();
				row.add("id", g.get("id"));
				row.add("name", g.get("name"));
				row.add("pic", pic("goods" + id(g) + ".png"));
				goodsList.add(row);
			}
			data.add("goods", goodsList);
			JsonArray photos = new JsonArray();
			for (JsonElement photo : m.getAsJsonArray("pics_around")) {
				photos.add(pic(photo.getAsString()));
			}
			data.add("pics_around", photos);
			JsonArray couponList = new JsonArray();
			for (JsonObject c : coupons.values()) {
				if (c.getAsJsonArray("stores").contains(m.get("id"))) {
					JsonObject row = new JsonObject();
					row.add("coupon_id", c.get("coupon_id"));
					row.addProperty("img_url", server.imageUrl(str(c, "img_url")));
					row.add("coupon_title", c.get("coupon_name"));
					couponList.add(row);
				}
			}
			data.add("coupon", couponList);
			return StubServer.ok(data);
		});
		// Subscribe (type 1) or unsubscribe (type 2) a merchant.
		server.on("Live/booking", request -> {
			String userId = request.param("userid");
			JsonObject m = merchants.get(request.param("busid"));
			if (userId.isEmpty()) {
				return StubServer.envelope(0, "请先登录", null);
			}
			if (m == null) {
				return StubServer.envelope(0, "商家不存在", null);
			}
			boolean subscribe = "1".equals(request.param("type"));
			Set<String> mine = set(subscriptions, userId);
			if (subscribe ? mine.add(id(m)) : mine.remove(id(m))) {
				m.addProperty("booking_num", m.get("booking_num").getAsInt() + (subscribe ? 1 : -1));
			}
			return StubServer.envelope(1, subscribe ? "订阅成功" : "取消订阅成功", null);
		});
		// A merchant's goods: type 1 hot, 2 newest first.
		server.on("Live/businessgoods", request -> {
			List<JsonObject> list = goodsOf(request.param("busid"));
			if ("1".equals(request.param("type"))) {
				list.removeIf(g -> g.get("hot").getAsInt() != 1);
			} else {
				list.sort(Comparator.comparingInt(g -> g.get("days_ago").getAsInt()));
			}
			JsonArray data = new JsonArray();
			for (JsonObject g : list) {
				JsonObject row = new JsonObject();
				row.add("id", g.get("id"));
				row.add("name", g.get("name"));
				row.addProperty("price", (int) price(g));
				row.addProperty("brand", brandName(g));
				row.add("pic", pic("goods" + id(g) + ".png"));
				data.add(row);
			}
			return StubServer.ok(data);
		});
		// A merchant's news (busid) or all news nearest first (long, lat), newest first, paged.
		server.on("Live/businessnewsfeed", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>(news.values());
			if (!request.param("busid").isEmpty()) {
				list.removeIf(n -> !str(n, "business_id").equals(request.param("busid")));
			}
			list.sort(Comparator.comparingInt(n -> n.get("days_ago").getAsInt()));
			JsonArray data = new JsonArray();
			for (JsonObject n : page(list, request)) {
				data.add(newsRow(n));
			}
			return data.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Goods detail and up to two other stores of the same brand.
		server.on("Fashion32/getGoodsDetail", request -> {
			JsonObject g = goods.get(request.param("goodsId"));
			if (g == null) {
				return StubServer.envelope(0, "商品不存在", null);
			}
			JsonObject store = merchants.get(str(g, "store_id"));
			JsonObject detail = new JsonObject();
			detail.add("goods_id", g.get("id"));
			detail.add("store_name", store.get("name"));
			detail.add("goods_description", g.get("description"));
			detail.add("goods_name", g.get("name"));
			detail.add("store_id", store.get("id"));
			detail.addProperty("collected", has(collections, request.param("userId"), id(g)) ? 1 : 0);
			detail.addProperty("original_price", str(g, "original_price"));
			detail.add("sale_price", g.get("sale_price"));
			detail.addProperty("goods_cover", server.imageUrl("goods" + id(g) + ".png"));
			detail.addProperty("weburl", "http://www.citynews.example/goods/" + id(g));
			JsonArray others = new JsonArray();
			for (JsonObject m : merchants.values()) {
				if (!id(m).equals(id(store)) && str(m, "brand_id").equals(str(store, "brand_id")) && !"0".equals(str(m, "brand_id"))) {
					JsonObject row = new JsonObject();
					row.add("store_id", m.get("id"));
					row.add("store_name", m.get("name"));
					row.addProperty("store_cover", server.imageUrl(str(m, "pic")));
					row.addProperty("district_name", "春熙路");
					row.addProperty("distance", distance(m, store.get("lat").getAsDouble(), store.get("longitude").getAsDouble()));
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
			if (request.param("userid").isEmpty() || !goods.containsKey(request.param("proid"))) {
				return StubServer.envelope(0, "收藏失败", null);
			}
			Set<String> mine = set(collections, request.param("userid"));
			if ("1".equals(request.param("type"))) {
				mine.add(request.param("proid"));
				return StubServer.envelope(1, "收藏成功", null);
			}
			mine.remove(request.param("proid"));
			return StubServer.envelope(1, "取消收藏成功", null);
		});
		// Like (type 1) or unlike (type 0) a strategy.
		server.on("Delicious32/likeStrategy", request -> {
			if (request.param("userId").isEmpty()) {
				return StubServer.envelope(0, "请先登录", null);
			}
			Set<String> users = set(strategyLikes, request.param("strategyId"));
			if ("1".equals(request.param("type"))) {
				users.add(request.param("userId"));
				return StubServer.envelope(1, "喜欢成功", null);
			}
			users.remove(request.param("userId"));
			return StubServer.envelope(1, "已取消喜欢", null);
		});
		// A district's fashion strategies, paged.
		server.on("Fashion32/getStrategy", request -> {
			List<JsonObject> list = inDistrict(fashionStrategies.values(), request.param("districtId"));
			JsonArray rows = new JsonArray();
			for (JsonObject s : page(list, request)) {
				JsonObject row = new JsonObject();
				row.add("id", s.get("id"));
				row.add("title", s.get("title"));
				row.add("description", s.get("description"));
				row.addProperty("cover", server.imageUrl(str(s, "cover")));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("strategy", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		server.on("Fashion32/getStrategyDetail", request -> {
			JsonObject s = fashionStrategies.get(request.param("strategyId"));
			if (s == null) {
				return StubServer.envelope(0, "攻略不存在", null);
			}
			Set<String> likes = set(strategyLikes, id(s));
			JsonObject detail = new JsonObject();
			detail.addProperty("strategy_cover", server.imageUrl(str(s, "cover")));
			detail.add("strategy_title", s.get("title"));
			detail.addProperty("like_count", s.get("like_count").getAsInt() + likes.size());
			detail.add("strategy_description", s.get("description"));
			detail.addProperty("is_like", likes.contains(request.param("userId")) ? 1 : 0);
			detail.add("weburl", s.get("weburl"));
			JsonArray goodsRows = new JsonArray();
			for (JsonElement goodsId : s.getAsJsonArray("goods")) {
				JsonObject g = goods.get(goodsId.getAsString());
				JsonObject row = new JsonObject();
				row.add("goods_id", g.get("id"));
				row.addProperty("sale_price", (int) price(g));
				row.add("goods_name", g.get("name"));
				row.addProperty("goods_cover", server.imageUrl("goods" + id(g) + ".png"));
				row.add("store_name", merchants.get(str(g, "store_id")).get("name"));
				goodsRows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("strategyDetail", detail);
			data.add("strategyGoods", goodsRows);
			return StubServer.ok(data);
		});
		// Brands with stores in the district: logo, newest news, newest goods, subscribed; size limits.
		server.on("Fashion32/getNewestBrandNewsFeed", request -> {
			JsonArray rows = new JsonArray();
			for (JsonObject b : brands.values()) {
				List<JsonObject> stores = storesOf(id(b), request.param("districtId"));
				if (stores.isEmpty() || (!request.param("size").isEmpty() && rows.size() >= num(request.param("size")))) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.add("id", b.get("id"));
				row.add("pic", pic(str(b, "logo")));
				row.add("brand_name", b.get("name"));
				row.addProperty("subscribed", has(brandSubscriptions, request.param("userId"), id(b)) ? 1 : 0);
				JsonObject newest = new JsonObject();
				List<JsonObject> brandNews = new ArrayList<JsonObject>();
				List<JsonObject> brandGoods = new ArrayList<JsonObject>();
				for (JsonObject store : stores) {
					brandNews.addAll(newsOf(id(store)));
					brandGoods.addAll(goodsOf(id(store)));
				}
				brandNews.sort(Comparator.comparingInt(n -> n.get("days_ago").getAsInt()));
				brandGoods.sort(Comparator.comparingInt(g -> g.get("days_ago").getAsInt()));
				newest.addProperty("content", brandNews.isEmpty() ? "" : str(brandNews.get(0), "content"));
				row.add("newest_news_feed", newest);
				JsonArray covers = new JsonArray();
				for (JsonObject g : brandGoods) {
					JsonObject cover = new JsonObject();
					cover.addProperty("cover", server.imageUrl("goods" + id(g) + ".png"));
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
			if (request.param("userId").isEmpty() || !brands.containsKey(request.param("brandId"))) {
				return StubServer.envelope(0, "订阅失败", null);
			}
			Set<String> mine = set(brandSubscriptions, request.param("userId"));
			if ("2".equals(request.param("type"))) {
				mine.remove(request.param("brandId"));
				return StubServer.envelope(1, "已取消订阅", null);
			}
			mine.add(request.param("brandId"));
			return StubServer.envelope(1, "订阅成功", null);
		});
		// Fashion goods of the district: type category (categoryId), specialOffer (discountLevel
		// 1: 1-3折, 2: 4-6折, 3: 7-9折, or a brand's discounted goods) or newest (a brand's goods).
		server.on("Fashion32/getGoodsList", request -> {
			String type = request.param("type");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject g : goods.values()) {
				JsonObject store = merchants.get(str(g, "store_id"));
				int discount = discount(g);
				boolean keep = str(store, "business_type").equals("2")
						&& (request.param("districtId").isEmpty() || str(store, "district_id").equals(request.param("districtId")))
						&& (request.param("brandId").isEmpty() || str(store, "brand_id").equals(request.param("brandId")));
				if ("category".equals(type)) {
					keep &= str(g, "category_id").equals(request.param("categoryId"));
				} else if ("specialOffer".equals(type)) {
					keep &= discount < 10 && (request.param("discountLevel").isEmpty()
							|| (discount + 2) / 3 == num(request.param("discountLevel")));
				}
				if (keep) {
					list.add(g);
				}
			}
			if ("newest".equals(type)) {
				list.sort(Comparator.comparingInt(g -> g.get("days_ago").getAsInt()));
			}
			double lat = coordinate(request, "latitude", "lat"), lng = coordinate(request, "longitude", "long");
			JsonArray rows = new JsonArray();
			for (JsonObject g : page(list, request)) {
				JsonObject store = merchants.get(str(g, "store_id"));
				JsonObject row = new JsonObject();
				row.add("id", g.get("id"));
				row.add("goods_name", g.get("name"));
				row.add("store_name", store.get("name"));
				row.add("address", store.get("address"));
				row.addProperty("sale_price", price(g));
				row.add("original_price", g.get("original_price"));
				row.addProperty("distance", distance(store, lat, lng));
				row.addProperty("discount", String.valueOf(discount(g)));
				row.addProperty("cover", server.imageUrl("goods" + id(g) + ".png"));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("goodsList", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Stores of the district running a promotion of the given kind (type = discountLevel).
		server.on("Fashion32/getSpecialOfferingStore", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject m : inDistrict(merchants.values(), request.param("districtId"))) {
				JsonObject offer = m.getAsJsonObject("special_offer");
				if (offer != null && str(offer, "type").equals(request.param("type"))) {
					list.add(m);
				}
			}
			JsonArray rows = new JsonArray();
			for (JsonObject m : page(list, request)) {
				JsonObject offer = m.getAsJsonObject("special_offer");
				JsonObject row = new JsonObject();
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.addProperty("store_cover", server.imageUrl(str(m, "pic")));
				row.addProperty("surplus_datetime", offer.get("days_left").getAsInt() + "天");
				row.add("special_offer_content", offer.get("content"));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("SpecialOfferingStore", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// A brand's header (background, name, logo) and the news of its stores, newest first, paged.
		server.on("Fashion32/getNewsFeedOfBrand", request -> {
			JsonObject b = brands.get(request.param("brandId"));
			if (b == null) {
				return StubServer.envelope(0, "品牌不存在", null);
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject store : storesOf(id(b), request.param("districtId"))) {
				list.addAll(newsOf(id(store)));
			}
			list.sort(Comparator.comparingInt(n -> n.get("days_ago").getAsInt()));
			JsonArray rows = new JsonArray();
			for (JsonObject n : page(list, request)) {
				JsonObject store = merchants.get(str(n, "business_id"));
				JsonObject row = new JsonObject();
				row.addProperty("type", n.getAsJsonArray("goods").size() == 0 ? "store" : "goods");
				row.add("id", n.get("id"));
				row.add("content", n.get("content"));
				row.addProperty("pass_time", n.get("days_ago").getAsInt() == 0 ? "今天" : n.get("days_ago").getAsInt() + "天前");
				row.add("store_name", store.get("name"));
				row.addProperty("store_cover", server.imageUrl(str(store, "pic")));
				JsonArray covers = new JsonArray();
				for (JsonElement goodsId : n.getAsJsonArray("goods")) {
					JsonObject cover = new JsonObject();
					cover.addProperty("goods_cover", server.imageUrl("goods" + goodsId.getAsString() + ".png"));
					covers.add(cover);
				}
				row.add("goods", covers);
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.addProperty("background", server.imageUrl(str(b, "background")));
			data.add("brand_name", b.get("name"));
			data.addProperty("brand_logo", server.imageUrl(str(b, "logo")));
			data.add("newsFeedList", rows);
			return StubServer.ok(data);
		});
		// Merchants near (long, lat) first; filters: disid, brandid, cateid (0 all, else the
		// business type), keyvalue in the name; paged.
		server.on("Live/searchnear", request -> {
			double lat = coordinate(request, "lat", "latitude"), lng = coordinate(request, "long", "longitude");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject m : inDistrict(merchants.values(), request.param("disid"))) {
				if ((request.param("brandid").isEmpty() || str(m, "brand_id").equals(request.param("brandid")))
						&& (num(request.param("cateid")) == 0 || str(m, "business_type").equals(request.param("cateid")))
						&& str(m, "name").contains(request.param("keyvalue"))) {
					list.add(m);
				}
			}
			if (lat != 0 || lng != 0) {
				list.sort(Comparator.comparingDouble(m -> meters(m, lat, lng)));
			}
			JsonArray data = new JsonArray();
			for (JsonObject m : page(list, request)) {
				JsonObject row = merchantRow(m);
				row.add("address", m.get("address"));
				row.add("price", m.get("price"));
				row.add("collectnum", m.get("booking_num"));
				row.add("category_name", m.get("category_name"));
				row.addProperty("category_pname", str(m, "business_type").equals("1") ? "美食" : "时尚");
				row.addProperty("distance", distance(m, lat, lng));
				JsonArray pics = new JsonArray();
				pics.add(pic(str(m, "pic")));
				row.add("pic", pics);
				data.add(row);
			}
			return data.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Coupon detail for the user: is_get, qualify, the user's code, the stores.
		server.on("Coupon/getCouponById", request -> {
			JsonObject c = coupons.get(request.param("coupon_id"));
			if (c == null) {
				return StubServer.envelope(0, "优惠券不存在", null);
			}
			JsonObject got = received(request.param("userId"), id(c, "coupon_id"));
			JsonObject result = new JsonObject();
			for (String key : new String[] { "coupon_id", "coupon_name", "coupon_type", "validity_start", "validity_end", "remain", "use_info" }) {
				result.add(key, c.get(key));
			}
			result.addProperty("img_url", server.imageUrl(str(c, "img_url")));
			result.addProperty("is_get", got != null ? 1 : 0);
			result.addProperty("qualify", qualifies(c, request.param("userId")) ? 1 : 0);
			result.addProperty("coupon_code", got != null ? str(got, "coupon_code") : "");
			JsonArray stores = new JsonArray();
			for (JsonElement storeId : c.getAsJsonArray("stores")) {
				JsonObject m = merchants.get(storeId.getAsString());
				JsonObject row = new JsonObject();
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.add("business_type", m.get("business_type"));
				stores.add(row);
			}
			result.add("store", stores);
			JsonObject data = new JsonObject();
			data.add("result", result);
			return StubServer.ok(data);
		});
		// Receive a coupon: one left, not yet received (limit 1), the user qualifies.
		server.on("Coupon/getCoupon", request -> {
			JsonObject c = coupons.get(request.param("coupon_id"));
			String userId = request.param("userId");
			if (c == null || userId.isEmpty()) {
				return StubServer.envelope(0, "领取失败", null);
			}
			String info;
			synchronized (this) {
				if (c.get("remain").getAsInt() <= 0) {
					info = "今天的券已经领完咯";
				} else if (c.get("limit").getAsInt() == 1 && received(userId, id(c, "coupon_id")) != null) {
					info = "您已经领取过了";
				} else if (!qualifies(c, userId)) {
					info = "只针对新注册用户";
				} else {
					c.addProperty("remain", c.get("remain").getAsInt() - 1);
					JsonObject entry = new JsonObject();
					entry.add("coupon_id", c.get("coupon_id"));
					entry.addProperty("coupon_code", String.valueOf(++couponCodes));
					entry.addProperty("store_id", request.param("store_id"));
					entry.addProperty("used", false);
					entry.addProperty("time", daysAgo(0, "yyyy-MM-dd HH:mm"));
					receivedCoupons.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(entry);
					info = null;
				}
			}
			return StubServer.ok(couponResult(info == null, info == null ? "领取成功" : info));
		});
		// Use a received, unused coupon.
		server.on("Coupon/useCoupon", request -> {
			JsonObject got = received(request.param("userId"), request.param("coupon_id"));
			boolean ok = got != null && !got.get("used").getAsBoolean();
			if (ok) {
				got.addProperty("used", true);
			}
			return StubServer.ok(couponResult(ok, ok ? "使用成功" : "使用失败"));
		});
		// Stores accepting a coupon, nearest first, paged; status 3 past the last page.
		server.on("Coupon/getStoreByCoupon", request -> {
			JsonObject c = coupons.get(request.param("coupon_id"));
			double lat = coordinate(request, "latitude", "lat"), lng = coordinate(request, "longitude", "long");
			List<JsonObject> list = new ArrayList<JsonObject>();
			if (c != null) {
				for (JsonElement storeId : c.getAsJsonArray("stores")) {
					list.add(merchants.get(storeId.getAsString()));
				}
			}
			list.sort(Comparator.comparingDouble(m -> meters(m, lat, lng)));
			JsonArray rows = new JsonArray();
			for (JsonObject m : page(list, request)) {
				JsonObject row = new JsonObject();
				row.add("store_id", m.get("id"));
				row.add("store_name", m.get("name"));
				row.add("tags", m.get("tags"));
				row.addProperty("img_url", server.imageUrl(str(m, "pic")));
				row.addProperty("distance", distance(m, lat, lng));
				row.add("address", m.get("address"));
				row.add("business_type", m.get("business_type"));
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.add("store", rows);
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(data);
		});
		// Life calendar: the days of the date's month that have merchant news, as "d1,d2,...".
		server.on("Live/datenewsfeedlist", request -> {
			String month = monthOf(request.param("date"));
			Set<Integer> days = new java.util.TreeSet<Integer>();
			for (JsonObject n : news.values()) {
				String date = dateOf(n);
				if (monthOf(date).equals(month)) {
					days.add(Integer.parseInt(date.split("-")[2]));
				}
			}
			StringBuilder data = new StringBuilder();
			for (Integer day : days) {
				data.append(data.length() == 0 ? "" : ",").append(day);
			}
			return StubServer.ok(data.toString());
		});
		// Life calendar: the merchants with news on the date, paged.
		server.on("Live/datenewsfeed", request -> {
			Set<String> ids = new LinkedHashSet<String>();
			for (JsonObject n : news.values()) {
				if (dateOf(n).equals(request.param("date"))) {
					ids.add(str(n, "business_id"));
				}
			}
			JsonArray rows = new JsonArray();
			for (String merchantId : page(new ArrayList<String>(ids), request)) {
				JsonObject m = merchants.get(merchantId);
				JsonObject row = new JsonObject();
				row.add("id", m.get("id"));
				row.add("business_name", m.get("name"));
				row.add("business_type", m.get("business_type"));
				rows.add(row);
			}
			return rows.size() == 0 ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(rows);
		});
	}

	private static void index(JsonObject seed, String section, String key, Map<String, JsonObject> into) {
		if (seed.has(section)) {
			for (JsonElement item : seed.getAsJsonArray(section)) {
				into.put(item.getAsJsonObject().get(key).getAsString(), item.getAsJsonObject());
			}
		}
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static String id(JsonObject o) {
		return str(o, "id");
	}

	static String id(JsonObject o, String key) {
		return str(o, key);
	}

	static int num(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Set<String> set(Map<String, Set<String>> map, String key) {
		return map.computeIfAbsent(key, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
	}

	private static boolean has(Map<String, Set<String>> map, String key, String value) {
		Set<String> values = map.get(key);
		return values != null && values.contains(value);
	}

	/** page (from 1) and size (default 10) of the list. */
	static <T> List<T> page(List<T> list, StubServer.Request request) {
		int size = request.param("size").isEmpty() ? 10 : num(request.param("size"));
		int page = Math.max(1, num(request.param("page")));
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private List<JsonObject> inDistrict(Iterable<JsonObject> items, String districtId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			if (districtId.isEmpty() || str(item, "district_id").equals(districtId)) {
				list.add(item);
			}
		}
		return list;
	}

	private List<JsonObject> storesOf(String brandId, String districtId) {
		List<JsonObject> list = inDistrict(merchants.values(), districtId);
		list.removeIf(m -> !str(m, "brand_id").equals(brandId));
		return list;
	}

	/** A merchant's news, newest first. */
	private List<JsonObject> newsOf(String merchantId) {
		List<JsonObject> list = new ArrayList<JsonObject>(news.values());
		list.removeIf(n -> !str(n, "business_id").equals(merchantId));
		list.sort(Comparator.comparingInt(n -> n.get("days_ago").getAsInt()));
		return list;
	}

	private List<JsonObject> goodsOf(String merchantId) {
		List<JsonObject> list = new ArrayList<JsonObject>(goods.values());
		list.removeIf(g -> !str(g, "store_id").equals(merchantId));
		return list;
	}

	private String brandName(JsonObject g) {
		JsonObject brand = brands.get(str(merchants.get(str(g, "store_id")), "brand_id"));
		return brand == null ? "" : str(brand, "name");
	}

	/** The price paid: the sale price, or the original price when there is no sale. */
	private static double price(JsonObject g) {
		double sale = g.get("sale_price").getAsDouble();
		return sale > 0 ? sale : g.get("original_price").getAsDouble();
	}

	/** 折 of the sale price, 1..10 (10 = no discount). */
	private static int discount(JsonObject g) {
		return (int) Math.max(1, Math.round(price(g) * 10 / g.get("original_price").getAsDouble()));
	}

	private JsonObject merchantRow(JsonObject m) {
		JsonObject row = new JsonObject();
		row.add("id", m.get("id"));
		row.add("name", m.get("name"));
		row.add("business_type", m.get("business_type"));
		row.add("lat", m.get("lat"));
		row.add("longitude", m.get("longitude"));
		return row;
	}

	private JsonObject newsRow(JsonObject n) {
		JsonObject m = merchants.get(str(n, "business_id"));
		JsonObject row = new JsonObject();
		row.add("id", n.get("id"));
		row.add("content", n.get("content"));
		row.add("add_time", n.get("add_time"));
		row.add("business_id", m.get("id"));
		row.add("business_name", m.get("name"));
		row.add("discount", n.get("discount"));
		row.add("start_time", n.get("add_time"));
		row.addProperty("end_time", "");
		row.add("type", n.get("type"));
		row.add("business_type", m.get("business_type"));
		row.addProperty("jump_type", n.getAsJsonArray("goods").size() == 0 ? "store" : "goods");
		JsonArray pics = new JsonArray();
		for (JsonElement p : n.getAsJsonArray("pics")) {
			pics.add(pic(p.getAsString()));
		}
		row.add("pic", pics);
		return row;
	}

	/** A picture object {url, width, height, thumb_url, thumb_width, thumb_height} on this server. */
	JsonObject pic(String name) {
		JsonObject pic = new JsonObject();
		pic.addProperty("url", server.imageUrl(name));
		pic.addProperty("width", 640);
		pic.addProperty("height", 480);
		pic.addProperty("thumb_url", server.imageUrl(name));
		pic.addProperty("thumb_width", 160);
		pic.addProperty("thumb_height", 120);
		return pic;
	}

	private static double coordinate(StubServer.Request request, String name, String other) {
		String value = request.param(name).isEmpty() ? request.param(other) : request.param(name);
		try {
			return value.isEmpty() ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double meters(JsonObject m, double lat, double lng) {
		double dLat = Math.toRadians(m.get("lat").getAsDouble() - lat);
		double dLng = Math.toRadians(m.get("longitude").getAsDouble() - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(m.get("lat").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** "350m" or "1.2km"; "" without a position. */
	private static String distance(JsonObject m, double lat, double lng) {
		if (lat == 0 && lng == 0) {
			return "";
		}
		double meters = meters(m, lat, lng);
		return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
	}

	private JsonObject received(String userId, String couponId) {
		List<JsonObject> mine = receivedCoupons.get(userId);
		if (mine != null) {
			synchronized (mine) {
				for (JsonObject entry : mine) {
					if (str(entry, "coupon_id").equals(couponId)) {
						return entry;
					}
				}
			}
		}
		return null;
	}

	private boolean qualifies(JsonObject coupon, String userId) {
		return !coupon.get("new_users_only").getAsBoolean() || (!userId.isEmpty() && !oldUsers.contains(userId));
	}

	private static JsonObject couponResult(boolean ok, String info) {
		JsonObject result = new JsonObject();
		result.addProperty("result", ok);
		result.addProperty("info", info);
		JsonObject data = new JsonObject();
		data.add("result", result);
		return data;
	}

	private static String daysAgo(int days, String pattern) {
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat(pattern).format(when.getTime());
	}

	/** A news item's day as the app writes dates, "yyyy-M-d". */
	private static String dateOf(JsonObject n) {
		try {
			Date day = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(n, "add_time"));
			return new SimpleDateFormat("yyyy-M-d").format(day);
		} catch (java.text.ParseException e) {
			return "";
		}
	}

	private static String monthOf(String date) {
		String[] parts = date.split("-");
		return parts.length < 2 ? "" : num(parts[0]) + "-" + num(parts[1]);
	}
}
