/*
 * Stand-in for the app's backend server (the .ashx services), which can't be had: a small HTTP
 * server holding its data in memory, seeded from seed.json beside this file. Every answer is
 * computed from that data and the request, in the {returncode, returnmessage, ...} envelope with
 * returncode 0 for success.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Backend {

	/** Rows a paged list answers per pageindex. */
	public static final int PAGE_SIZE = 10;

	/** One service: the request's parameters in, the answer out. */
	public interface Service {
		JsonObject answer(Call call) throws Exception;
	}

	/** A request as a service sees it. */
	public class Call {
		public final Map<String, String> params;
		/** The files of a multipart upload: file name → bytes. */
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Call(Map<String, String> params) {
			this.params = params;
		}

		/** The parameter's value, "" when it was not sent. */
		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** Ends the sign-in of the authtoken; true when it was signed in. */
		public boolean signOut() {
			return tokens.remove(param("authtoken")) != null;
		}

		/** The signed-in user named by the authtoken, or null. */
		public JsonObject user() {
			String uid = tokens.get(param("authtoken"));
			return uid == null ? null : find(data.getAsJsonArray("users"), "uid", uid);
		}
	}

	private final HttpServer server;
	private final Map<String, Service> services = new HashMap<String, Service>();
	/** authtoken → uid of the user who signed in with it. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** Uploaded files served under /files/. */
	private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
	public final JsonObject data;

	/** Starts on 127.0.0.1 at the port (0: a free one). */
	public Backend(int port) throws IOException {
		InputStream seed = Backend.class.getResourceAsStream("seed.json");
		data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement user : data.getAsJsonArray("users")) {
			JsonObject u = user.getAsJsonObject();
			u.addProperty("password", md5(u.get("password").getAsString()));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		register();
		Account.register(this);
		Report.register(this);
		Message.register(this);
		Info.register(this);
		Faq.register(this);
		Recharge.register(this);
		Search.register(this);
		server.createContext("/api/", this::handle);
		server.createContext("/files/", exchange -> {
			byte[] body = stored.get(exchange.getRequestURI().getPath().substring("/files/".length()));
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	/** "http://127.0.0.1:port", the value of the app's server setting. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds the arrays of a seed file beside this one to the data. */
	public void load(String resource) {
		InputStream seed = Backend.class.getResourceAsStream(resource);
		JsonObject more = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
			data.add(entry.getKey(), entry.getValue());
		}
	}

	/** Keeps an uploaded file and answers the address it is served at. */
	public synchronized String store(String name, byte[] bytes) {
		String key = UUID.randomUUID().toString().replace("-", "") + "_" + name;
		stored.put(key, bytes);
		return address() + "/files/" + key;
	}

	public void put(String endpoint, String serviceId, Service service) {
		services.put(endpoint + "/" + serviceId, service);
	}

	private void register() {
		// Sign-in: account and the MD5 of the password.
		put("User", "600000", call -> {
			JsonObject user = find(data.getAsJsonArray("users"), "account", call.param("account"));
			if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
				return fail("用户名或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, user.get("uid").getAsString());
			JsonObject info = user.deepCopy();
			info.remove("password");
			info.addProperty("authtoken", token);
			JsonObject answer = ok();
			answer.add("datainfo", info);
			return answer;
		});
		// The unit tree that fills the app's local unit table.
		put("Common", "800001", call -> {
			JsonObject answer = ok();
			answer.add("datalist", data.getAsJsonArray("units"));
			return answer;
		});
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject answer;
		try {
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			Call call = new Call(params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), call);
			}
			String path = exchange.getRequestURI().getPath();
			String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".ashx", "");
			Service service = services.get(endpoint + "/" + params.get("serviceId"));
			if (service == null) {
				answer = fail("未知的服务 " + endpoint + " " + params.get("serviceId"));
			} else {
				synchronized (this) {
					answer = service.answer(call);
				}
			}
		} catch (Exception e) {
			answer = fail("服务器错误: " + e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Splits a multipart body into the call's text fields and files. */
	static void multipart(byte[] body, String boundary, Call call) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=\"")) {
				call.files.put(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	public static JsonObject ok() {
		JsonObject answer = new JsonObject();
		answer.addProperty("returncode", 0);
		answer.addProperty("returnmessage", "成功");
		return answer;
	}

	public static JsonObject fail(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("returncode", 1);
		answer.addProperty("returnmessage", message);
		return answer;
	}

	/** The page of PAGE_SIZE rows that pageindex (from 1) names. */
	public static JsonArray page(JsonArray rows, Call call) {
		return page(rows, call, PAGE_SIZE);
	}

	/** The page of size rows that pageindex (from 1) names; past the end, no rows. */
	public static JsonArray page(JsonArray rows, Call call, int size) {
		int index = call.param("pageindex").isEmpty() ? 1 : Integer.parseInt(call.param("pageindex"));
		JsonArray page = new JsonArray();
		for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	public static JsonObject find(JsonArray rows, String field, String value) {
		for (JsonElement row : rows) {
			JsonElement v = row.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	public static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
