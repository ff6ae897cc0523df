/*
 * Part of the backend stand-in (see Backend.java): the signed-in user's own services, namely
 * editing the profile, sending a suggestion, raising a question (with its categories) and
 * creating and confirming top-up orders. Their records live in backend.data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Account {

	/** The profile fields a user may change (UserInfo_bean's names). */
	private static final String[] PROFILE = { "realname", "xb", "idcard", "mobile", "telephone", "email", "qq", "yhzw" };

	static void register(Backend backend) {
		JsonObject data = backend.data;
		if (!data.has("qcategories")) {
			JsonArray categories = new JsonArray();
			String[] names = { "政策法规", "业务办理", "系统使用" };
			for (int i = 0; i < names.length; i++) {
				JsonObject category = new JsonObject();
				category.addProperty("jlid", String.valueOf(i + 1));
				category.addProperty("name", names[i]);
				categories.add(category);
			}
			data.add("qcategories", categories);
		}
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
		// Question categories, datalist[]{jlid, name}.
		backend.put("Question", "300001", call -> {
			JsonObject answer = Backend.ok();
			answer.add("datalist", data.getAsJsonArray("qcategories"));
			return answer;
		});
		// Raise a question: title, content, qcategory (a category jlid). Answers its id as qid.
		backend.put("Question", "300002", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject category = Backend.find(data.getAsJsonArray("qcategories"), "jlid", call.param("qcategory"));
			JsonObject question = new JsonObject();
			question.addProperty("jlid", newId());
			question.addProperty("title", call.param("title"));
			question.addProperty("content", call.param("content"));
			question.addProperty("qcategory", call.param("qcategory"));
			question.addProperty("catename", category == null ? "" : category.get("name").getAsString());
			question.addProperty("commitnum", "0");
			question.addProperty("haspic", 0);
			question.addProperty("qsolve", 0);
			question.addProperty("qtype", 1);
			question.addProperty("time", now());
			question.addProperty("uid", user.get("uid").getAsString());
			question.addProperty("name", user.get("realname").getAsString());
			question.addProperty("xb", user.get("xb").getAsString());
			question.addProperty("headpic", user.get("hx_headpic").getAsString());
			rows(data, "questions").add(question);
			JsonObject answer = Backend.ok();
			answer.addProperty("qid", question.get("jlid").getAsString());
			return answer;
		});
		// A new top-up order, waiting for payment: pay_amount, pay_type. Answers its orderno.
		backend.put("Business", "220001", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject order = new JsonObject();
			order.addProperty("uid", user.get("uid").getAsString());
			order.addProperty("pay_iid", newId());
			order.addProperty("pay_orderno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + newId().substring(0, 6));
			order.addProperty("pay_account", user.get("account").getAsString());
			order.addProperty("pay_name", user.get("realname").getAsString());
			order.addProperty("pay_amount", call.param("pay_amount"));
			order.addProperty("pay_type", call.param("pay_type"));
			order.addProperty("pay_ordertime", now());
			order.addProperty("pay_status", 2);
			rows(data, "orders").add(order);
			JsonObject answer = Backend.ok();
			answer.addProperty("orderno", order.get("pay_orderno").getAsString());
			return answer;
		});
		// The payment went through: orderno (one of the user's orders) becomes paid.
		backend.put("Business", "220002", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject order = Backend.find(rows(data, "orders"), "pay_orderno", call.param("orderno"));
			if (order == null || !order.get("uid").getAsString().equals(user.get("uid").getAsString())) {
				return Backend.fail("订单不存在");
			}
			order.addProperty("pay_status", 1);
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

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
