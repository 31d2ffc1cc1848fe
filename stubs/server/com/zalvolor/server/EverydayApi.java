// Everyday area's part of the server replacement (stubs/server): the daily reading categories and
// article lists (by category, tag, day, search, "more" lists), banner, day subject, article and
// activity details, likes, albums, and the comments of articles, circle topics, feeds and
// activities (list, write with voice and photos, praise). Seed data: the "everyday" section of
// seed.json; users are the server's shared "users".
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EverydayApi implements StubServer.Api {

	/** Categories: {id, pid (0 for a main one), category_name}. */
	public final List<JsonObject> categories = new ArrayList<JsonObject>();
	/** Articles as the lists send them (picture names, not URLs) plus main, their main category. */
	public final List<JsonObject> articles = new ArrayList<JsonObject>();
	/** Activities: {id, title, content, html5url, img}. */
	public final List<JsonObject> activities = new ArrayList<JsonObject>();
	/** Comments, newest first: {id, type 1 article / 2 topic / 3 feed / 4 activity, target, user_id, content, time, annex[], radio, pid, praises[]}. */
	public final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Users who like an article, by article id. */
	public final Map<String, Set<String>> likes = new ConcurrentHashMap<String, Set<String>>();
	/** Uploaded voice clips by id. */
	public final Map<Integer, byte[]> radios = new ConcurrentHashMap<Integer, byte[]>();
	/** The length in seconds sent with each voice clip, by id. */
	private final Map<String, String> radioTimes = new ConcurrentHashMap<String, String>();

	private JsonObject seed;
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		seed = server.seed("everyday");
		if (!seed.has("articles")) {
			return;
		}
		for (JsonElement category : seed.getAsJsonArray("categories")) {
			categories.add(category.getAsJsonObject());
		}
		for (JsonElement article : seed.getAsJsonArray("articles")) {
			articles.add(article.getAsJsonObject());
		}
		for (JsonElement activity : seed.getAsJsonArray("activities")) {
			activities.add(activity.getAsJsonObject());
		}

		// Main categories, or the sub categories of pid.
		server.on("newapp/getMenuList", request -> {
			JsonArray data = new JsonArray();
			String pid = request.param("pid").isEmpty() ? "0" : request.param("pid");
			for (JsonObject category : categories) {
				if (category.get("pid").getAsString().equals(pid)) {
					data.add(category);
				}
			}
			return data.size() == 0 ? StubServer.envelope(3, "暂无分类", null) : StubServer.ok(data);
		});
		server.on("Blog/dailybanner", request -> {
			JsonArray data = new JsonArray();
			for (JsonElement banner : seed.getAsJsonArray("banners")) {
				JsonObject item = banner.getAsJsonObject().deepCopy();
				item.addProperty("img", server.imageUrl(item.get("img").getAsString()));
				data.add(item);
			}
			return StubServer.ok(data);
		});
		server.on("newapp/getToDayName", request -> StubServer.ok(seed.getAsJsonObject("today")));

		// The lists: articles of the endpoint's main category, of sub category pid unless pid is
		// that main category, "0" or empty (all); limit a page.
		list("newapp/getTopNews", "283");
		list("newapp/getNewsList", "284");
		list("newapp/getTagNewsList", "284");
		list("newapp/getLifeNewsList", "236");
		list("newapp/getNewsListBySort", "236");
		list("newapp/getBcNewsList", "231");
		list("newapp/getSearchList", null);
		// type 0 tag, 1 day (date_time), 2 全城热GO, 3 sub category; data {title, list}.
		server.on("newapp/getMoreList", request -> {
			String type = request.param("type");
			String keyword = request.param("keyword");
			List<JsonObject> found = new ArrayList<JsonObject>();
			String title = "全城热GO";
			for (JsonObject article : articles) {
				String key = type.equals("0") ? article.get("tags").getAsString()
						: type.equals("1") ? article.get("date_time").getAsString()
						: type.equals("2") ? article.get("tags").getAsString() : article.get("pid").getAsString();
				if (key.equals(type.equals("2") ? "全城热GO" : keyword)) {
					found.add(article);
					title = type.equals("1") ? article.get("dayname").getAsString() : type.equals("3")
							? article.get("category_name").getAsString() : type.equals("0") ? keyword : title;
				}
			}
			JsonArray items = items(page(found, request), request.param("userid"));
			if (items.size() == 0) {
				return StubServer.envelope(3, "没有更多了", null);
			}
			JsonObject data = new JsonObject();
			data.addProperty("title", title);
			data.add("list", items);
			return StubServer.ok(data);
		});

		server.on("Blog/info", request -> detail(article(request.param("blogid")), request.param("blogid"),
				request.param("userid"), "1"));
		server.on("Activity/activityinfo", request -> detail(find(activities, request.param("actionid")),
				request.param("actionid"), request.param("userid"), "4"));
		// type 1 like, 2 unlike; a user likes an article once.
		server.on("Blog/like", request -> {
			if (!server.users.containsKey(request.param("userid")) || article(request.param("blogid")) == null) {
				return StubServer.envelope(0, "喜欢失败", null);
			}
			Set<String> users = likes.computeIfAbsent(request.param("blogid"),
					id -> Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
			boolean like = request.param("type").equals("1");
			if (like ? !users.add(request.param("userid")) : !users.remove(request.param("userid"))) {
				return StubServer.envelope(0, like ? "您已经喜欢过了" : "您还没有喜欢", null);
			}
			return StubServer.envelope(1, like ? "喜欢成功" : "取消喜欢成功", null);
		});
		server.on("newapp/getAlbum", request -> {
			JsonObject album = find(StubServer.objects(seed.getAsJsonArray("albums")), request.param("id"));
			if (album == null) {
				return StubServer.envelope(3, "专辑不存在", null);
			}
			JsonObject data = album.deepCopy();
			data.add("blog_ids_list", items(articlesOf(album.getAsJsonArray("blog_ids")), ""));
			JsonArray blocks = new JsonArray();
			for (JsonElement block : album.getAsJsonArray("blog_lists")) {
				JsonObject item = new JsonObject();
				item.add("name", block.getAsJsonObject().get("name"));
				item.add("bloglist", items(articlesOf(block.getAsJsonObject().getAsJsonArray("blog_ids")), ""));
				blocks.add(item);
			}
			data.add("blog_lists_list", blocks);
			return StubServer.ok(data);
		});

		String[][] targets = { { "Blog", "blogid", "1" }, { "Circle", "topicid", "2" }, { "User", "newsfeedid", "3" },
				{ "Activity", "aid", "4" } };
		for (String[] target : targets) {
			commentList(target[0] + (target[0].equals("User") ? "/newsfeedcommentlist" : "/commentlist"), target[1],
					target[2]);
			comment(target[0] + "/comment", target[1], target[2]);
		}
		praise("Blog/praise");
		praise("Circle/praise");
		praise("Activity/commentpraise");
		server.on("Uploadfile/radioupload", request -> {
			byte[] file = request.files.get("radiofile");
			if (file == null || file.length == 0) {
				return StubServer.envelope(0, "语音上传失败", null);
			}
			int id = 2000 + radios.size() + 1;
			radios.put(id, file);
			radioTimes.put(String.valueOf(id), request.param("time"));
			JsonObject data = new JsonObject();
			data.addProperty("id", id);
			data.addProperty("url", server.baseUrl() + "radio/" + id + ".mp3");
			return StubServer.ok(data);
		});
	}

	private void list(String path, final String main) {
		server.on(path, request -> {
			String pid = request.param("pid");
			String keyword = request.param("keyword");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject article : articles) {
				boolean match = main == null
						? !keyword.isEmpty() && (article.get("title").getAsString().contains(keyword)
								|| article.get("brief").getAsString().contains(keyword))
						: article.get("main").getAsString().equals(main) && (pid.isEmpty() || pid.equals("0")
								|| pid.equals(main) || article.get("pid").getAsString().equals(pid));
				if (match && (request.param("tag").isEmpty() || article.get("tags").getAsString().equals(request.param("tag")))) {
					found.add(article);
				}
			}
			JsonArray data = items(page(found, request), request.param("userid"));
			return data.size() == 0 ? StubServer.envelope(3, "没有更多了", null) : StubServer.ok(data);
		});
	}

	private void commentList(String path, final String idKey, final String type) {
		server.on(path, request -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			synchronized (comments) {
				for (JsonObject comment : comments) {
					if (comment.get("type").getAsString().equals(type)
							&& comment.get("target").getAsString().equals(request.param(idKey))) {
						found.add(comment);
					}
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject comment : page(found, request)) {
				JsonObject item = reply(comment, request.param("userid"));
				item.addProperty("blog_id", request.param(idKey));
				JsonObject user = server.users.get(comment.get("user_id").getAsString());
				item.add("user_id", user.get("id"));
				item.add("user_name", user.get("nickname"));
				item.addProperty("user_pic", server.imageUrl(user.get("headimg").getAsString()));
				JsonArray annex = new JsonArray();
				for (JsonElement image : comment.getAsJsonArray("annex")) {
					JsonObject thumb = new JsonObject();
					thumb.addProperty("thumb_url", server.imageUrl("upload" + image.getAsString() + ".png"));
					annex.add(thumb);
				}
				item.add("annex", annex);
				JsonObject parent = find(comments, comment.get("pid").getAsString());
				if (parent != null) {
					JsonObject quoted = reply(parent, request.param("userid"));
					quoted.add("user_name", server.users.get(parent.get("user_id").getAsString()).get("nickname"));
					item.add("pcomment", quoted);
				}
				list.add(item);
			}
			if (list.size() == 0) {
				return StubServer.envelope(3, "暂无评论", null);
			}
			JsonObject data = new JsonObject();
			data.addProperty("count", found.size());
			data.add("list", list);
			return StubServer.ok(data);
		});
	}

	/** A comment as the list sends it: id, content, how long ago, praise count and the user's own praise. */
	private static JsonObject reply(JsonObject comment, String userId) throws java.text.ParseException {
		JsonObject item = new JsonObject();
		item.add("id", comment.get("id"));
		item.add("content", comment.get("content"));
		item.add("add_time", comment.get("time"));
		item.addProperty("time", ago(comment.get("time").getAsString()));
		JsonArray praises = comment.getAsJsonArray("praises");
		item.addProperty("praise", praises.size());
		item.addProperty("ispraise", praises.contains(new com.google.gson.JsonPrimitive(userId)) ? 1 : 0);
		if (comment.has("radio")) {
			item.add("radio", comment.get("radio"));
		}
		return item;
	}

	/** A stored time (yyyy-MM-dd HH:mm:ss) as the lists tell it: 刚刚, N分钟前, N小时前, else MM-dd HH:mm. */
	private static String ago(String time) throws java.text.ParseException {
		Date then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		long minutes = (System.currentTimeMillis() - then.getTime()) / 60000;
		return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 24 * 60 ? minutes / 60 + "小时前"
				: new SimpleDateFormat("MM-dd HH:mm").format(then);
	}

	// Text or a voice clip is needed; imgs are uploaded image ids, radioids a voice clip id.
	private void comment(String path, final String idKey, final String type) {
		server.on(path, request -> {
			if (!server.users.containsKey(request.param("userid")) || request.param(idKey).isEmpty()) {
				return StubServer.envelope(0, "评论发送失败", null);
			}
			String radioId = request.param("radioids");
			if (request.param("comment").trim().isEmpty() && radioId.isEmpty()) {
				return StubServer.envelope(0, "评论不能为空", null);
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("id", 5000 + comments.size() + 1);
			comment.addProperty("type", type);
			comment.addProperty("target", request.param(idKey));
			comment.addProperty("user_id", request.param("userid"));
			comment.addProperty("content", request.param("comment"));
			comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			comment.addProperty("pid", request.param("pid"));
			JsonArray annex = new JsonArray();
			for (String image : request.param("imgs").split(",")) {
				if (!image.isEmpty()) {
					annex.add(image);
				}
			}
			comment.add("annex", annex);
			if (!radioId.isEmpty()) {
				JsonObject radio = new JsonObject();
				radio.addProperty("id", radioId);
				radio.addProperty("url", server.baseUrl() + "radio/" + radioId + ".mp3");
				radio.addProperty("time", radioTimes.get(radioId));
				comment.add("radio", radio);
			}
			comment.add("praises", new JsonArray());
			comments.add(0, comment);
			return StubServer.envelope(1, "评论成功", comment.get("id").getAsString());
		});
	}

	// A user praises a comment once.
	private void praise(String path) {
		server.on(path, request -> {
			JsonObject comment = find(comments, request.param("commentid"));
			if (comment == null || !server.users.containsKey(request.param("userid"))) {
				return StubServer.envelope(0, "赞失败", null);
			}
			JsonArray praises = comment.getAsJsonArray("praises");
			if (praises.contains(new com.google.gson.JsonPrimitive(request.param("userid")))) {
				return StubServer.envelope(0, "您已经赞过了", null);
			}
			praises.add(request.param("userid"));
			return StubServer.envelope(1, "赞成功", null);
		});
	}

	/** The detail of an article or activity (comment type 1 or 4). */
	private JsonObject detail(JsonObject source, String id, String userId, String type) {
		if (source == null) {
			return StubServer.envelope(0, "内容不存在", null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("id", Integer.parseInt(id));
		data.addProperty("islike", likes.containsKey(id) && likes.get(id).contains(userId) ? 1 : 0);
		data.add("title", source.get("title"));
		data.add("content", source.has("brief") ? source.get("brief") : source.get("content"));
		data.addProperty("comm_num", commentCount(type, id));
		data.addProperty("like_num", likes.containsKey(id) ? likes.get(id).size() : 0);
		data.add("view_num", source.has("view_num") ? source.get("view_num") : new com.google.gson.JsonPrimitive(0));
		data.add("weburl", source.has("contenturl") ? source.get("contenturl") : source.get("html5url"));
		data.add("html5url", source.has("html5url") ? source.get("html5url") : source.get("contenturl"));
		data.addProperty("img", server.imageUrl(source.has("img") ? source.get("img").getAsString()
				: source.get("picture").getAsString()));
		data.add("pic", new JsonArray());
		return StubServer.ok(data);
	}

	/** List entries: the seeded article with its picture as this server's URL and live counts. */
	JsonArray items(List<JsonObject> found, String userId) {
		JsonArray data = new JsonArray();
		for (JsonObject article : found) {
			JsonObject item = article.deepCopy();
			item.remove("main");
			String id = article.get("id").getAsString();
			JsonArray pictures = new JsonArray();
			if (!article.get("picture").getAsString().isEmpty()) {
				JsonObject picture = new JsonObject();
				picture.addProperty("url", server.imageUrl(article.get("picture").getAsString()));
				picture.addProperty("width", 300);
				picture.addProperty("height", 200);
				pictures.add(picture);
			}
			item.add("picture", pictures);
			item.addProperty("comm_num", commentCount("1", id));
			item.addProperty("like_num", likes.containsKey(id) ? likes.get(id).size() : 0);
			item.addProperty("islike", likes.containsKey(id) && likes.get(id).contains(userId) ? 1 : 0);
			data.add(item);
		}
		return data;
	}

	/** The stored comments of one type (1 article, 2 topic, 3 feed entry, 4 activity) on one target. */
	int commentCount(String type, String target) {
		int count = 0;
		synchronized (comments) {
			for (JsonObject comment : comments) {
				count += comment.get("type").getAsString().equals(type) && comment.get("target").getAsString().equals(target) ? 1 : 0;
			}
		}
		return count;
	}

	private JsonObject article(String id) {
		return find(articles, id);
	}

	private List<JsonObject> articlesOf(JsonArray ids) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement id : ids) {
			found.add(article(id.getAsString()));
		}
		return found;
	}

	static JsonObject find(List<JsonObject> list, String id) {
		synchronized (list) {
			for (JsonObject item : list) {
				if (item.get("id").getAsString().equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	/** The items of page (from 1), limit (or size) items a page. */
	private static List<JsonObject> page(List<JsonObject> all, StubServer.Request request) {
		return request.page(all, request.param("limit").isEmpty() ? "size" : "limit", 10);
	}
}
