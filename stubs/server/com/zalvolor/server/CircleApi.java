// Circle area's part of the server replacement (stubs/server): circles and their members, topics
// (list by circle, subject or tag; search; read, like, write, edit, delete), the square's slides
// and sections, subjects, tags, image uploads, activity sign-ups and user search. Seed data: the
// "circle" section of seed.json; users are the server's shared "users".
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the circle routes from in-memory JSON: register keeps the server, deep-copies the seed's
 * circles, topics, subjects and square, and adds no route when the seed lacks circles. Handlers
 * find circles and topics by string id with linear scans under each list's lock and mostly answer
 * through StubServer.ok or envelope(code, message, null). Listings strip topic HTML with text,
 * build pictures from the IMG matches of content, and take comment counts from EverydayApi. A new
 * topic gets the highest id plus one and goes first in topics; uploads are numbered from 1001 by
 * count, so a third upload gets 1003.
 */
public final class CircleApi implements StubServer.Api {

	private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?src\\s*=\\s*\"([^\"]*)\"[^>]*>");

	/** Circles: {id, group_name, group_desc, group_notice, create_time, userid, username, type_id, view_num, tags[], pic, members[]}. */
	public final List<JsonObject> circles = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Topics, newest first: {id, group_id, user_id, username, headimg, title, content (HTML), time, view_num, has_image, has_video, is_hot, is_top, status, subject, tags[], likes[]}. */
	public final List<JsonObject> topics = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Subjects: {subject_id, title}. */
	public final List<JsonObject> subjects = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Uploaded images by id. */
	public final Map<Integer, byte[]> uploads = new ConcurrentHashMap<Integer, byte[]>();
	/** Activity sign-ups: action id → user ids. */
	public final Map<String, List<String>> signups = new ConcurrentHashMap<String, List<String>>();

	private JsonObject square;
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		JsonObject seed = server.seed("circle");
		if (!seed.has("circles")) {
			return;
		}
		for (JsonElement circle : seed.getAsJsonArray("circles")) {
			circles.add(circle.getAsJsonObject().deepCopy());
		}
		for (JsonElement topic : seed.getAsJsonArray("topics")) {
			topics.add(topic.getAsJsonObject().deepCopy());
		}
		for (JsonElement subject : seed.getAsJsonArray("subjects")) {
			subjects.add(subject.getAsJsonObject().deepCopy());
		}
		square = seed.getAsJsonObject("square").deepCopy();

		// circleid: the app always sends 1; all circles are listed, size per page.
		server.on("Circle/circlelist", request -> {
			JsonArray data = new JsonArray();
			for (JsonObject circle : request.page(circles, "size", 10)) {
				JsonObject item = new JsonObject();
				item.addProperty("city_id", 248);
				item.add("id", circle.get("id"));
				item.addProperty("cover_pictureid", 0);
				item.add("create_time", circle.get("create_time"));
				item.add("group_desc", circle.get("group_desc"));
				item.addProperty("tags", join(circle.getAsJsonArray("tags")));
				item.add("group_name", circle.get("group_name"));
				item.addProperty("member_num", circle.getAsJsonArray("members").size());
				item.addProperty("topic_num", topicsOf(circle.get("id").getAsString()).size());
				item.add("type_id", circle.get("type_id"));
				item.add("view_num", circle.get("view_num"));
				item.add("pic", pics(circle.get("pic").getAsString()));
				data.add(item);
			}
			return StubServer.ok(data);
		});
		server.on("Circle/circleinfo", request -> {
			JsonObject circle = circle(request.param("circleid"));
			if (circle == null) {
				return StubServer.envelope(0, "圈子不存在", null);
			}
			JsonObject data = new JsonObject();
			for (String key : new String[] { "id", "group_name", "group_desc", "create_time", "username", "group_notice",
					"view_num" }) {
				data.add(key, circle.get(key));
			}
			data.addProperty("userid", circle.get("userid").getAsInt());
			data.addProperty("isjoin", isMember(circle, request.param("userid")) ? 1 : 0);
			data.addProperty("member_num", circle.getAsJsonArray("members").size());
			data.addProperty("weburl", server.baseUrl() + "Circle/circleinfo?circleid=" + circle.get("id").getAsString());
			data.addProperty("tags", join(circle.getAsJsonArray("tags")));
			data.add("pic", pics(circle.get("pic").getAsString()));
			return StubServer.ok(data);
		});
		server.on("Circle/joinmember", request -> {
			JsonObject circle = circle(request.param("groupid"));
			if (circle == null) {
				return StubServer.envelope(0, "圈子不存在", null);
			}
			if (!server.users.containsKey(request.param("userid"))) {
				return StubServer.envelope(0, "请先登录", null);
			}
			if (isMember(circle, request.param("userid"))) {
				return StubServer.envelope(0, "您已经加入该圈子", null);
			}
			circle.getAsJsonArray("members").add(request.param("userid"));
			return StubServer.envelope(1, "加入成功", null);
		});
		server.on("Circle32/getTags", request -> {
			JsonObject circle = circle(request.param("circleId"));
			if (circle == null) {
				return StubServer.envelope(0, "圈子不存在", null);
			}
			JsonObject data = new JsonObject();
			data.add("tags", circle.getAsJsonArray("tags"));
			return StubServer.ok(data);
		});
		// Circle mode (no subject or tag) adds circleInfo; userid (or userId) gives isjoin.
		server.on("Circle32/getTopicListByConditions", request -> {
			String circleId = request.param("circleId");
			String subject = request.param("subject");
			String tag = request.param("tag");
			List<JsonObject> found = new ArrayList<JsonObject>();
			synchronized (topics) {
				for (JsonObject topic : topics) {
					if ((circleId.isEmpty() || circleId.equals(topic.get("group_id").getAsString()))
							&& (subject.isEmpty() || subject.equals(topic.get("subject").getAsString()))
							&& (tag.isEmpty() || topic.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)))) {
						found.add(topic);
					}
				}
			}
			// Pinned topics first, then newest first.
			Collections.sort(found, (a, b) -> b.get("is_top").getAsInt() - a.get("is_top").getAsInt());
			JsonObject data = new JsonObject();
			JsonObject circle = circle(circleId);
			if (circle != null && subject.isEmpty() && tag.isEmpty()) {
				String userId = request.param("userid").isEmpty() ? request.param("userId") : request.param("userid");
				JsonObject info = new JsonObject();
				info.add("id", circle.get("id"));
				info.add("group_name", circle.get("group_name"));
				info.addProperty("isjoin", isMember(circle, userId) ? 1 : 0);
				info.add("pic", pics(circle.get("pic").getAsString()));
				info.addProperty("topic_num", found.size());
				info.addProperty("member_num", circle.getAsJsonArray("members").size());
				info.add("tags", circle.getAsJsonArray("tags"));
				data.add("circleInfo", info);
			}
			JsonArray list = new JsonArray();
			for (JsonObject topic : request.page(found, "size", 10)) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "group_id", "user_id", "time", "username", "title", "view_num",
						"has_image", "has_video", "is_hot", "is_top", "status" }) {
					item.add(key, topic.get(key));
				}
				item.addProperty("comm_num", commentCount(topic));
				item.addProperty("headimg", server.imageUrl(topic.get("headimg").getAsString()));
				item.addProperty("content", text(topic.get("content").getAsString()));
				item.addProperty("group_name", groupName(topic));
				item.addProperty("like_num", topic.getAsJsonArray("likes").size());
				list.add(item);
			}
			data.add("topicList", list);
			return StubServer.ok(data);
		});
		// type=2: topics whose title or text holds keyvalue.
		server.on("Api/search", request -> {
			String key = request.param("keyvalue");
			List<JsonObject> found = new ArrayList<JsonObject>();
			synchronized (topics) {
				for (JsonObject topic : topics) {
					if (topic.get("title").getAsString().contains(key) || text(topic.get("content").getAsString()).contains(key)) {
						found.add(topic);
					}
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject topic : request.page(found, "size", 10)) {
				list.add(listItem(topic, request.param("userid")));
			}
			JsonObject data = new JsonObject();
			data.add("list", list);
			return StubServer.ok(data);
		});
		// Users whose user name or nickname holds keyvalue.
		server.on("User/getkeyuserlist", request -> {
			String key = request.param("keyvalue");
			List<JsonObject> found = new ArrayList<JsonObject>();
			synchronized (server.users) {
				for (JsonObject user : server.users.values()) {
					if (user.get("username").getAsString().contains(key) || user.get("nickname").getAsString().contains(key)) {
						found.add(user);
					}
				}
			}
			JsonArray data = new JsonArray();
			for (JsonObject user : request.page(found, "size", 10)) {
				data.add(userItem(user, "headimg"));
			}
			return StubServer.ok(data);
		});
		// Circle friends: the users who share a circle with userid.
		server.on("Circle/userlist", request -> {
			String userId = request.param("userid");
			List<JsonObject> found = new ArrayList<JsonObject>();
			synchronized (server.users) {
				for (JsonObject user : server.users.values()) {
					String id = user.get("id").getAsString();
					if (!id.equals(userId) && sharesCircle(id, userId)) {
						found.add(user);
					}
				}
			}
			JsonArray data = new JsonArray();
			for (JsonObject user : request.page(found, "size", 10)) {
				data.add(userItem(user, "userpic"));
			}
			return StubServer.ok(data);
		});
		server.on("Circle32/getTopicList", request -> {
			JsonObject data = new JsonObject();
			data.add("result", square.get("result"));
			JsonArray slides = new JsonArray();
			for (JsonElement seeded : square.getAsJsonArray("slideShow")) {
				JsonObject slide = new JsonObject();
				JsonObject topic = topic(seeded.getAsJsonObject().get("id").getAsString());
				if (topic != null) {
					slide.add("id", topic.get("id"));
					slide.addProperty("url", pageUrl(topic));
					slide.addProperty("cover", server.imageUrl(seeded.getAsJsonObject().get("cover").getAsString()));
					slides.add(slide);
				}
			}
			data.add("slideShow", slides);
			JsonArray sections = new JsonArray();
			for (JsonElement seeded : square.getAsJsonArray("sections")) {
				JsonArray items = new JsonArray();
				for (JsonElement id : seeded.getAsJsonObject().getAsJsonArray("topics")) {
					JsonObject topic = topic(id.getAsString());
					if (topic != null) {
						JsonObject item = new JsonObject();
						item.add("topic_id", topic.get("id"));
						item.addProperty("cover", server.imageUrl("topic" + topic.get("id").getAsString() + ".png"));
						item.add("title", topic.get("title"));
						items.add(item);
					}
				}
				JsonObject section = new JsonObject();
				section.add(seeded.getAsJsonObject().get("title").getAsString(), items);
				sections.add(section);
			}
			data.add("topicList", sections);
			return StubServer.ok(data);
		});
		// The four newest subjects: the square has four subject buttons.
		server.on("Circle32/getSubjectList", request -> {
			JsonArray list = new JsonArray();
			synchronized (subjects) {
				for (JsonObject subject : subjects.subList(Math.max(0, subjects.size() - 4), subjects.size())) {
					JsonObject item = new JsonObject();
					item.add("title", subject.get("title"));
					list.add(item);
				}
			}
			JsonObject data = new JsonObject();
			data.add("subjectList", list);
			return StubServer.ok(data);
		});
		// startString is a LIKE pattern: "%text%".
		server.on("Circle32/getMatchedSubjectList", request -> {
			String key = request.param("startString").replace("%", "");
			JsonArray list = new JsonArray();
			synchronized (subjects) {
				for (JsonObject subject : subjects) {
					if (subject.get("title").getAsString().contains(key)) {
						list.add(subject);
					}
				}
			}
			JsonObject data = new JsonObject();
			data.add("matchedSubjectList", list);
			return StubServer.ok(data);
		});
		server.on("Uploadfile/imgupload", request -> {
			byte[] file = request.files.get("imgfile");
			if (file == null || file.length == 0) {
				return StubServer.envelope(0, "没有上传文件", null);
			}
			int id = 1000 + uploads.size() + 1;
			uploads.put(id, file);
			JsonObject data = new JsonObject();
			data.addProperty("id", id);
			return StubServer.ok(data);
		});
		// Only members post; "<图片N>" markers become the uploaded images named in imgs.
		server.on("Circle/submittopic", request -> {
			JsonObject circle = circle(request.param("groupid"));
			JsonObject user = server.users.get(request.param("userid"));
			if (circle == null || user == null || !isMember(circle, request.param("userid"))) {
				return StubServer.envelope(0, "请先加入圈子", null);
			}
			if (request.param("title").trim().isEmpty() || request.param("content").trim().isEmpty()) {
				return StubServer.envelope(0, "标题和内容不能为空", null);
			}
			String content = escape(request.param("content"));
			JsonArray imgs = request.param("imgs").isEmpty() ? new JsonArray()
					: com.google.gson.JsonParser.parseString(request.param("imgs")).getAsJsonArray();
			for (JsonElement img : imgs) {
				int id = img.getAsJsonObject().get("id").getAsInt();
				if (!uploads.containsKey(id)) {
					return StubServer.envelope(0, "图片不存在", null);
				}
				content = content.replace(escape(img.getAsJsonObject().get("tag").getAsString()),
						"<img src=\"" + server.imageUrl("upload" + id + ".jpg") + "\"/>");
			}
			JsonObject topic = new JsonObject();
			topic.addProperty("id", nextTopicId());
			topic.add("group_id", circle.get("id"));
			topic.addProperty("user_id", request.param("userid"));
			topic.add("username", user.get("nickname"));
			topic.addProperty("headimg", user.has("headimg") ? user.get("headimg").getAsString() : "");
			topic.addProperty("title", request.param("title"));
			topic.addProperty("content", content);
			topic.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			for (String zero : new String[] { "view_num", "has_video", "is_hot", "is_top" }) {
				topic.addProperty(zero, 0);
			}
			topic.addProperty("has_image", imgs.size() > 0 ? 1 : 0);
			topic.addProperty("status", 1);
			String subject = request.param("newSubject");
			topic.addProperty("subject", subject);
			if (!subject.isEmpty() && matching(subject) == null) {
				JsonObject added = new JsonObject();
				added.addProperty("subject_id", subjects.size() + 1);
				added.addProperty("title", subject);
				subjects.add(added);
			}
			JsonArray tags = new JsonArray();
			if (!request.param("tags").isEmpty()) {
				tags.add(request.param("tags"));
			}
			topic.add("tags", tags);
			topic.add("likes", new JsonArray());
			topics.add(0, topic);
			return StubServer.envelope(1, "话题发表成功", null);
		});
		server.on("Circle/topicinfo", request -> {
			JsonObject topic = topic(request.param("topicid"));
			if (topic == null) {
				return StubServer.envelope(0, "话题不存在", null);
			}
			topic.addProperty("view_num", topic.get("view_num").getAsInt() + 1);
			JsonObject data = new JsonObject();
			for (String key : new String[] { "id", "title", "view_num", "group_id" }) {
				data.add(key, topic.get(key));
			}
			data.addProperty("comm_num", commentCount(topic));
			data.addProperty("islike", likes(topic, request.param("userid")) ? 1 : 0);
			data.addProperty("content", text(topic.get("content").getAsString()));
			data.addProperty("like_num", topic.getAsJsonArray("likes").size());
			data.add("pic", topicPics(topic));
			data.addProperty("weburl", pageUrl(topic));
			data.addProperty("html5url", pageUrl(topic));
			data.addProperty("img", topicPics(topic).size() > 0 ? topicPics(topic).get(0).getAsJsonObject().get("url").getAsString() : "");
			data.addProperty("group_name", groupName(topic));
			return StubServer.ok(data);
		});
		// The topic's web page, which the topic screen shows.
		server.on("Circle/topicpage", request -> {
			JsonObject topic = topic(request.param("id"));
			if (topic == null) {
				return "<!DOCTYPE html><html><body>话题不存在</body></html>";
			}
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>" + escape(topic.get("title").getAsString()) + "</h3>"
					+ absolute(topic.get("content").getAsString()) + "</body></html>";
		});
		// type 1 likes, type 2 takes the like back.
		server.on("Circle/like", request -> {
			JsonObject topic = topic(request.param("topicid"));
			String userId = request.param("userid");
			if (topic == null || !server.users.containsKey(userId)) {
				return StubServer.envelope(0, "话题或用户不存在", null);
			}
			JsonArray likes = topic.getAsJsonArray("likes");
			boolean liked = likes(topic, userId);
			if ("1".equals(request.param("type")) && !liked) {
				likes.add(userId);
				return StubServer.envelope(1, "喜欢成功", null);
			}
			if ("2".equals(request.param("type")) && liked) {
				likes.remove(new com.google.gson.JsonPrimitive(userId));
				return StubServer.envelope(1, "取消喜欢成功", null);
			}
			return StubServer.envelope(0, liked ? "您已经喜欢过了" : "您还没有喜欢", null);
		});
		server.on("Activity/signup", request -> {
			if (!server.users.containsKey(request.param("userid")) || request.param("actionid").isEmpty()) {
				return StubServer.envelope(0, "报名信息不完整", null);
			}
			List<String> users = signups.computeIfAbsent(request.param("actionid"), id -> Collections.synchronizedList(new ArrayList<String>()));
			if (users.contains(request.param("userid"))) {
				return StubServer.envelope(0, "您已报名", null);
			}
			users.add(request.param("userid"));
			return StubServer.envelope(1, "报名成功", null);
		});
		// Only the author deletes or edits a topic.
		server.on("Circle/deltopic", request -> {
			JsonObject topic = topic(request.param("topicid"));
			if (topic == null || !topic.get("user_id").getAsString().equals(request.param("userid"))) {
				return StubServer.envelope(0, "无权删除该话题", null);
			}
			topics.remove(topic);
			return StubServer.envelope(1, "删除成功", null);
		});
		server.on("Circle/getedittopic", request -> {
			JsonObject topic = topic(request.param("topicid"));
			if (topic == null) {
				return StubServer.envelope(0, "话题不存在", null);
			}
			JsonObject data = new JsonObject();
			data.add("id", topic.get("id"));
			data.add("title", topic.get("title"));
			data.addProperty("content", absolute(topic.get("content").getAsString()));
			return StubServer.ok(data);
		});
		server.on("Circle/edittopic", request -> {
			JsonObject topic = topic(request.param("topicid"));
			if (topic == null || !topic.get("user_id").getAsString().equals(request.param("userid"))) {
				return StubServer.envelope(0, "无权修改该话题", null);
			}
			if (request.param("title").trim().isEmpty()) {
				return StubServer.envelope(0, "标题不能为空", null);
			}
			topic.addProperty("title", request.param("title"));
			topic.addProperty("content", request.param("content"));
			return StubServer.envelope(1, "修改成功", null);
		});
	}

	/** The topic's comments, kept by the everyday area (type 2). */
	private int commentCount(JsonObject topic) {
		return server.api(EverydayApi.class).commentCount("2", topic.get("id").getAsString());
	}

	/** A topic as the topic lists show it (SocialHotLoader's item). */
	JsonObject listItem(JsonObject topic, String userId) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "id", "group_id", "is_hot", "is_top", "status", "title", "user_id",
				"username", "view_num" }) {
			item.add(key, topic.get(key));
		}
		item.add("add_time", topic.get("time"));
		item.addProperty("comm_num", commentCount(topic));
		item.addProperty("content", text(topic.get("content").getAsString()));
		item.addProperty("group_name", groupName(topic));
		item.addProperty("user_pic", server.imageUrl(topic.get("headimg").getAsString()));
		item.addProperty("islike", likes(topic, userId) ? 1 : 0);
		item.addProperty("html5url", pageUrl(topic));
		item.addProperty("weburl", pageUrl(topic));
		item.addProperty("like_num", topic.getAsJsonArray("likes").size());
		item.add("pic", topicPics(topic));
		return item;
	}

	/** The square's seeded state: result (open in this city), slideShow, sections. */
	public JsonObject square() {
		return square;
	}

	public JsonObject topic(String id) {
		synchronized (topics) {
			for (JsonObject topic : topics) {
				if (topic.get("id").getAsString().equals(id)) {
					return topic;
				}
			}
		}
		return null;
	}

	public JsonObject circle(String id) {
		synchronized (circles) {
			for (JsonObject circle : circles) {
				if (circle.get("id").getAsString().equals(id)) {
					return circle;
				}
			}
		}
		return null;
	}

	private List<JsonObject> topicsOf(String circleId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		synchronized (topics) {
			for (JsonObject topic : topics) {
				if (topic.get("group_id").getAsString().equals(circleId)) {
					found.add(topic);
				}
			}
		}
		return found;
	}

	private JsonObject matching(String subject) {
		synchronized (subjects) {
			for (JsonObject known : subjects) {
				if (known.get("title").getAsString().equals(subject)) {
					return known;
				}
			}
		}
		return null;
	}

	private int nextTopicId() {
		int max = 0;
		synchronized (topics) {
			for (JsonObject topic : topics) {
				max = Math.max(max, topic.get("id").getAsInt());
			}
		}
		return max + 1;
	}

	private static boolean isMember(JsonObject circle, String userId) {
		return circle.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(userId));
	}

	private boolean sharesCircle(String a, String b) {
		synchronized (circles) {
			for (JsonObject circle : circles) {
				if (isMember(circle, a) && isMember(circle, b)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean likes(JsonObject topic, String userId) {
		return topic.getAsJsonArray("likes").contains(new com.google.gson.JsonPrimitive(userId));
	}

	private String groupName(JsonObject topic) {
		JsonObject circle = circle(topic.get("group_id").getAsString());
		return circle == null ? "" : circle.get("group_name").getAsString();
	}

	private String pageUrl(JsonObject topic) {
		return server.baseUrl() + "Circle/topicpage?id=" + topic.get("id").getAsString();
	}

	private JsonObject userItem(JsonObject user, String picKey) {
		JsonObject item = new JsonObject();
		item.add("userid", user.get("id"));
		for (String key : new String[] { "username", "nickname", "mobile", "desc" }) {
			item.add(key, user.get(key));
		}
		item.addProperty(picKey, user.has("headimg") ? server.imageUrl(user.get("headimg").getAsString()) : "");
		item.addProperty("sex", user.get("sex").getAsInt());
		item.add("newsfeedcount", user.get("newfeedcount"));
		return item;
	}

	/** The picture objects of one image name. */
	private JsonArray pics(String name) {
		JsonArray pics = new JsonArray();
		pics.add(pic(server.imageUrl(name)));
		return pics;
	}

	private JsonArray topicPics(JsonObject topic) {
		JsonArray pics = new JsonArray();
		Matcher m = IMG.matcher(topic.get("content").getAsString());
		while (m.find()) {
			String url = m.group(1).startsWith("http") ? m.group(1) : server.imageUrl(m.group(1));
			pics.add(pic(url));
		}
		return pics;
	}

	private static JsonObject pic(String url) {
		JsonObject pic = new JsonObject();
		pic.addProperty("url", url);
		pic.addProperty("width", 200);
		pic.addProperty("height", 200);
		pic.addProperty("thumb_url", url);
		pic.addProperty("thumb_width", 100);
		pic.addProperty("thumb_height", 100);
		return pic;
	}

	/** The items of page (from 1) with size items a page. */
	private static String join(JsonArray values) {
		StringBuilder joined = new StringBuilder();
		for (JsonElement value : values) {
			joined.append(joined.length() == 0 ? "" : ",").append(value.getAsString());
		}
		return joined.toString();
	}

	/** Topic HTML with seeded image names turned into this server's image URLs. */
	private String absolute(String html) {
		return html.replaceAll("src=\"(?!http)", "src=\"" + server.baseUrl() + "img/");
	}

	/** The text of topic HTML, without its tags. */
	private static String text(String html) {
		return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
