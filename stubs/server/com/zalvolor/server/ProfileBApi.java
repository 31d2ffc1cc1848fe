// Profile area's part of the server replacement (stubs/server), second half (PROFILE-17…35):
// feedback, feed privacy, the message centre (system notices, comment replies, new friends,
// private chat), new activity on a user's feed, photo upload and writing a track, user search and
// recommendations, following phone-contact / Weibo friends, blogs by tag, the daily-list home
// (categories, banners, articles: the everyday area's). Users,
// friendships and feed entries are those of ProfileApi (the first half); seed data is the
// "profile_b" section of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.zalvolor.server.ProfileApi.now;
import static com.zalvolor.server.ProfileApi.plainPage;
import static com.zalvolor.server.ProfileApi.str;

public final class ProfileBApi implements StubServer.Api {

	/** Feedback sent through User/userbackup: its type, email, content and userid. */
	public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();

	/** Private messages, oldest first: {id:int, author_id, to_uid, content, add_time, read}. */
	public final List<JsonObject> messages = new CopyOnWriteArrayList<JsonObject>();

	/** System notices to every user, oldest first: {id:int, add_time, content, annex[name]}, readers[user id]. */
	public final List<JsonObject> notices = new CopyOnWriteArrayList<JsonObject>();

	/** Replies to a user's comments: {userid, fromuserid, relationid, type 1–4, weburl, comment, add_time, read}. */
	public final List<JsonObject> commentReplies = new CopyOnWriteArrayList<JsonObject>();

	/** Uploaded photos by id: their bytes; the URL is the server's image of "upload<id>.jpg". */
	public final Map<Integer, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<Integer, byte[]>());

	/** The app's official accounts, shown first among the recommended users. */
	public final List<String> officialUsers = new CopyOnWriteArrayList<String>();

	private final AtomicInteger nextId = new AtomicInteger(1);
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		JsonObject seed = server.seed("profile_b");
		for (JsonElement user : seed.getAsJsonArray("users")) {
			server.users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
		}
		for (JsonElement id : seed.getAsJsonArray("officialUsers")) {
			officialUsers.add(id.getAsString());
		}
		for (String section : new String[] { "messages", "notices", "commentReplies" }) {
			for (JsonElement item : seed.getAsJsonArray(section)) {
				JsonObject entry = item.getAsJsonObject().deepCopy();
				entry.addProperty("id", nextId.getAndIncrement());
				(section.equals("messages") ? messages : section.equals("notices") ? notices : commentReplies).add(entry);
			}
		}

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

		// The overview: the latest of each kind with its unread count, and one row per chat partner.
		server.on("User/getusermessagecenter", request -> {
			String me = request.param("userid");
			if (!server.users.containsKey(me)) {
				return StubServer.envelope(0, "请先登录", null);
			}
			JsonObject data = new JsonObject();
			if (!notices.isEmpty()) {
				JsonObject latest = notices.get(notices.size() - 1);
				JsonObject sysmsg = new JsonObject();
				int unread = 0;
				for (JsonObject notice : notices) {
					unread += readers(notice).contains(new com.google.gson.JsonPrimitive(me)) ? 0 : 1;
				}
				sysmsg.addProperty("newcount", unread);
				sysmsg.add("content", latest.get("content"));
				sysmsg.add("add_time", latest.get("add_time"));
				sysmsg.add("annex", annex(latest));
				data.add("sysmsg", sysmsg);
			}
			List<JsonObject> replies = repliesTo(me);
			if (!replies.isEmpty()) {
				JsonObject commentmsg = new JsonObject();
				commentmsg.addProperty("newcount", unread(replies));
				commentmsg.add("content", replies.get(0).get("comment"));
				commentmsg.add("add_time", replies.get(0).get("add_time"));
				data.add("commentmsg", commentmsg);
			}
			List<JsonObject> requests = friendRequests(me);
			if (!requests.isEmpty()) {
				JsonObject newfriend = new JsonObject();
				newfriend.addProperty("newcount", unread(requests));
				newfriend.addProperty("user_name", str(server.users.get(requests.get(0).get("userid").getAsString()), "username"));
				newfriend.add("add_time", requests.get(0).get("add_time"));
				newfriend.add("id", requests.get(0).get("userid"));
				data.add("newfriend", newfriend);
			}
			Map<String, JsonObject> latestByPartner = new LinkedHashMap<String, JsonObject>();
			Map<String, Integer> unreadByPartner = new LinkedHashMap<String, Integer>();
			for (JsonObject message : messages) {
				String author = message.get("author_id").getAsString(), to = message.get("to_uid").getAsString();
				if (author.equals(me) || to.equals(me)) {
					String partner = author.equals(me) ? to : author;
					latestByPartner.remove(partner);
					latestByPartner.put(partner, message);
					int count = unreadByPartner.containsKey(partner) ? unreadByPartner.get(partner) : 0;
					unreadByPartner.put(partner, count + (to.equals(me) && !message.get("read").getAsBoolean() ? 1 : 0));
				}
			}
			JsonArray msglist = new JsonArray();
			List<String> partners = new ArrayList<String>(latestByPartner.keySet());
			Collections.reverse(partners);
			for (String partner : partners) {
				JsonObject message = latestByPartner.get(partner);
				JsonObject row = new JsonObject();
				row.addProperty("newcount", unreadByPartner.get(partner));
				row.add("add_time", message.get("add_time"));
				row.add("to_uid", message.get("to_uid"));
				row.add("formuserinfo", chatUser(message.get("author_id").getAsString()));
				row.add("touserinfo", chatUser(message.get("to_uid").getAsString()));
				row.add("content", message.get("content"));
				msglist.add(row);
			}
			data.add("msglist", msglist);
			return StubServer.ok(data);
		});
		// The typed lists, newest first, ten a page; reading a list marks it read.
		server.on("User/getusersysmessage", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject notice : notices) {
				JsonObject row = new JsonObject();
				row.add("id", notice.get("id"));
				row.add("add_time", notice.get("add_time"));
				row.add("content", notice.get("content"));
				row.add("annex", annex(notice));
				list.add(0, row);
				if (!readers(notice).contains(new com.google.gson.JsonPrimitive(request.param("userid")))) {
					readers(notice).add(request.param("userid"));
				}
			}
			return plainPage(request, list, 10);
		});
		server.on("User/getusercommentmessage", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject reply : repliesTo(request.param("userid"))) {
				JsonObject from = server.users.get(reply.get("fromuserid").getAsString());
				JsonObject userinfo = new JsonObject();
				userinfo.add("id", reply.get("fromuserid"));
				userinfo.addProperty("headimg", server.imageUrl(str(from, "headimg")));
				userinfo.addProperty("usernmae", str(from, "username"));
				userinfo.addProperty("nickname", str(from, "nickname"));
				JsonObject row = new JsonObject();
				row.add("userinfo", userinfo);
				for (String key : new String[] { "relationid", "add_time", "weburl", "type", "comment" }) {
					row.add(key, reply.get(key));
				}
				list.add(row);
				reply.addProperty("read", true);
			}
			return plainPage(request, list, 10);
		});
		server.on("User/getnewfriends", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject notice : friendRequests(request.param("userid"))) {
				JsonObject from = server.users.get(notice.get("userid").getAsString());
				JsonObject row = new JsonObject();
				row.add("id", notice.get("userid"));
				row.addProperty("userpic", server.imageUrl(str(from, "headimg")));
				row.addProperty("user_name", str(from, "username"));
				row.add("content", notice.get("content"));
				row.add("add_time", notice.get("add_time"));
				list.add(row);
			}
			return plainPage(request, list, 10);
		});
		// Accepts the friend requests (greetings) of userid to myuserid.
		server.on("User/optionfriend", request -> {
			String from = request.param("userid"), me = request.param("myuserid");
			boolean found = false;
			for (JsonObject notice : friendRequests(me)) {
				if (notice.get("userid").getAsString().equals(from)) {
					notice.addProperty("read", true);
					found = true;
				}
			}
			if (!found || !"agree".equals(request.param("type"))) {
				return StubServer.envelope(0, "没有这个好友请求", null);
			}
			profiles().befriend(from, me);
			return StubServer.envelope(1, "已添加为好友", null);
		});

		// One conversation, newest first, ten a page; reading it marks the partner's messages read.
		server.on("User/getmessage", request -> {
			String me = request.param("fromuserid"), partner = request.param("touserid");
			if (!server.users.containsKey(me) || !server.users.containsKey(partner)) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject message : messages) {
				String author = message.get("author_id").getAsString(), to = message.get("to_uid").getAsString();
				if (author.equals(me) && to.equals(partner) || author.equals(partner) && to.equals(me)) {
					JsonObject row = new JsonObject();
					for (String key : new String[] { "id", "author_id", "content", "add_time" }) {
						row.add(key, message.get(key));
					}
					list.add(0, row);
					if (to.equals(me)) {
						message.addProperty("read", true);
					}
				}
			}
			JsonObject page = plainPage(request, list, 10);
			if (page.has("data")) {
				JsonObject data = new JsonObject();
				data.add("fuser", chatUser(me));
				data.add("tuser", chatUser(partner));
				data.add("msglist", page.get("data"));
				page.add("data", data);
			}
			return page;
		});
		server.on("User/usersendmessage", request -> {
			if (!server.users.containsKey(request.param("fromuserid")) || !server.users.containsKey(request.param("touserid"))) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			if (request.param("content").trim().isEmpty()) {
				return StubServer.envelope(0, "聊天内容不能为空", null);
			}
			JsonObject message = new JsonObject();
			message.addProperty("id", nextId.getAndIncrement());
			message.addProperty("author_id", request.param("fromuserid"));
			message.addProperty("to_uid", request.param("touserid"));
			message.addProperty("content", request.param("content"));
			message.addProperty("add_time", now());
			message.addProperty("read", false);
			messages.add(message);
			return StubServer.envelope(1, "发送成功", null);
		});

		// What others did on the user's feed entries (ProfileApi's feed messages), newest first.
		server.on("User/getnewsfeedmsg", request -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (profiles().feedMessages) {
				for (JsonObject news : profiles().feedMessages) {
					JsonObject feed = profiles().feed(news.get("newsfeedid").getAsString());
					if (!news.get("userid").getAsString().equals(request.param("userid")) || feed == null) {
						continue;
					}
					JsonObject from = server.users.get(news.get("fromuserid").getAsString());
					JsonObject row = new JsonObject();
					row.addProperty("id", list.size() + 1);
					row.add("userid", news.get("fromuserid"));
					row.addProperty("username", str(from, "username"));
					row.addProperty("userpic", server.imageUrl(str(from, "headimg")));
					row.add("type", feed.get("type"));
					row.add("add_time", news.get("add_time"));
					row.add("option_type", news.get("option_type"));
					row.addProperty("option", news.get("option_type").getAsInt() == 2 ? "赞了你的动态" : "评论了你的动态");
					row.addProperty("content", str(feed, "content"));
					row.add("newsfeedid", news.get("newsfeedid"));
					JsonArray images = feed.has("images") ? feed.getAsJsonArray("images") : new JsonArray();
					JsonObject img = new JsonObject();
					img.addProperty("thumb_url", images.size() > 0 ? server.imageUrl(images.get(0).getAsString()) : "");
					row.add("img", img);
					list.add(0, row);
					news.addProperty("read", true);
				}
			}
			return plainPage(request, list, 10);
		});

		// Users whose user name or nickname contains keyvalue, in the friend-list shape.
		server.on("User/getkeyuserlist", request -> {
			String key = request.param("keyvalue").trim();
			if (key.isEmpty()) {
				return StubServer.envelope(0, "搜索内容不能为空", null);
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (server.users) {
				for (JsonObject user : server.users.values()) {
					if (str(user, "username").contains(key) || str(user, "nickname").contains(key)) {
						list.add(profiles().userItem(user.get("id").getAsString()));
					}
				}
			}
			return plainPage(request, list, 10);
		});
		// The official accounts, then the other users with the most feed entries.
		server.on("User/recommenduser", request -> {
			JsonArray official = new JsonArray();
			List<JsonObject> others = new ArrayList<JsonObject>();
			synchronized (server.users) {
				for (String id : server.users.keySet()) {
					JsonObject item = profiles().userItem(id);
					JsonObject tile = new JsonObject();
					tile.add("userid", item.get("userid"));
					tile.add("userpic", item.get("userpic"));
					tile.add("username", item.get("username"));
					tile.add("newsfeedcount", item.get("newsfeedcount"));
					if (officialUsers.contains(id)) {
						official.add(tile);
					} else {
						others.add(tile);
					}
				}
			}
			Collections.sort(others, (a, b) -> b.get("newsfeedcount").getAsInt() - a.get("newsfeedcount").getAsInt());
			JsonObject data = new JsonObject();
			data.add("gogouser", official);
			data.add("recommenduser", StubServer.GSON.toJsonTree(others));
			return StubServer.ok(data);
		});
		// Follow / unfollow a user (a friendship of ProfileApi).
		server.on("User/addfriend", request -> {
			String me = request.param("myuserid"), other = request.param("userid");
			if (!server.users.containsKey(me) || !server.users.containsKey(other) || me.equals(other)) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			if (profiles().areFriends(me, other)) {
				return StubServer.envelope(0, "已经关注过了", null);
			}
			profiles().befriend(me, other);
			return StubServer.envelope(1, "关注成功", null);
		});
		server.on("User/delfriend", request -> {
			if (!profiles().areFriends(request.param("myuserid"), request.param("userid"))) {
				return StubServer.envelope(0, "还没有关注", null);
			}
			profiles().unfriend(request.param("myuserid"), request.param("userid"));
			return StubServer.envelope(1, "取消关注成功", null);
		});
		// The app's users among the given Weibo (sina) or Tencent (qq) account ids (the login
		// area's third-party accounts), the asking user left out.
		server.on("User/userotherfrends", request -> {
			String me = request.param("userid");
			Map<String, String> accounts = server.api(LoginApi.class).otherAccounts;
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String account : request.param("userids").split(",")) {
				String id = accounts.get(request.param("type") + ":" + account);
				if (id == null || id.equals(me)) {
					continue;
				}
				JsonObject user = server.users.get(id);
				JsonObject row = new JsonObject();
				row.addProperty("phone", account);
				row.addProperty("user_name", str(user, "username"));
				row.addProperty("userpic", server.imageUrl(str(user, "headimg")));
				row.addProperty("talent_name", str(user, "talentname"));
				row.addProperty("user_id", Integer.parseInt(id));
				row.addProperty("isattention", profiles().areFriends(me, id) ? 1 : 0);
				list.add(row);
			}
			return list.isEmpty() ? StubServer.envelope(3, "暂无好友", null) : StubServer.ok(list);
		});

		// The articles of a tag: the everyday area's tag list (newapp/getMoreList type 0) as a plain list.
		final StubServer.Endpoint tagList = server.endpoint("newapp/getMoreList");
		server.on("Blog/tagbloglist", request -> {
			StubServer.Request byTag = new StubServer.Request();
			byTag.params.putAll(request.params);
			byTag.params.put("type", "0");
			byTag.params.put("keyword", request.param("tag"));
			JsonObject reply = (JsonObject) tagList.handle(byTag);
			if (reply.has("data")) {
				reply.add("data", reply.getAsJsonObject("data").get("list"));
			}
			return reply;
		});

		// The daily-list home: the everyday area's main categories, its banners with the keys this
		// screen reads added, and its articles of a main category (type; 0 all), newest first.
		server.on("Blog/dailycategory", request -> {
			JsonArray data = new JsonArray();
			for (JsonObject category : server.api(EverydayApi.class).categories) {
				if (category.get("pid").getAsInt() == 0) {
					JsonObject item = new JsonObject();
					item.add("id", category.get("id"));
					item.add("categoryname", category.get("category_name"));
					data.add(item);
				}
			}
			return StubServer.ok(data);
		});
		final StubServer.Endpoint banners = server.endpoint("Blog/dailybanner");
		server.on("Blog/dailybanner", request -> {
			JsonObject reply = (JsonObject) banners.handle(request);
			for (JsonElement banner : reply.getAsJsonArray("data")) {
				JsonObject item = banner.getAsJsonObject();
				item.add("objid", item.get("id"));
				item.add("html5url", item.get("url"));
				item.add("weburl", item.get("url"));
				JsonObject pic = new JsonObject();
				pic.add("url", item.get("img"));
				item.add("pic", pic);
				item.addProperty("can_comment", 0);
			}
			return reply;
		});
		server.on("Blog/dailylist", request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject article : server.api(EverydayApi.class).articles) {
				if ("0".equals(request.param("type")) || article.get("main").getAsString().equals(request.param("type"))) {
					found.add(0, article);
				}
			}
			List<JsonObject> part = new ArrayList<JsonObject>();
			for (JsonElement item : server.api(EverydayApi.class).items(found, request.param("userid"))) {
				part.add(item.getAsJsonObject());
			}
			return plainPage(request, part, 10);
		});

		// A photo of a track: data{id, url}.
		server.on("Uploadfile/imgupload", request -> {
			byte[] bytes = request.files.get("imgfile");
			if (bytes == null || bytes.length == 0) {
				return StubServer.envelope(0, "没有图片", null);
			}
			int id = nextId.getAndIncrement();
			uploads.put(id, bytes);
			JsonObject data = new JsonObject();
			data.addProperty("id", id);
			data.addProperty("url", server.imageUrl("upload" + id + ".jpg"));
			return StubServer.ok(data);
		});
		// A track ("足迹"): the user's own post (feed type 5) with its uploaded photos, in ProfileApi's feed.
		server.on("user/writenewsfeed", request -> {
			if (!server.users.containsKey(request.param("userid"))) {
				return StubServer.envelope(0, "请先登录", null);
			}
			JsonArray images = new JsonArray();
			if (!request.param("imgs").isEmpty()) {
				for (JsonElement img : JsonParser.parseString(request.param("imgs")).getAsJsonArray()) {
					int id = img.getAsJsonObject().get("id").getAsInt();
					if (!uploads.containsKey(id)) {
						return StubServer.envelope(0, "图片不存在", null);
					}
					images.add("upload" + id + ".jpg");
				}
			}
			if (request.param("content").trim().isEmpty() && images.size() == 0) {
				return StubServer.envelope(0, "内容不能为空", null);
			}
			JsonObject entry = new JsonObject();
			entry.addProperty("type", 5);
			entry.addProperty("content", request.param("content"));
			entry.add("images", images);
			entry.addProperty("address", request.param("address"));
			entry.addProperty("groupid", request.param("groupid"));
			profiles().addFeed(request.param("userid"), entry);
			return StubServer.envelope(1, "足迹发表成功", null);
		});
	}

	private ProfileApi profiles() {
		return server.api(ProfileApi.class);
	}

	private static JsonArray readers(JsonObject notice) {
		if (!notice.has("readers")) {
			notice.add("readers", new JsonArray());
		}
		return notice.getAsJsonArray("readers");
	}

	private JsonArray annex(JsonObject notice) {
		JsonArray annex = new JsonArray();
		if (notice.has("annex")) {
			for (JsonElement name : notice.getAsJsonArray("annex")) {
				JsonObject image = new JsonObject();
				image.addProperty("url", server.imageUrl(name.getAsString()));
				annex.add(image);
			}
		}
		return annex;
	}

	private List<JsonObject> repliesTo(String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject reply : commentReplies) {
			if (reply.get("userid").getAsString().equals(userId)) {
				list.add(0, reply);
			}
		}
		return list;
	}

	/** The greetings sent to the user (ProfileApi's friend notices), newest first. */
	private List<JsonObject> friendRequests(String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (profiles().friendNotices) {
			for (JsonObject notice : profiles().friendNotices) {
				if (notice.get("touserid").getAsString().equals(userId)) {
					list.add(0, notice);
				}
			}
		}
		return list;
	}

	private static int unread(List<JsonObject> list) {
		int count = 0;
		for (JsonObject item : list) {
			count += item.has("read") && item.get("read").getAsBoolean() ? 0 : 1;
		}
		return count;
	}

	private JsonObject chatUser(String userId) {
		JsonObject user = server.users.get(userId);
		JsonObject item = new JsonObject();
		item.addProperty("id", userId);
		item.addProperty("headimg", server.imageUrl(str(user, "headimg")));
		item.addProperty("email", str(user, "email"));
		item.addProperty("nickname", str(user, "nickname"));
		item.addProperty("username", str(user, "username"));
		return item;
	}
}
