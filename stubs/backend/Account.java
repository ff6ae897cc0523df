/*
 * Part of the backend stand-in (see Backend.java): the signed-in user's own services, namely
 * binding the phone by SMS code, signing out, changing the password, the jurisdiction text,
 * editing the profile and sending a suggestion. Their records live in backend.data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Account {

	/** The profile fields a user may change (UserInfo_bean's names). */
	private static final String[] PROFILE = { "realname", "xb", "idcard", "mobile", "telephone", "email", "qq", "yhzw" };

	static void register(Backend backend) {
		JsonObject data = backend.data;
		// An SMS code for binding the phone: mobile. The code is kept for that phone in smscodes
		// ({mobile, code}); there is no phone network, so it is sent nowhere.
		backend.put("Common", "800002", call -> {
			if (call.user() == null) {
				return Backend.fail("请重新登录");
			}
			JsonArray codes = rows(data, "smscodes");
			JsonObject code = Backend.find(codes, "mobile", call.param("mobile"));
			if (code == null) {
				code = new JsonObject();
				code.addProperty("mobile", call.param("mobile"));
				codes.add(code);
			}
			code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
			return Backend.ok();
		});
		// Binds the user's phone: code, the one last sent to the user's mobile.
		backend.put("Common", "800003", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject code = Backend.find(rows(data, "smscodes"), "mobile", user.get("mobile").getAsString());
			if (code == null || !code.get("code").getAsString().equals(call.param("code"))) {
				return Backend.fail("验证码错误");
			}
			rows(data, "smscodes").remove(code);
			user.addProperty("isbind", 1);
			return Backend.ok();
		});
		// Signing out.
		backend.put("Common", "800008", call -> call.signOut() ? Backend.ok() : Backend.fail("请重新登录"));
		// A new password: ysmm and xmm, the MD5s of the old and the new one.
		backend.put("User", "600004", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			if (!user.get("password").getAsString().equals(call.param("ysmm"))) {
				return Backend.fail("原密码错误");
			}
			user.addProperty("password", call.param("xmm"));
			return Backend.ok();
		});
		// The jurisdiction: datainfo{dwmc (the user's unit), content (the text last saved)}.
		backend.put("User", "600008", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject info = new JsonObject();
			info.addProperty("dwmc", user.get("unitname").getAsString());
			info.addProperty("content", user.has("jurisdiction") ? user.get("jurisdiction").getAsString() : "");
			JsonObject answer = Backend.ok();
			answer.add("datainfo", info);
			return answer;
		});
		// Saves the jurisdiction text: content, kept as the user's jurisdiction.
		backend.put("User", "600007", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			user.addProperty("jurisdiction", call.param("content"));
			return Backend.ok();
		});
		// Edit the own profile: the PROFILE fields.
		backend.put("User", "600009", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			for (String field : PROFILE) {
				user.addProperty(field, call.param(field));
			}
			return Backend.ok();
		});
		// A suggestion: content.
		backend.put("Common", "800009", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject suggestion = new JsonObject();
			suggestion.addProperty("uid", user.get("uid").getAsString());
			suggestion.addProperty("content", call.param("content"));
			suggestion.addProperty("time", now());
			rows(data, "suggestions").add(suggestion);
			return Backend.ok();
		});
	}

	/** The array named, added empty when the seed and the other services have none. */
	private static JsonArray rows(JsonObject data, String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
