/*
 * Part of the backend stand-in (see Backend.java): what a user reads, namely the home banner, the
 * notices, the work bulletins and the info tips with their unread counts. Rows come from info.json;
 * a row's dwdm (notices, banners) or rcode (tips) names the unit it is for, and it reaches the users
 * of that unit and below. What a user has read is kept as {uid, id} rows in noticereads/tipreads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public class Info {

	static void register(Backend backend) throws IOException {
		backend.load("info.json");
		JsonObject data = backend.data;
		serve(backend);
		// Banner, datalist[]{npicurl, nurl, ntitle}.
		backend.put("Common", "800016", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			return list(array(mine(data.getAsJsonArray("banners"), "dwdm", user)));
		});
		// Unread count, num: mtype 1 info tips, 2 notices.
		backend.put("Common", "800012", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			boolean tips = "1".equals(call.param("mtype"));
			int num = 0;
			for (JsonObject row : tips ? tips(data, user, "") : mine(data.getAsJsonArray("notices"), "dwdm", user)) {
				if (!read(data, tips ? "tipreads" : "noticereads", user, row.get(tips ? "id" : "nid").getAsString())) {
					num++;
				}
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("num", num);
			return answer;
		});
		// Notices, newest first, paged, each with isread "0"/"1".
		backend.put("Common", "800004", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonArray rows = new JsonArray();
			for (JsonObject row : sorted(mine(data.getAsJsonArray("notices"), "dwdm", user), "ndate", true)) {
				JsonObject notice = row.deepCopy();
				notice.addProperty("isread", read(data, "noticereads", user, row.get("nid").getAsString()) ? "1" : "0");
				rows.add(notice);
			}
			return list(Backend.page(rows, call));
		});
		// Opening a notice (nid) marks it read.
		backend.put("Common", "800005", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			if (Backend.find(data.getAsJsonArray("notices"), "nid", call.param("nid")) == null) {
				return Backend.fail("公告不存在");
			}
			markRead(data, "noticereads", user, call.param("nid"));
			return Backend.ok();
		});
		// Info tips, newest first, paged: category (comma-joined names, "" all), vread ("1" unread
		// only), vcode (a unit, "" the user's own); isread 0 unread, 1 read.
		backend.put("Common", "800006", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			List<String> categories = Arrays.asList(call.param("category").split(","));
			JsonArray rows = new JsonArray();
			for (JsonObject row : sorted(tips(data, user, call.param("vcode")), "sendtime", true)) {
				boolean isread = read(data, "tipreads", user, row.get("id").getAsString());
				if ((call.param("category").isEmpty() || categories.contains(row.get("cate").getAsString()))
						&& !(isread && "1".equals(call.param("vread")))) {
					JsonObject tip = row.deepCopy();
					tip.addProperty("isread", isread ? 1 : 0);
					rows.add(tip);
				}
			}
			return list(Backend.page(rows, call));
		});
		// One tip (id), datainfo; opening it marks it read.
		backend.put("Common", "800007", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject tip = Backend.find(data.getAsJsonArray("tips"), "id", call.param("id"));
			if (tip == null) {
				return Backend.fail("信息不存在");
			}
			markRead(data, "tipreads", user, call.param("id"));
			JsonObject answer = Backend.ok();
			answer.add("datainfo", tip);
			return answer;
		});
		// Tip categories, datalist[]{name}.
		backend.put("Common", "800014", call -> list(data.getAsJsonArray("tipcategories")));
		// Home: the five newest published bulletins.
		backend.put("LdptApi", "190005", call -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : sorted(all(data.getAsJsonArray("bulletins")), "fbsj", true)) {
				if (row.get("fb").getAsInt() == 1 && rows.size() < 5) {
					rows.add(row);
				}
			}
			return list(array(rows));
		});
		// Bulletins, paged: xxlx (7/8/9, "" all), pxqk (1/2 publish date down/up, 3/4 recommend
		// date down/up), tjfb (1 recommended, 2 not, 3 published, 4 not), dwdm (that unit and below).
		backend.put("LdptApi", "190006", call -> {
			String pxqk = call.param("pxqk");
			String tjfb = call.param("tjfb");
			String flag = "1".equals(tjfb) || "2".equals(tjfb) ? "tj" : "fb";
			int wanted = "1".equals(tjfb) || "3".equals(tjfb) ? 1 : 0;
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject row : all(data.getAsJsonArray("bulletins"))) {
				if ((call.param("xxlx").isEmpty() || call.param("xxlx").equals(row.get("xxlx").getAsString()))
						&& row.get("fbdwdm").getAsString().startsWith(call.param("dwdm"))
						&& (tjfb.isEmpty() || row.get(flag).getAsInt() == wanted)) {
					rows.add(row);
				}
			}
			rows = sorted(rows, "3".equals(pxqk) || "4".equals(pxqk) ? "tjsj" : "fbsj", !"2".equals(pxqk) && !"4".equals(pxqk));
			return list(Backend.page(array(rows), call));
		});
	}

	private static JsonObject list(JsonArray rows) {
		JsonObject answer = Backend.ok();
		answer.add("datalist", rows);
		return answer;
	}

	private static List<JsonObject> all(JsonArray rows) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement row : rows) {
			list.add(row.getAsJsonObject());
		}
		return list;
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		rows.forEach(array::add);
		return array;
	}

	/** The rows whose unit (field) is the user's own or above it. */
	private static List<JsonObject> mine(JsonArray rows, String field, JsonObject user) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : all(rows)) {
			if (user.get("unitcode").getAsString().startsWith(row.get(field).getAsString())) {
				list.add(row);
			}
		}
		return list;
	}

	/** The tips for the user's unit and below, within vcode when it is given. */
	private static List<JsonObject> tips(JsonObject data, JsonObject user, String vcode) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : all(data.getAsJsonArray("tips"))) {
			String rcode = row.get("rcode").getAsString();
			if (rcode.startsWith(user.get("unitcode").getAsString()) && rcode.startsWith(vcode)) {
				list.add(row);
			}
		}
		return list;
	}

	private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean newestFirst) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows);
		Comparator<JsonObject> order = Comparator.comparing(row -> row.get(field).getAsString());
		list.sort(newestFirst ? order.reversed() : order);
		return list;
	}

	private static boolean read(JsonObject data, String reads, JsonObject user, String id) {
		for (JsonObject row : all(data.getAsJsonArray(reads))) {
			if (row.get("uid").equals(user.get("uid")) && row.get("id").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static void markRead(JsonObject data, String reads, JsonObject user, String id) {
		if (!read(data, reads, user, id)) {
			JsonObject row = new JsonObject();
			row.add("uid", user.get("uid"));
			row.addProperty("id", id);
			data.getAsJsonArray(reads).add(row);
		}
	}

	/** The pages and banner pictures the rows name (nurl, url, npicurl) are served by the stand-in. */
	private static void serve(Backend backend) throws IOException {
		int n = 0;
		for (String name : new String[] { "banners", "notices", "bulletins" }) {
			for (JsonElement element : backend.data.getAsJsonArray(name)) {
				JsonObject row = element.getAsJsonObject();
				String title = row.has("ntitle") ? row.get("ntitle").getAsString() : row.get("title").getAsString();
				String content = row.has("ncontent") ? row.get("ncontent").getAsString() : row.has("content") ? row.get("content").getAsString() : "";
				byte[] page = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
						+ "</h3><p>" + content + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				row.addProperty(row.has("url") ? "url" : "nurl", backend.store("page.html", page));
				if (row.has("npicurl")) {
					BufferedImage picture = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
					java.awt.Graphics graphics = picture.getGraphics();
					graphics.setColor(Color.getHSBColor(n++ / 5f, 0.5f, 0.9f));
					graphics.fillRect(0, 0, 320, 160);
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					ImageIO.write(picture, "png", png);
					row.addProperty("npicurl", backend.store("banner.png", png.toByteArray()));
				}
			}
		}
	}
}
