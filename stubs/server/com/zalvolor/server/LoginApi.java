// Login area's part of the server replacement (stubs/server): log in (password or third-party
// token), SMS codes, register, bind a phone, reset and change the password, find registered users
// among phone numbers. Users are the server's shared "users"; its seed data is the "login" section
// of seed.json (third-party accounts).
package com.zalvolor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginApi implements StubServer.Api {

	/** Third-party accounts: type + ":" + token → user id. */
	public final Map<String, String> otherAccounts = new ConcurrentHashMap<String, String>();

	private final Random random = new Random();
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		for (Map.Entry<String, JsonElement> account : server.seed("login").getAsJsonObject("accounts").entrySet()) {
			otherAccounts.put(account.getKey(), account.getValue().getAsString());
		}
		// username is the phone or the user name.
		server.on("User/login", request -> {
			JsonObject user = find(request.param("username"));
			if (user == null || !user.get("password").getAsString().equals(request.param("pwd"))) {
				return StubServer.envelope(0, "用户名或密码错误", null);
			}
			return loggedIn(user);
		});
		// The first login with a token creates the user, who has no phone yet.
		server.on("User/otherlogin", request -> {
			if (request.param("token").isEmpty()) {
				return StubServer.envelope(0, "授权信息无效", null);
			}
			String key = request.param("type") + ":" + request.param("token");
			String id = otherAccounts.get(key);
			if (id == null) {
				JsonObject user = newUser("", request.param("username"), "");
				user.addProperty("headimg", request.param("headimg"));
				id = user.get("id").getAsString();
				otherAccounts.put(key, id);
			}
			return loggedIn(server.users.get(id));
		});
		// type 1: register or bind (the phone must be new); no type: reset (the phone must be known).
		server.on("User/getcode", request -> {
			String phone = request.param("phone");
			if (!phone.matches("1[3-9]\\d{9}")) {
				return StubServer.envelope(0, "手机号码格式错误", null);
			}
			JsonObject user = find(phone);
			boolean register = "1".equals(request.param("type"));
			if (register && user != null) {
				return StubServer.envelope(0, "该手机号已被注册", null);
			}
			if (!register && user == null) {
				return StubServer.envelope(0, "该手机号未注册", null);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			server.smsOutbox.add(new String[] { phone, code });
			JsonObject data = new JsonObject();
			data.addProperty("code", code);
			data.addProperty("username", user == null ? "" : user.get("username").getAsString());
			return StubServer.envelope(1, "验证码已发送", data);
		});
		server.on("User/register", request -> {
			String phone = request.param("phone");
			String name = request.param("username");
			if (phone.isEmpty() || name.isEmpty() || request.param("pwd").isEmpty()) {
				return StubServer.envelope(0, "注册信息不完整", null);
			}
			if (find(phone) != null) {
				return StubServer.envelope(0, "该手机号已被注册", null);
			}
			if (find(name) != null) {
				return StubServer.envelope(0, "该昵称已被使用", null);
			}
			newUser(phone, name, request.param("pwd"));
			return StubServer.envelope(1, "注册成功", null);
		});
		server.on("User/userbindphone", request -> {
			JsonObject user = server.users.get(request.param("userid"));
			if (user == null) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			JsonObject owner = find(request.param("phone"));
			if (owner != null && owner != user) {
				return StubServer.envelope(0, "该手机号已被绑定", null);
			}
			user.addProperty("mobile", request.param("phone"));
			return loggedIn(user);
		});
		// With oldpwd: change (user is the user name); without: reset after the SMS code (user is the phone).
		server.on("User/editpwd", request -> {
			JsonObject user = find(request.param("user"));
			if (user == null) {
				return StubServer.envelope(0, "用户不存在", null);
			}
			if (request.params.containsKey("oldpwd") && !user.get("password").getAsString().equals(request.param("oldpwd"))) {
				return StubServer.envelope(0, "原密码错误", null);
			}
			if (request.param("newpwd").length() < 6) {
				return StubServer.envelope(0, "密码至少6位", null);
			}
			user.addProperty("password", request.param("newpwd"));
			return StubServer.envelope(1, "修改成功", null);
		});
		// The registered users among the given phone numbers, the asking user left out; isattention 1
		// for the asking user's friends.
		server.on("User/userphonefrends", request -> {
			if (request.param("phones").isEmpty()) {
				return StubServer.envelope(0, "没有可同步的联系人", null);
			}
			com.google.gson.JsonArray found = new com.google.gson.JsonArray();
			for (String phone : request.param("phones").split(",")) {
				JsonObject user = find(phone);
				if (user == null || user.get("id").getAsString().equals(request.param("userid"))) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.addProperty("phone", phone);
				row.addProperty("user_name", user.get("username").getAsString());
				row.addProperty("userpic", server.imageUrl(text(user, "headimg")));
				row.addProperty("talent_name", text(user, "talentname"));
				row.addProperty("user_id", user.get("id").getAsInt());
				row.addProperty("isattention", server.api(ProfileApi.class).areFriends(request.param("userid"), user.get("id").getAsString()) ? 1 : 0);
				found.add(row);
			}
			return StubServer.envelope(1, "同步成功", found);
		});
	}

	/** The user whose phone or user name this is. */
	private JsonObject find(String name) {
		if (name.isEmpty()) {
			return null;
		}
		synchronized (server.users) {
			for (JsonObject user : server.users.values()) {
				if (name.equals(text(user, "mobile")) || name.equals(text(user, "username"))) {
					return user;
				}
			}
		}
		return null;
	}

	private JsonObject newUser(String phone, String name, String password) {
		int id = 1000;
		synchronized (server.users) {
			for (String known : server.users.keySet()) {
				id = Math.max(id, Integer.parseInt(known));
			}
			JsonObject user = new JsonObject();
			user.addProperty("id", ++id);
			user.addProperty("mobile", phone);
			user.addProperty("username", name);
			user.addProperty("password", password);
			user.addProperty("nickname", name);
			server.users.put(String.valueOf(id), user);
			return user;
		}
	}

	/** The login reply: the user's fields, isbindphone 1 once a phone is bound. */
	private JsonObject loggedIn(JsonObject user) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JsonObject data = new JsonObject();
		data.add("id", user.get("id"));
		data.addProperty("isbindphone", text(user, "mobile").isEmpty() ? 0 : 1);
		data.addProperty("phone", text(user, "mobile"));
		data.addProperty("username", text(user, "username"));
		data.addProperty("nickname", text(user, "nickname"));
		data.addProperty("last_login_time", user.has("last_login_time") ? text(user, "last_login_time") : now);
		String headimg = text(user, "headimg");
		data.addProperty("userpic", headimg.isEmpty() || headimg.startsWith("http") ? headimg : server.imageUrl(headimg));
		data.addProperty("email", text(user, "email"));
		data.addProperty("sex", text(user, "sex"));
		data.addProperty("person_content", text(user, "desc"));
		data.addProperty("address", text(user, "city"));
		user.addProperty("last_login_time", now);
		return StubServer.envelope(1, "登录成功", data);
	}

	private static String text(JsonObject user, String key) {
		return user.has(key) && !user.get(key).isJsonNull() ? user.get(key).getAsString() : "";
	}
}
