// Replacement for the app's server (stubs/server, compiled for tests and the start runner only):
// a small HTTP server on 127.0.0.1 and a free port that answers the app's API paths with the
// app's envelope {"status":1,"info":"...","data":...}, keeping its state in memory, seeded from
// stubs/server/seed.json.
//
// How an area adds its part: endpoints go in its own class (CoreApi, StartApi, LoginApi, HomeApi,
// ...), listed once in APIS below; its register(server) calls server.on("Path/after/base", endpoint),
// and its seed data is its own top-level section of seed.json, read with server.seed("section").
package com.zalvolor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer implements HttpHandler {

	/** Every area's endpoints (one instance per server, holding its state); each area fills only its own class. */
	private final List<Api> apis = java.util.Arrays.asList(new CoreApi(), new StartApi(), new LoginApi(),
			new HomeApi(), new EverydayApi(), new CircleApi(), new LifeApi(), new QueueApi(), new ProfileApi(), new ProfileBApi());

	public interface Api {
		void register(StubServer server);
	}

	public interface Endpoint {
		/** Returns the reply body: bytes as a file, a String as it is, anything else as JSON. */
		Object handle(Request request) throws Exception;
	}

	/** One request: its path after the base, its GET/form/multipart parameters and uploaded files. */
	public static final class Request {
		public String method;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/**
		 * The asked "page" (from 1) of all, sizeParam items long (defaultSize when absent), as a
		 * copy; past the last page, none.
		 */
		public <T> List<T> page(List<T> all, String sizeParam, int defaultSize) {
			int page = param("page").isEmpty() ? 1 : Integer.parseInt(param("page"));
			int size = param(sizeParam).isEmpty() ? defaultSize : Integer.parseInt(param(sizeParam));
			synchronized (all) {
				int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
				return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
			}
		}
	}

	public static final Gson GSON = new Gson();

	private static final byte[] PLACEHOLDER_PNG = placeholderPng();

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final JsonObject seed;
	private HttpServer http;

	/**
	 * Users by id, shared by the areas, seeded from the "users" section: {id, mobile, username,
	 * password, nickname, email, headimg, sex, desc, province, city, brithday, visitor, talentname,
	 * point, newfeedcount}.
	 */
	public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

	/** Sent SMS verification codes, oldest first: {mobile, code}. */
	public final List<String[]> smsOutbox = Collections.synchronizedList(new ArrayList<String[]>());

	public StubServer() {
		try {
			InputStream in = new java.io.FileInputStream("stubs/server/seed.json");
			seed = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("stubs/server/seed.json", e);
		}
		for (com.google.gson.JsonElement user : seed.getAsJsonArray("users")) {
			users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
		}
		for (Api api : apis) {
			api.register(this);
		}
	}

	public StubServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	/** The base the app's ApiUrls.setBaseUrl takes: every path is relative to it. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** An image URL on this server; any name answers with a small placeholder PNG. */
	public String imageUrl(String name) {
		return baseUrl() + "img/" + name;
	}

	/** The area class of this server, e.g. api(CoreApi.class), for its state. */
	public <T extends Api> T api(Class<T> type) {
		for (Api api : apis) {
			if (type.isInstance(api)) {
				return type.cast(api);
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** The endpoint an earlier area registered at path, for a later one to extend. */
	public Endpoint endpoint(String path) {
		return endpoints.get(path);
	}

	public JsonObject seed(String section) {
		JsonObject part = seed.getAsJsonObject(section);
		return part == null ? new JsonObject() : part;
	}

	/** The objects of a seed array, as a list. */
	public static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (com.google.gson.JsonElement element : array) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	/** The app's reply envelope. */
	public static JsonObject envelope(int status, String info, Object data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("info", info);
		if (data != null) {
			reply.add("data", GSON.toJsonTree(data));
		}
		return reply;
	}

	public static JsonObject ok(Object data) {
		return envelope(1, "成功", data);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int code = 200;
		try {
			Request request = parse(exchange);
			Endpoint endpoint = endpoints.get(request.path);
			if (request.path.startsWith("img/")) {
				body = PLACEHOLDER_PNG;
				type = "image/png";
			} else if (endpoint == null) {
				code = 404;
				body = ("no endpoint " + request.path).getBytes("UTF-8");
			} else {
				Object reply = endpoint.handle(request);
				body = reply instanceof byte[] ? (byte[]) reply
						: (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes("UTF-8");
				type = reply instanceof byte[] ? "application/octet-stream"
						: reply instanceof String && ((String) reply).startsWith("<!DOCTYPE html>") ? "text/html; charset=UTF-8" : type;
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
		} else if (body.length > 0) {
			parseQuery(new String(body, "UTF-8"), request.params);
		}
		return request;
	}

	private static void parseQuery(String query, Map<String, String> into) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) throws IOException {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes("ISO-8859-1");
			if (headers.contains("filename=")) {
				request.files.put(name.group(1), bytes);
			} else {
				request.params.put(name.group(1), new String(bytes, "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	/** An 8x8 grey PNG. */
	private static byte[] placeholderPng() {
		return java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAAAAADhZOFXAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAAmJLR0QA/4ePzL8AAAAHdElNRQfqDBADJjAJoyULAAAAEElEQVQI12OcxwABTAwUMQAuWgCutL4Q1gAAACV0RVh0ZGF0ZTpjcmVhdGUAMjAyNi0xMi0xNlQwMzozODo0OCswMDowMDvTqcQAAAAldEVYdGRhdGU6bW9kaWZ5ADIwMjYtMTItMTZUMDM6Mzg6NDgrMDA6MDBKjhF4AAAAAElFTkSuQmCC");
	}
}
