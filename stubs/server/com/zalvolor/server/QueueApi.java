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
}
