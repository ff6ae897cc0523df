/*
 * Part of the backend stand-in (see Backend.java): the signed-in user's top-up orders, in
 * backend.data "orders" (seeded from recharge.json): create, list, pay, confirm paid and delete.
 * pay_status 1 is paid, 2 waiting for payment, 3 closed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Recharge {

	static void register(Backend backend) {
		backend.load("recharge.json");
		JsonArray orders = backend.data.getAsJsonArray("orders");
		// A new top-up order, waiting for payment: pay_amount, pay_type. Answers its orderno.
		backend.put("Business", "220001", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			String id = UUID.randomUUID().toString().replace("-", "");
			JsonObject order = new JsonObject();
			order.addProperty("uid", user.get("uid").getAsString());
			order.addProperty("pay_iid", id);
			order.addProperty("pay_orderno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(0, 6));
			order.addProperty("pay_account", user.get("account").getAsString());
			order.addProperty("pay_name", user.get("realname").getAsString());
			order.addProperty("pay_amount", call.param("pay_amount"));
			order.addProperty("pay_type", call.param("pay_type"));
			order.addProperty("pay_ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			order.addProperty("pay_status", 2);
			orders.add(order);
			JsonObject answer = Backend.ok();
			answer.addProperty("orderno", order.get("pay_orderno").getAsString());
			return answer;
		});
		// The user's orders, newest first, paged: datalist[].
		backend.put("Business", "220003", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonArray mine = new JsonArray();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
					mine.add(orders.get(i));
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(mine, call));
			return answer;
		});
		// Pay a waiting order: orderno. Answers it with the order string the payment SDK takes.
		backend.put("Business", "220004", call -> {
			JsonObject order = waiting(orders, call);
			if (order == null) {
				return Backend.fail("订单不存在或已关闭");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("orderno", order.get("pay_orderno").getAsString());
			answer.addProperty("paystr", "orderno=" + order.get("pay_orderno").getAsString() + "&amount="
					+ order.get("pay_amount").getAsString() + "&paytype=" + order.get("pay_type").getAsString());
			return answer;
		});
		// The payment went through: the waiting order orderno becomes paid.
		backend.put("Business", "220002", call -> {
			JsonObject order = waiting(orders, call);
			if (order == null) {
				return Backend.fail("订单不存在或已关闭");
			}
			order.addProperty("pay_status", 1);
			return Backend.ok();
		});
		// Delete a waiting order: orderno.
		backend.put("Business", "220005", call -> {
			JsonObject order = waiting(orders, call);
			if (order == null) {
				return Backend.fail("订单不存在或已关闭");
			}
			orders.remove(order);
			return Backend.ok();
		});
	}

	/** The signed-in user's order that orderno names, when it waits for payment; else null. */
	private static JsonObject waiting(JsonArray orders, Backend.Call call) {
		JsonObject user = call.user();
		JsonObject order = Backend.find(orders, "pay_orderno", call.param("orderno"));
		if (user == null || order == null || order.get("pay_status").getAsInt() != 2
				|| !order.get("uid").getAsString().equals(user.get("uid").getAsString())) {
			return null;
		}
		return order;
	}
}
