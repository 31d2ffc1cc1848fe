// Queue area's part of the server replacement (stubs/server): restaurants that take numbers, the
// queue numbers taken, reminder settings and the shake lottery; seed data in the "queue" section
// of seed.json.
package com.zalvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the lottery settings, ticket box, winners list and queue orders from the "queue" seed
 * section, then registers the queue and lottery endpoints, which share these lists. A shake or a
 * big-wheel spin removes the first ticket, or counts as noWin when the box is empty. An onceAgain
 * ticket uses no chance. A prize adds a win record, and sharing that record once adds the prize's
 * share_chance. surplus adds the daily chances, the chances from sharing and StartApi's
 * shakeCounts, then subtracts the shakes used. A new queue number gets queue_id equal to the list
 * size plus one, and its number is the table type's prefix followed by a three-digit count of
 * earlier orders for the same store and type. Waiting counts are the state-1 orders of that store
 * and type with lower queue ids, read from copies taken while holding the orders lock.
 */
public final class QueueApi implements StubServer.Api {

	/** The lottery's ticket box: each shake draws the first ticket (a prize id, "noWin" or "onceAgain"); empty ⇒ noWin. */
	public final List<String> tickets = Collections.synchronizedList(new ArrayList<String>());
	/** Shakes used and chances won by sharing, per user id. */
	public final Map<String, Integer> shakesUsed = new ConcurrentHashMap<String, Integer>();
	public final Map<String, Integer> shareChances = new ConcurrentHashMap<String, Integer>();
	/** Prizes won: win record id → {userId, prize, shared}. */
	public final Map<Integer, JsonObject> winRecords = new ConcurrentHashMap<Integer, JsonObject>();
	/** Winners list, newest first: {nickname, confused_mobile, prize_name}. */
	public final List<JsonObject> winners = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** 3 = the lottery is running. */
	public int lotteryStatus;
	/** Queue numbers taken, oldest first: {queue_id, userId, storeId, typeId, number, name, gender, mobile, time, state (1 waiting, 2 arrived, 3 void)}. */
	public final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<JsonObject>());
	/** Reminder settings per user id: {waitingNumber, state}. */
	public final Map<String, JsonObject> notifySettings = new ConcurrentHashMap<String, JsonObject>();
	/** Where each store's "换一换" of nearby stores has got to. */
	private final Map<Integer, Integer> nearbyTurns = new ConcurrentHashMap<Integer, Integer>();

	private StubServer server;
	private JsonObject lottery;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		lottery = server.seed("queue").getAsJsonObject("lottery");
		lotteryStatus = lottery.get("lottery_status").getAsInt();
		for (JsonElement ticket : lottery.getAsJsonArray("tickets")) {
			tickets.add(ticket.getAsString());
		}
		for (JsonElement winner : lottery.getAsJsonArray("winners")) {
			winners.add(winner.getAsJsonObject());
		}
		for (JsonElement order : server.seed("queue").getAsJsonArray("orders")) {
			orders.add(order.getAsJsonObject().deepCopy());
		}
		registerQueue(server);
		server.on("Lottery/getShakeInfo", request -> {
			String userId = request.param("userId");
			if (!server.users.containsKey(userId)) {
				return StubServer.envelope(0, "请先登录", null);
			}
			JsonObject info = new JsonObject();
			info.add("period_description", lottery.get("period_description"));
			info.addProperty("surplus_chance", surplus(userId));
			info.addProperty("lottery_status", lotteryStatus);
			info.add("share_title", lottery.get("share_title"));
			info.add("share_content", lottery.get("share_content"));
			info.addProperty("share_cover", server.imageUrl(lottery.get("share_cover").getAsString()));
			info.add("share_link", lottery.get("share_link"));
			JsonObject data = new JsonObject();
			data.add("shakeInfo", info);
			return StubServer.ok(data);
		});
		server.on("Lottery/getShakeResult", request -> {
			String userId = request.param("userId");
			JsonObject user = server.users.get(userId);
			if (user == null) {
				return StubServer.envelope(0, "请先登录", null);
			}
			if (lotteryStatus != 3) {
				return StubServer.envelope(0, "本期摇奖还没有开始", null);
			}
			JsonObject result = new JsonObject();
			String info;
			if (surplus(userId) <= 0) {
				result.addProperty("type_alias", "noResult");
				info = "你今天的摇奖机会已用完，分享可获得更多机会";
			} else {
				String ticket = tickets.isEmpty() ? "noWin" : tickets.remove(0);
				if (!"onceAgain".equals(ticket)) {
					shakesUsed.merge(userId, 1, Integer::sum);
				}
				JsonObject prize = lottery.getAsJsonObject("prizes").getAsJsonObject(ticket);
				if (prize != null) {
					int recordId = winRecords.size() + 1;
					JsonObject record = new JsonObject();
					record.addProperty("userId", userId);
					record.addProperty("prize", ticket);
					record.addProperty("shared", false);
					winRecords.put(recordId, record);
					JsonObject winner = new JsonObject();
					winner.add("nickname", user.get("nickname"));
					String mobile = user.get("mobile").getAsString();
					winner.addProperty("confused_mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
					winner.add("prize_name", prize.get("name"));
					winners.add(0, winner);
					JsonObject prizeInfo = new JsonObject();
					prizeInfo.addProperty("cover", server.imageUrl(prize.get("cover").getAsString()));
					prizeInfo.add("prompt", prize.get("name"));
					prizeInfo.add("share_title", prize.get("share_title"));
					prizeInfo.add("share_content", prize.get("share_content"));
					prizeInfo.addProperty("share_cover", server.imageUrl(prize.get("cover").getAsString()));
					prizeInfo.add("share_link", prize.get("share_link"));
					result.addProperty("type_alias", "winPrize");
					result.addProperty("win_record_id", recordId);
					result.add("share_chance", prize.get("share_chance"));
					result.add("prize_info", prizeInfo);
					info = "恭喜你中奖了";
				} else if ("onceAgain".equals(ticket)) {
					result.addProperty("type_alias", "onceAgain");
					info = "再摇一次";
				} else {
					result.addProperty("type_alias", "noWin");
					info = "很遗憾，没有摇中，再接再厉！";
				}
			}
			result.addProperty("surplus_chance", surplus(userId));
			JsonObject data = new JsonObject();
			data.add("shakeResult", result);
			return StubServer.envelope(1, info, data);
		});
		// The big-wheel page a queue number opens (bigWheel.html5_link): one spin per number, drawn from the
		// ticket box; the page talks to the app through its MobileJavascriptInterface.
		server.on("Lottery/bigWheel", request -> "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>大转盘</title></head><body>"
				+ "<h3>排号大转盘</h3><p id=\"r\">每个排号可以转一次</p><button onclick=\"spin()\">转一转</button> "
				+ "<button onclick=\"MobileJavascriptInterface.IntentShareInterface('GOGO大转盘', document.getElementById('r').innerText, location.href, '')\">分享</button> "
				+ "<button onclick=\"MobileJavascriptInterface.IntentCloseInterface()\">关闭</button><script>function spin(){"
				+ "var x=new XMLHttpRequest();x.open('GET','bigWheelSpin?queueId=" + request.param("queueId") + "');"
				+ "x.onload=function(){document.getElementById('r').innerText=JSON.parse(x.responseText).info;};x.send();}</script></body></html>");
		server.on("Lottery/bigWheelSpin", request -> {
			for (JsonObject order : snapshot()) {
				if (order.get("queue_id").getAsString().equals(request.param("queueId"))) {
					if (order.has("spun")) {
						return StubServer.envelope(0, "这个排号已经转过了", null);
					}
					order.addProperty("spun", true);
					String ticket = tickets.isEmpty() ? "noWin" : tickets.remove(0);
					JsonObject prize = lottery.getAsJsonObject("prizes").getAsJsonObject(ticket);
					return StubServer.envelope(1, prize == null ? "很遗憾，没有转中" : "恭喜你转中了" + prize.get("name").getAsString(), null);
				}
			}
			return StubServer.envelope(0, "没有这个排号", null);
		});
		server.on("Lottery/getWinners", request -> {
			JsonObject data = new JsonObject();
			data.add("winners", StubServer.GSON.toJsonTree(new ArrayList<JsonObject>(winners)));
			return StubServer.ok(data);
		});
		// A shared prize gives its share_chance once.
		server.on("Lottery/saveShareResult", request -> {
			String userId = request.param("userId");
			JsonObject record = winRecords.get(Integer.valueOf(request.param("winRecordId")));
			if (record == null || !record.get("userId").getAsString().equals(userId)) {
				return StubServer.envelope(0, "没有这条中奖记录", null);
			}
			if ("1".equals(request.param("result")) && !record.get("shared").getAsBoolean()) {
				record.addProperty("shared", true);
				int chance = lottery.getAsJsonObject("prizes").getAsJsonObject(record.get("prize").getAsString())
						.get("share_chance").getAsInt();
				shareChances.merge(userId, chance, Integer::sum);
			}
			JsonObject shareResult = new JsonObject();
			shareResult.addProperty("surplus_chance", surplus(userId));
			JsonObject data = new JsonObject();
			data.add("shareResult", shareResult);
			return StubServer.ok(data);
		});
	}

	/** Daily chances, plus those won by sharing (here and through Lottery/addShakeCount), less the shakes used. */
	int surplus(String userId) {
		return lottery.get("daily_chances").getAsInt() + shareChances.getOrDefault(userId, 0)
				+ server.api(StartApi.class).shakeCounts.getOrDefault(userId, 0) - shakesUsed.getOrDefault(userId, 0);
	}

	private void registerQueue(final StubServer server) {
		final JsonObject seed = server.seed("queue");
		// Restaurants that take numbers (paged), the user's current queue, the banners and the lottery.
		server.on("QueueInfo/getQueueStore", request -> {
			JsonArray stores = new JsonArray();
			List<JsonObject> page = request.page(StubServer.objects(seed.getAsJsonArray("stores")), "size", 10);
			for (JsonObject store : page) {
				JsonObject item = new JsonObject();
				item.add("id", store.get("id"));
				item.add("store_name", store.get("store_name"));
				item.add("queue_state", store.get("queue_state"));
				item.addProperty("cover", server.imageUrl(store.get("cover").getAsString()));
				stores.add(item);
			}
			JsonObject waiting = new JsonObject();
			JsonObject current = null;
			for (JsonObject order : snapshot()) {
				if (order.get("userId").getAsString().equals(request.param("userId")) && order.get("state").getAsInt() == 1) {
					current = order;
				}
			}
			waiting.addProperty("store_name", current == null ? "" : store(current.get("storeId").getAsInt()).get("store_name").getAsString());
			waiting.addProperty("waiting_num", current == null ? 0 : ahead(current));
			JsonObject lotteryInfo = new JsonObject();
			lotteryInfo.addProperty("cover", server.imageUrl(lottery.get("share_cover").getAsString()));
			lotteryInfo.add("introduction", lottery.get("share_content"));
			JsonArray banners = new JsonArray();
			for (JsonElement seeded : seed.getAsJsonArray("banners")) {
				JsonObject banner = seeded.getAsJsonObject().deepCopy();
				banner.addProperty("img", server.imageUrl(banner.get("img").getAsString()));
				banners.add(banner);
			}
			JsonObject data = new JsonObject();
			data.add("queueWaiting", waiting);
			data.add("shakeLotteryInfo", lotteryInfo);
			data.add("ShakeList", banners);
			data.add("queueStore", stores);
			return StubServer.ok(data);
		});
		// A store's table types with the tables waiting, the store and two nearby stores; each call moves the nearby pair on.
		server.on("QueueInfo/getQueueInfoOfStore", request -> {
			JsonObject store = store(Integer.parseInt(request.param("storeId")));
			if (store == null) {
				return StubServer.envelope(0, "商家不存在", null);
			}
			if (store.get("queue_state").getAsInt() != 1) {
				return StubServer.envelope(0, "该商家暂未开放排号", null);
			}
			int id = store.get("id").getAsInt();
			JsonArray queueInfo = new JsonArray();
			for (JsonElement type : store.getAsJsonArray("tables")) {
				JsonObject item = new JsonObject();
				item.add("type_id", type);
				item.add("type_desc", seed.getAsJsonObject("table_types").getAsJsonObject(type.getAsString()).get("desc"));
				item.addProperty("waiting_num", String.valueOf(waiting(id, type.getAsInt(), Integer.MAX_VALUE)));
				queueInfo.add(item);
			}
			JsonObject storeInfo = new JsonObject();
			for (String key : new String[] { "id", "store_name", "address", "has_wlan", "has_parking" }) {
				storeInfo.add(key, store.get(key));
			}
			storeInfo.addProperty("cover", server.imageUrl(store.get("cover").getAsString()));
			List<JsonObject> others = new ArrayList<JsonObject>();
			for (JsonObject other : StubServer.objects(seed.getAsJsonArray("stores"))) {
				if (other.get("id").getAsInt() != id) {
					others.add(other);
				}
			}
			int turn = nearbyTurns.merge(id, 1, Integer::sum) - 1;
			JsonArray nearBy = new JsonArray();
			for (int i = 0; i < Math.min(2, others.size()); i++) {
				JsonObject other = others.get((turn * 2 + i) % others.size());
				JsonObject item = new JsonObject();
				item.add("store_id", other.get("id"));
				item.add("store_name", other.get("store_name"));
				item.addProperty("cover", server.imageUrl(other.get("cover").getAsString()));
				nearBy.add(item);
			}
			JsonObject data = new JsonObject();
			data.add("queueInfo", queueInfo);
			data.add("storeInfo", storeInfo);
			data.add("storesNearBy", nearBy);
			return StubServer.ok(data);
		});
		// May the user take a number at this store now?
		server.on("QueueInfo/checkIsTimeLimit", request -> refusal(request.param("userId"), request.param("storeId")));
		server.on("QueueInfo/getLastQueueInfoOfUser", request -> {
			JsonObject last = null;
			for (JsonObject order : snapshot()) {
				if (order.get("userId").getAsString().equals(request.param("userId"))) {
					last = order;
				}
			}
			if (last == null) {
				return StubServer.envelope(3, "没有排队记录", null);
			}
			JsonObject info = new JsonObject();
			info.add("name", last.get("name"));
			info.add("gender", last.get("gender"));
			info.add("mobile", last.get("mobile"));
			JsonObject data = new JsonObject();
			data.add("lastQueueInfo", info);
			return StubServer.ok(data);
		});
		// Takes a number: the next of the table type, behind the ones waiting.
		server.on("QueueOrder/getQueueNumber", request -> {
			String userId = request.param("userId");
			JsonObject refused = refusal(userId, request.param("storeId"));
			if (refused.get("status").getAsInt() != 1) {
				return refused;
			}
			JsonObject store = store(Integer.parseInt(request.param("storeId")));
			JsonArray tables = store.getAsJsonArray("tables");
			String typeId = request.param("tableTypeId");
			if (typeId.isEmpty() && tables.size() == 1) {
				typeId = tables.get(0).getAsString();
			}
			if (!tables.contains(new com.google.gson.JsonPrimitive(typeId.isEmpty() ? -1 : Integer.parseInt(typeId)))) {
				return StubServer.envelope(0, "请选择桌型", null);
			}
			JsonObject user = server.users.get(userId);
			String mobile = request.param("queueMobile").isEmpty() ? user.get("mobile").getAsString() : request.param("queueMobile");
			if (!mobile.matches("1\\d{10}")) {
				return StubServer.envelope(0, "手机号码有误", null);
			}
			JsonObject order = new JsonObject();
			synchronized (orders) {
				int typed = 0;
				for (JsonObject other : orders) {
					if (other.get("storeId").getAsInt() == store.get("id").getAsInt() && other.get("typeId").getAsString().equals(typeId)) {
						typed++;
					}
				}
				order.addProperty("queue_id", orders.size() + 1);
				order.addProperty("userId", userId);
				order.add("storeId", store.get("id"));
				order.addProperty("typeId", Integer.parseInt(typeId));
				order.addProperty("number", seed.getAsJsonObject("table_types").getAsJsonObject(typeId).get("prefix").getAsString()
						+ String.format("%03d", typed + 1));
				order.addProperty("name", request.param("queueName").isEmpty() ? user.get("nickname").getAsString() : request.param("queueName"));
				order.addProperty("gender", Integer.parseInt(request.param("queueGender")));
				order.addProperty("mobile", mobile);
				order.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				order.addProperty("state", 1);
				orders.add(order);
			}
			JsonObject number = new JsonObject();
			number.add("queue_id", order.get("queue_id"));
			number.add("number", order.get("number"));
			number.addProperty("waiting_num", ahead(order));
			JsonObject bigWheel = new JsonObject();
			bigWheel.addProperty("html5_link", server.baseUrl() + "Lottery/bigWheel?queueId=" + order.get("queue_id").getAsInt());
			JsonObject data = new JsonObject();
			data.add("queueNumber", number);
			data.add("bigWheel", bigWheel);
			return StubServer.envelope(1, "取号成功", data);
		});
		// The user's numbers, newest first, paged and grouped by month.
		server.on("QueueOrder/getQueueOrderList", request -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject order : snapshot()) {
				if (order.get("userId").getAsString().equals(request.param("userId"))) {
					mine.add(0, order);
				}
			}
			List<JsonObject> page = request.page(mine, "size", 10);
			if (page.isEmpty()) {
				return StubServer.envelope(3, "没有更多数据", null);
			}
			JsonArray groups = new JsonArray();
			JsonArray group = null;
			String month = null;
			for (JsonObject order : page) {
				String orderMonth = order.get("time").getAsString().substring(0, 7);
				if (!orderMonth.equals(month)) {
					month = orderMonth;
					group = new JsonArray();
					JsonObject named = new JsonObject();
					named.add(month, group);
					groups.add(named);
				}
				group.add(orderItem(order));
			}
			JsonObject data = new JsonObject();
			data.add("queueOrderList", groups);
			return StubServer.ok(data);
		});
		server.on("QueueOrder/getQueueOrderDetail", request -> {
			for (JsonObject order : snapshot()) {
				if (order.get("queue_id").getAsString().equals(request.param("queueId"))
						&& order.get("userId").getAsString().equals(request.param("userId"))) {
					JsonObject detail = orderItem(order);
					detail.add("id", order.get("queue_id"));
					detail.add("type_desc", seed.getAsJsonObject("table_types").getAsJsonObject(order.get("typeId").getAsString()).get("desc"));
					detail.add("number", order.get("number"));
					detail.add("mobile", order.get("mobile"));
					JsonObject data = new JsonObject();
					data.add("queueOrderDetail", detail);
					return StubServer.ok(data);
				}
			}
			return StubServer.envelope(0, "没有这个排号", null);
		});
		server.on("QueueOrder/saveNotifyInfo", request -> {
			if (!server.users.containsKey(request.param("userId"))) {
				return StubServer.envelope(0, "请先登录", null);
			}
			if (!request.param("waitingNumber").matches("[1-9]\\d{0,2}")) {
				return StubServer.envelope(0, "请输入正确的桌数", null);
			}
			JsonObject setting = new JsonObject();
			setting.addProperty("waitingNumber", Integer.parseInt(request.param("waitingNumber")));
			setting.addProperty("state", Integer.parseInt(request.param("state")));
			notifySettings.put(request.param("userId"), setting);
			return StubServer.envelope(1, "保存成功", null);
		});
	}

	private List<JsonObject> snapshot() {
		synchronized (orders) {
			return new ArrayList<JsonObject>(orders);
		}
	}

	private JsonObject store(int id) {
		for (JsonObject store : StubServer.objects(server.seed("queue").getAsJsonArray("stores"))) {
			if (store.get("id").getAsInt() == id) {
				return store;
			}
		}
		return null;
	}

	/** Numbers of the store's table type still waiting, taken before queue id {@code before}. */
	private int waiting(int storeId, int typeId, int before) {
		int count = 0;
		for (JsonObject order : snapshot()) {
			if (order.get("storeId").getAsInt() == storeId && order.get("typeId").getAsInt() == typeId
					&& order.get("state").getAsInt() == 1 && order.get("queue_id").getAsInt() < before) {
				count++;
			}
		}
		return count;
	}

	/** Tables ahead of a number: 0 once it is no longer waiting. */
	private int ahead(JsonObject order) {
		return order.get("state").getAsInt() != 1 ? 0
				: waiting(order.get("storeId").getAsInt(), order.get("typeId").getAsInt(), order.get("queue_id").getAsInt());
	}

	private JsonObject orderItem(JsonObject order) {
		JsonObject item = new JsonObject();
		item.add("queue_id", order.get("queue_id"));
		item.add("store_name", store(order.get("storeId").getAsInt()).get("store_name"));
		item.add("time", order.get("time"));
		item.add("state", order.get("state"));
		item.addProperty("waiting_num", ahead(order));
		return item;
	}

	/** status 1 when the user may take a number at the store now, else the reason. */
	private JsonObject refusal(String userId, String storeId) {
		if (!server.users.containsKey(userId)) {
			return StubServer.envelope(0, "请先登录", null);
		}
		JsonObject store = storeId.matches("\\d+") ? store(Integer.parseInt(storeId)) : null;
		if (store == null || store.get("queue_state").getAsInt() != 1) {
			return StubServer.envelope(0, "商家暂未开放取号", null);
		}
		for (JsonObject order : snapshot()) {
			if (order.get("userId").getAsString().equals(userId) && order.get("storeId").getAsInt() == store.get("id").getAsInt()
					&& order.get("state").getAsInt() == 1) {
				return StubServer.envelope(0, "你已在该店排队，请勿重复取号", null);
			}
		}
		return StubServer.envelope(1, "可以取号", null);
	}
}
