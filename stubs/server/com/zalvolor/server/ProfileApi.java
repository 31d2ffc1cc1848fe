// Profile area's part of the server replacement (stubs/server): its endpoints are registered here,
// its seed data is the "profile" section of seed.json (more users, friendships, feed entries).
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the profile area's endpoints from in-memory state: register() loads users, two-way
 * friendships and copied feed entries from the "profile" seed into the server's shared users and
 * this object's synchronized collections, then binds one handler per endpoint. For User/usercenter
 * and User/comment, it captures the previously registered handler with endpoint() before replacing
 * it, then calls that handler and adds counts or feed-owner news to its reply. Likes, comments,
 * topics, goods, strategies and coupons are read from the everyday, circle and life areas through
 * server.api(). Paged lists return status 3 once a page comes back empty.
 */
public final class ProfileApi implements StubServer.Api {

	/**
	 * Feed entries ("动态"), newest last: {id:int, user_id, type:int (1 liked article, 2 wrote a
	 * topic, 3 liked a topic, 4 collected goods, 5 own post, 6/7/8 commented), add_time
	 * "yyyy-MM-dd HH:mm:ss", content, images[name], bloginfo|topicinfo|goodsinfo, praisers[user id]};
	 * their comments are the everyday area's (type 3). A track written (user/writenewsfeed) is added with addFeed.
	 */
	public final List<JsonObject> feeds = Collections.synchronizedList(new ArrayList<JsonObject>());

	/** Friendships, one "a:b" key per direction. */
	public final Set<String> friends = Collections.synchronizedSet(new HashSet<String>());

	/** News about a user's feed entries (praises, comments): {userid, fromuserid, newsfeedid, option_type, add_time, read}. */
	public final List<JsonObject> feedMessages = Collections.synchronizedList(new ArrayList<JsonObject>());

	/** Greetings sent to a user ("打招呼"): {userid, touserid, content, add_time}. */
	public final List<JsonObject> friendNotices = Collections.synchronizedList(new ArrayList<JsonObject>());

	private final AtomicInteger nextFeedId = new AtomicInteger(1);
	private final AtomicInteger avatarCount = new AtomicInteger();
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		JsonObject seed = server.seed("profile");
		for (JsonElement user : seed.getAsJsonArray("users")) {
			server.users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
		}
		for (JsonElement pair : seed.getAsJsonArray("friends")) {
			befriend(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
		}
		for (JsonElement feed : seed.getAsJsonArray("feeds")) {
			JsonObject entry = feed.getAsJsonObject().deepCopy();
			feeds.add(entry);
			nextFeedId.set(Math.max(nextFeedId.get(), entry.get("id").getAsInt() + 1));
		}

		// The user centre of the start path, with the counts and relations the profile shows.
		final StubServer.Endpoint userCenter = server.endpoint("User/usercenter");
		server.on("User/usercenter", request -> {
			JsonObject reply = (JsonObject) userCenter.handle(request);
			if (reply.has("data")) {
				String userId = request.param("userid");
				JsonObject data = reply.getAsJsonObject("data");
				data.addProperty("friendscount", friendsOf(userId).size());
				data.addProperty("newsfeedcount", ownFeeds(userId).size());
				data.addProperty("is_friend", areFriends(request.param("myuserid"), userId) ? 1 : 0);
			}
			return reply;
		});
		// type=1: the user's own page, entries of the user and the user's friends; without it the
		// user's own entries (the track list).
		server.on("User/getnewsfeed", request -> {
			String userId = request.param("userid");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject feed : newestFirst()) {
				String owner = feed.get("user_id").getAsString();
				if (owner.equals(userId) || ("1".equals(request.param("type")) && areFriends(userId, owner))) {
					list.add(feedItem(feed));
				}
			}
			return page(request, list, 10, "list");
		});
		server.on("User/getnewsfeedsimple", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject feed : ownFeeds(request.param("userid"))) {
				JsonObject item = new JsonObject();
				item.add("id", feed.get("id"));
				JsonArray images = images(feed);
				if (images.size() > 0) {
					item.add("img", images.get(0));
				} else {
					item.addProperty("img", "");
				}
				item.addProperty("content", feed.get("type").getAsInt() == 5 ? str(feed, "content") : str(target(feed), target(feed).has("title") ? "title" : "goods_name"));
				item.add("type", feed.get("type"));
				item.add("add_time", feed.get("add_time"));
				list.add(item);
			}
			return page(request, list, 10, "list");
		});
		server.on("User/getnewmessage", request -> {
			int unread = 0;
			synchronized (feedMessages) {
				for (JsonObject message : feedMessages) {
					if (message.get("userid").getAsString().equals(request.param("userid")) && !message.get("read").getAsBoolean()) {
						unread++;
					}
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("isnewmsg", unread);
			return StubServer.ok(data);
		});
		server.on("User/newsfeedpraise", request -> {
			JsonObject feed = feed(request.param("newsfeedid"));
			String userId = request.param("userid");
			if (feed == null || !server.users.containsKey(userId)) {
				return StubServer.envelope(0, "动态不存在", null);
			}
			JsonArray praisers = praisers(feed);
			if (praisers.contains(new JsonPrimitive(userId))) {
				return StubServer.envelope(0, "已经赞过了", null);
			}
			praisers.add(userId);
			notifyOwner(feed, userId, 2);
			return StubServer.envelope(1, "赞成功", null);
		});
		// One list for both callers: the feed detail reads the names, the likers list the users.
		server.on("User/newsfeedpraiselist", request -> {
			JsonObject feed = feed(request.param("newsfeedid"));
			if (feed == null) {
				return StubServer.envelope(0, "动态不存在", null);
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement praiser : praisers(feed)) {
				list.add(userItem(praiser.getAsString()));
			}
			return plainPage(request, list, 20);
		});
		server.on("User/sendfriendnotice", request -> {
			if (!server.users.containsKey(request.param("userid")) || !server.users.containsKey(request.param("touserid"))
					|| request.param("content").isEmpty()) {
				return StubServer.envelope(0, "发送失败", null);
			}
			JsonObject notice = new JsonObject();
			notice.addProperty("userid", request.param("userid"));
			notice.addProperty("touserid", request.param("touserid"));
			notice.addProperty("content", request.param("content"));
			notice.addProperty("add_time", now());
			friendNotices.add(notice);
			return StubServer.envelope(1, "发送成功", null);
		});
		server.on("User/getnewsfeedinfo", request -> {
			JsonObject feed = feed(request.param("newsfeedid"));
			if (feed == null) {
				return StubServer.envelope(0, "动态不存在", null);
			}
			JsonObject data = feedItem(feed);
			data.add("add_time", feed.get("add_time"));
			data.add("user_id", feed.get("user_id"));
			return StubServer.ok(data);
		});
		server.on("User/delnewsfeed", request -> {
			JsonObject feed = feed(request.param("newsfeedid"));
			if (feed == null || !feed.get("user_id").getAsString().equals(request.param("userid"))) {
				return StubServer.envelope(0, "不能删除这条动态", null);
			}
			feeds.remove(feed);
			return StubServer.envelope(1, "删除成功", null);
		});
		server.on("User/getuserfriends", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String friend : friendsOf(request.param("userid"))) {
				list.add(userItem(friend));
			}
			return plainPage(request, list, 20);
		});
		// The articles the user likes (kept by the everyday area), in the everyday lists' item shape.
		server.on("User/userlikebloglist", request -> {
			EverydayApi everyday = server.api(EverydayApi.class);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject article : everyday.articles) {
				String id = article.get("id").getAsString();
				if (everyday.likes.getOrDefault(id, Collections.<String>emptySet()).contains(request.param("userid"))) {
					JsonObject item = new JsonObject();
					for (String key : new String[] { "id", "type_id", "title", "brief", "pid", "category_id", "category_name", "view_num", "dayindex" }) {
						item.add(key, article.get(key));
					}
					item.add("weburl", article.get("contenturl"));
					item.add("add_time", article.get("addtime"));
					item.addProperty("comm_num", everyday.commentCount("1", id));
					item.addProperty("like_num", everyday.likes.get(id).size());
					item.addProperty("islike", 1);
					JsonArray pic = new JsonArray();
					if (!str(article, "picture").isEmpty()) {
						pic.add(image(str(article, "picture")));
					}
					item.add("pic", pic);
					list.add(item);
				}
			}
			return plainPage(request, list, 10);
		});
		// The user's comments on articles (1) and on topics (2), kept by the everyday area.
		for (final String[] kind : new String[][] { { "User/myblogcommentlist", "1", "blog_id", "blogmsg" },
				{ "User/mytopiccommentlist", "2", "topic_id", "topicmsg" } }) {
			server.on(kind[0], request -> {
				EverydayApi everyday = server.api(EverydayApi.class);
				CircleApi circle = server.api(CircleApi.class);
				String userId = request.param("userid");
				List<JsonObject> list = new ArrayList<JsonObject>();
				synchronized (everyday.comments) {
					for (JsonObject comment : everyday.comments) {
						if (!comment.get("type").getAsString().equals(kind[1]) || !str(comment, "user_id").equals(userId)) {
							continue;
						}
						String target = str(comment, "target");
						JsonObject about = kind[1].equals("1") ? EverydayApi.find(everyday.articles, target) : circle.topic(target);
						JsonObject item = new JsonObject();
						item.add("id", comment.get("id"));
						item.addProperty(kind[2], target);
						item.addProperty("username", str(server.users.get(userId), "nickname"));
						item.add("content", comment.get("content"));
						item.addProperty("praise", comment.getAsJsonArray("praises").size());
						item.addProperty("pid", kind[1].equals("1") && about != null ? about.get("pid").getAsInt() : 0);
						item.add("add_time", comment.get("time"));
						JsonObject group = about == null || kind[1].equals("1") ? null : circle.circle(str(about, "group_id"));
						item.addProperty("group_name", str(group, "group_name"));
						JsonObject title = new JsonObject();
						title.addProperty("title", str(about, "title"));
						item.add(kind[3], title);
						item.addProperty("userId", userId);
						list.add(item);
					}
				}
				return plainPage(request, list, 10);
			});
		}
		// A comment on a feed entry (written through the everyday area's comment endpoint) is news for its owner.
		final StubServer.Endpoint feedComment = server.endpoint("User/comment");
		server.on("User/comment", request -> {
			JsonObject reply = (JsonObject) feedComment.handle(request);
			JsonObject feed = feed(request.param("newsfeedid"));
			if (reply.get("status").getAsInt() == 1 && feed != null) {
				notifyOwner(feed, request.param("userid"), 3);
			}
			return reply;
		});
		// islike=1: the topics the user likes; 0: the topics the user wrote (both kept by the circle area).
		server.on("User/usertopiclist", request -> {
			CircleApi circle = server.api(CircleApi.class);
			String userId = request.param("userid");
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (circle.topics) {
				for (JsonObject topic : circle.topics) {
					boolean mine = "1".equals(request.param("islike")) ? topic.getAsJsonArray("likes").contains(new JsonPrimitive(userId))
							: str(topic, "user_id").equals(userId);
					if (mine) {
						list.add(circle.listItem(topic, userId));
					}
				}
			}
			return page(request, list, 10, "list");
		});
		// The goods the user collected (kept by the life area).
		server.on("Live/mycollect", request -> {
			LifeApi life = server.api(LifeApi.class);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String id : life.collections.getOrDefault(request.param("userid"), Collections.<String>emptySet())) {
				JsonObject goods = life.find("goods", id);
				JsonObject store = life.find("merchants", str(goods, "store"));
				JsonObject item = new JsonObject();
				item.add("id", goods.get("id"));
				item.add("name", goods.get("name"));
				item.addProperty("price", (int) Math.round(Double.parseDouble(str(goods, str(goods, "sale_price").matches("0?") ? "original_price" : "sale_price"))));
				item.addProperty("brand_name", str(store, "name"));
				item.addProperty("goods_type", store == null || !store.has("type") ? 1 : store.get("type").getAsInt());
				item.add("pic", image(str(goods, "cover")));
				list.add(item);
			}
			return plainPage(request, list, 10);
		});
		// The strategies the user likes (kept by the life area): type 1 food, 2 shopping.
		server.on("Business_base/getLikedStrategyOfUser", request -> {
			LifeApi life = server.api(LifeApi.class);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String[] kind : new String[][] { { "strategies", "1", "recommendation" }, { "fashionStrategies", "2", "description" } }) {
				for (JsonElement seeded : server.seed("life").getAsJsonArray(kind[0])) {
					String id = seeded.getAsJsonObject().get("id").getAsString();
					if (life.strategyLikes.getOrDefault(id, Collections.<String>emptySet()).contains(request.param("userId"))) {
						JsonObject strategy = life.find(kind[0], id);
						JsonObject item = new JsonObject();
						item.addProperty("id", id);
						item.add("title", strategy.get("title"));
						item.addProperty("cover", server.imageUrl(str(strategy, "cover")));
						item.addProperty("content", str(strategy, kind[2]));
						item.addProperty("type", kind[1]);
						list.add(item);
					}
				}
			}
			return page(request, list, 10, "likedStrategyOfUser");
		});
		// The coupons the user received (kept by the life area): coupon_type 0 unused, 1 used, 2 expired.
		server.on("Coupon/myCoupon", request -> {
			LifeApi life = server.api(LifeApi.class);
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject got : life.receivedCoupons.getOrDefault(request.param("userId"), Collections.<JsonObject>emptyList())) {
				JsonObject coupon = life.find("coupons", str(got, "coupon_id"));
				int type = got.get("used").getAsBoolean() ? 1 : str(coupon, "validity_end").compareTo(today) < 0 ? 2 : 0;
				if (String.valueOf(type).equals(request.param("coupon_type"))) {
					JsonObject item = new JsonObject();
					item.add("coupon_id", coupon.get("id"));
					item.add("coupon_name", coupon.get("name"));
					item.add("validity_start", coupon.get("validity_start"));
					item.add("validity_end", coupon.get("validity_end"));
					item.addProperty("img_url", server.imageUrl(str(coupon, "img")));
					item.addProperty("coupon_type", String.valueOf(type));
					list.add(item);
				}
			}
			return page(request, list, 10, "mycoupon");
		});
		// Only the fields sent change; sex comes as 1/2.
		server.on("User/edituserinfo", request -> {
			JsonObject user = server.users.get(request.param("userid"));
			if (user == null) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			if (request.params.containsKey("nickname") && nameTaken(request.param("nickname"), user)) {
				return StubServer.envelope(0, "此昵称已经被使用", null);
			}
			for (String field : new String[] { "nickname", "desc", "province", "city", "sex", "brithday" }) {
				if (request.params.containsKey(field)) {
					user.addProperty(field, request.param(field));
				}
			}
			// The name the app shows is the user name, given as the nickname at registration.
			if (request.params.containsKey("nickname")) {
				user.addProperty("username", request.param("nickname"));
			}
			return StubServer.envelope(1, "修改成功", null);
		});
		server.on("User/headimg", request -> {
			JsonObject user = server.users.get(request.param("userid"));
			if (user == null || request.files.isEmpty()) {
				return StubServer.envelope(0, "上传失败", null);
			}
			String name = "avatar" + user.get("id").getAsString() + "_" + avatarCount.incrementAndGet() + ".png";
			user.addProperty("headimg", name);
			JsonObject reply = StubServer.envelope(1, "上传成功", null);
			reply.addProperty("data", server.imageUrl(name));
			return reply;
		});
		server.on("User/checkuserinfo", request -> {
			if (request.params.containsKey("nickname")) {
				return nameTaken(request.param("nickname"), null) ? StubServer.envelope(0, "此昵称已经被使用", null) : StubServer.envelope(1, "可以使用", null);
			}
			synchronized (server.users) {
				for (JsonObject user : server.users.values()) {
					if (request.param("email").equalsIgnoreCase(str(user, "email"))) {
						return StubServer.envelope(0, "此邮箱已经被使用", null);
					}
				}
			}
			return StubServer.envelope(1, "可以使用", null);
		});
	}

	/** Adds a feed entry of the user (without its id) and returns it with its new id. */
	public JsonObject addFeed(String userId, JsonObject entry) {
		entry.addProperty("id", nextFeedId.getAndIncrement());
		entry.addProperty("user_id", userId);
		if (!entry.has("add_time")) {
			entry.addProperty("add_time", now());
		}
		feeds.add(entry);
		return entry;
	}

	public JsonObject feed(String id) {
		synchronized (feeds) {
			for (JsonObject feed : feeds) {
				if (feed.get("id").getAsString().equals(id)) {
					return feed;
				}
			}
		}
		return null;
	}

	public void befriend(String a, String b) {
		friends.add(a + ":" + b);
		friends.add(b + ":" + a);
	}

	public void unfriend(String a, String b) {
		friends.remove(a + ":" + b);
		friends.remove(b + ":" + a);
	}

	public boolean areFriends(String a, String b) {
		return friends.contains(a + ":" + b);
	}

	public List<String> friendsOf(String userId) {
		List<String> list = new ArrayList<String>();
		synchronized (server.users) {
			for (String id : server.users.keySet()) {
				if (areFriends(userId, id)) {
					list.add(id);
				}
			}
		}
		return list;
	}

	/** A user in the friend-list shape. */
	public JsonObject userItem(String userId) {
		JsonObject user = server.users.get(userId);
		JsonObject item = new JsonObject();
		item.addProperty("id", userId);
		item.addProperty("userid", userId);
		item.addProperty("username", str(user, "username"));
		item.addProperty("nickname", str(user, "nickname"));
		item.addProperty("headimg", server.imageUrl(str(user, "headimg")));
		item.addProperty("userpic", server.imageUrl(str(user, "headimg")));
		item.addProperty("mobile", str(user, "mobile"));
		item.addProperty("desc", str(user, "desc"));
		item.addProperty("sex", user != null && user.has("sex") ? user.get("sex").getAsInt() : 0);
		item.addProperty("newsfeedcount", ownFeeds(userId).size());
		return item;
	}

	/** Tells the entry's owner that another user acted on it (option_type 2 praise, 3 comment). */
	public void notifyOwner(JsonObject feed, String fromUserId, int optionType) {
		if (feed.get("user_id").getAsString().equals(fromUserId)) {
			return;
		}
		JsonObject message = new JsonObject();
		message.add("userid", feed.get("user_id"));
		message.addProperty("fromuserid", fromUserId);
		message.add("newsfeedid", feed.get("id"));
		message.addProperty("option_type", optionType);
		message.addProperty("add_time", now());
		message.addProperty("read", false);
		feedMessages.add(message);
	}

	private List<JsonObject> newestFirst() {
		List<JsonObject> list;
		synchronized (feeds) {
			list = new ArrayList<JsonObject>(feeds);
		}
		Collections.reverse(list);
		Collections.sort(list, (a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
		return list;
	}

	private List<JsonObject> ownFeeds(String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject feed : newestFirst()) {
			if (feed.get("user_id").getAsString().equals(userId)) {
				list.add(feed);
			}
		}
		return list;
	}

	/** An entry in the shape of User/getnewsfeed. */
	private JsonObject feedItem(JsonObject feed) {
		JsonObject item = new JsonObject();
		item.add("id", feed.get("id"));
		String time = feed.get("add_time").getAsString();
		item.addProperty("day", time.substring(0, 10));
		item.addProperty("time", time.substring(11, 16));
		int type = feed.get("type").getAsInt();
		item.addProperty("type", type);
		item.addProperty("comm_num", server.api(EverydayApi.class).commentCount("3", feed.get("id").getAsString()));
		item.addProperty("praise", praisers(feed).size());
		String owner = feed.get("user_id").getAsString();
		JsonObject user = new JsonObject();
		user.addProperty("id", Integer.parseInt(owner));
		user.addProperty("username", str(server.users.get(owner), "username"));
		user.addProperty("nickname", str(server.users.get(owner), "nickname"));
		user.addProperty("user_pic", server.imageUrl(str(server.users.get(owner), "headimg")));
		item.add("userinfo", user);
		item.addProperty("content", str(feed, "content"));
		item.add("images", type == 5 || type == 8 ? images(feed) : new JsonArray());
		for (String key : new String[] { "bloginfo", "topicinfo" }) {
			if (feed.has(key)) {
				JsonObject info = feed.getAsJsonObject(key).deepCopy();
				info.add("imglist", images(feed));
				item.add(key, info);
			}
		}
		if (feed.has("goodsinfo")) {
			JsonObject info = feed.getAsJsonObject("goodsinfo").deepCopy();
			info.add("pic", image(info.get("pic").getAsString()));
			item.add("goodsinfo", info);
		}
		return item;
	}

	/** The entry's pictures as {url, thumb_url, width, height, thumb_width, thumb_height}. */
	private JsonArray images(JsonObject feed) {
		JsonArray names = feed.has("images") ? feed.getAsJsonArray("images") : new JsonArray();
		if (feed.has("bloginfo") || feed.has("topicinfo")) {
			names = target(feed).getAsJsonArray("imglist");
		} else if (feed.has("goodsinfo")) {
			names = new JsonArray();
			names.add(target(feed).get("pic"));
		}
		JsonArray images = new JsonArray();
		for (JsonElement name : names) {
			images.add(image(name.getAsString()));
		}
		return images;
	}

	private JsonObject image(String name) {
		JsonObject image = new JsonObject();
		image.addProperty("url", server.imageUrl(name));
		image.addProperty("thumb_url", server.imageUrl(name));
		image.addProperty("width", 8);
		image.addProperty("height", 8);
		image.addProperty("thumb_width", 8);
		image.addProperty("thumb_height", 8);
		return image;
	}

	private static JsonObject target(JsonObject feed) {
		for (String key : new String[] { "bloginfo", "topicinfo", "goodsinfo" }) {
			if (feed.has(key)) {
				return feed.getAsJsonObject(key);
			}
		}
		return new JsonObject();
	}

	private static JsonArray praisers(JsonObject feed) {
		if (!feed.has("praisers")) {
			feed.add("praisers", new JsonArray());
		}
		return feed.getAsJsonArray("praisers");
	}

	/** Whether another user than self goes by the name. */
	private boolean nameTaken(String nickname, JsonObject self) {
		synchronized (server.users) {
			for (JsonObject user : server.users.values()) {
				if (user != self && (nickname.equals(str(user, "nickname")) || nickname.equals(str(user, "username")))) {
					return true;
				}
			}
		}
		return false;
	}

	/** One page as data{key: [...]}; status 3 past the last. */
	static JsonObject page(StubServer.Request request, List<JsonObject> all, int defaultSize, String key) {
		List<JsonObject> part = request.page(all, "size", defaultSize);
		if (part.isEmpty()) {
			return StubServer.envelope(3, "暂无更多", null);
		}
		JsonObject data = new JsonObject();
		data.add(key, StubServer.GSON.toJsonTree(part));
		return StubServer.ok(data);
	}

	/** One page as a plain data array; status 3 past the last. */
	static JsonObject plainPage(StubServer.Request request, List<JsonObject> all, int defaultSize) {
		List<JsonObject> part = request.page(all, "size", defaultSize);
		return part.isEmpty() ? StubServer.envelope(3, "暂无更多", null) : StubServer.ok(part);
	}

	static String str(JsonObject object, String key) {
		return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
