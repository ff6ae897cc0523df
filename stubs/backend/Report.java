/*
 * Part of the backend stand-in (see Backend.java): the report area, namely the person lookups of
 * the report forms, filing, reading, editing and deleting the five kinds of report (xxlx 1 birth,
 * 2 contraception, 3 pregnancy, 4 newly married, 5 marriage change), the report list (one's own
 * and a unit's) and the statistics counted from the reports held. report.json beside this file
 * holds the people the forms look up, some filed reports and the statistics systems.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Report {

	/** Each kind's event date (xxlx 1..5), which the statistics count by. */
	private static final String[] EVENT = { "zncsrq", "byksrq", "hysj", "jhrq", "hyzzrq" };
	private static final String[] KINDS = { "出生", "避孕", "妊娠", "新婚", "婚姻终止" };
	/** Request parameters that are not report fields. */
	private static final List<String> NOT_FIELDS = Arrays.asList("serviceId", "authtoken", "jlid", "pageindex");

	static void register(Backend backend) {
		backend.load("report.json");
		JsonObject data = backend.data;
		JsonArray reports = data.getAsJsonArray("reports");
		// Person lookup of the birth, contraception and pregnancy forms: key is part of a name, of
		// the pinyin initials or of an ID. Only people of the user's unit and below.
		put(backend, "Business", "209901", call -> people(data, call, call.param("key"), "xm", "py", "sfz"));
		// Person lookup of the marriage forms: sfz is part of an ID.
		put(backend, "Business", "209902", call -> people(data, call, call.param("sfz"), "sfz"));
		for (int n = 1; n <= 5; n++) {
			String type = String.valueOf(n);
			// File a report: the form's fields. Answers its jlid.
			put(backend, "Business", "20000" + n, call -> {
				JsonObject user = call.user();
				JsonObject report = new JsonObject();
				report.addProperty("jlid", UUID.randomUUID().toString().replace("-", ""));
				report.addProperty("xxlx", type);
				report.addProperty("uid", user.get("uid").getAsString());
				report.addProperty("sbr", user.get("realname").getAsString());
				report.addProperty("sdwdm", user.get("unitcode").getAsString());
				report.addProperty("sbsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				report.addProperty("shqk", "0");
				for (String audit : new String[] { "shr", "shsj", "shjg", "shbz" }) {
					report.addProperty(audit, "");
				}
				fill(report, call, type);
				reports.add(report);
				return saved(report);
			});
			// One report: jlid. Answers all its fields.
			put(backend, "Business", "210" + n + "02", call -> {
				JsonObject report = Backend.find(reports, "jlid", call.param("jlid"));
				if (report == null || !is(report, "xxlx", type)) {
					return Backend.fail("记录不存在");
				}
				JsonObject answer = Backend.ok();
				answer.add("datainfo", report);
				return answer;
			});
			// Change one's own pending report: jlid and the form's fields.
			put(backend, "Business", "210" + n + "03", call -> {
				JsonObject report = own(reports, call, type);
				if (report == null) {
					return Backend.fail("只能修改自己未审核的上报");
				}
				fill(report, call, type);
				return saved(report);
			});
			// Delete one's own pending report: jlid.
			put(backend, "Business", "210" + n + "04", call -> {
				JsonObject report = own(reports, call, type);
				if (report == null) {
					return Backend.fail("只能删除自己未审核的上报");
				}
				reports.remove(report);
				return Backend.ok();
			});
		}
		// The reports of unit sdwdm and below, newest first: xxlx and shqk ("" for all), smy "1" for
		// the user's own only, part of a name xm, filed from ssbsj up to (not on) esbsj.
		put(backend, "Business", "210001", call -> {
			String uid = call.user().get("uid").getAsString();
			String from = call.param("ssbsj"), to = call.param("esbsj");
			JsonArray rows = new JsonArray();
			for (int i = reports.size() - 1; i >= 0; i--) {
				JsonObject r = reports.get(i).getAsJsonObject();
				String sbsj = r.get("sbsj").getAsString();
				if (r.get("sdwdm").getAsString().startsWith(call.param("sdwdm")) && is(r, "xxlx", call.param("xxlx"))
						&& is(r, "shqk", call.param("shqk")) && (!call.param("smy").equals("1") || is(r, "uid", uid))
						&& r.get("xm").getAsString().contains(call.param("xm"))
						&& (from.isEmpty() || sbsj.compareTo(from) >= 0) && (to.isEmpty() || sbsj.compareTo(to) < 0)) {
					rows.add(r);
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(rows, call));
			return answer;
		});
		// The statistics systems and their reports.
		put(backend, "Report", "700001", call -> {
			JsonObject answer = Backend.ok();
			answer.add("datalist", data.getAsJsonArray("reportsystems"));
			return answer;
		});
		// The figures of report bbid for unit dm and below: each item counts the reports of its kind
		// (and field value) whose event falls in the period. date is yyyy followed by the month
		// (bblx 1), the quarter 01-04 (bblx 2) or the half year 01-02 (bblx 3); the year tables
		// (bblx 4, 5) run from January to the month.
		put(backend, "Report", "700002", call -> {
			JsonObject table = null;
			for (JsonElement system : data.getAsJsonArray("reportsystems")) {
				JsonObject found = Backend.find(system.getAsJsonObject().getAsJsonArray("repdatas"), "bbid", call.param("bbid"));
				table = found == null ? table : found;
			}
			if (table == null) {
				return Backend.fail("报表不存在");
			}
			String date = call.param("date");
			int year = Integer.parseInt(date.substring(0, 4)), part = Integer.parseInt(date.substring(4));
			int bblx = Integer.parseInt(call.param("bblx")), from = part, to = part;
			if (bblx == 2) {
				from = part * 3 - 2;
				to = part * 3;
			} else if (bblx == 3) {
				from = part * 6 - 5;
				to = part * 6;
			} else if (bblx > 3) {
				from = 1;
			}
			String first = String.format("%04d-%02d", year, from), last = String.format("%04d-%02d", year, to);
			JsonArray rows = new JsonArray();
			for (JsonElement element : table.getAsJsonArray("items")) {
				JsonObject item = element.getAsJsonObject();
				int count = 0;
				for (JsonElement r : reports) {
					JsonObject report = r.getAsJsonObject();
					String type = item.get("xxlx").getAsString();
					if (is(report, "xxlx", type) && report.get("sdwdm").getAsString().startsWith(call.param("dm"))
							&& (!item.has("field") || is(report, item.get("field").getAsString(), item.get("value").getAsString()))) {
						// The forms require the event date, as yyyy-MM-dd.
						String month = report.get(EVENT[Integer.parseInt(type) - 1]).getAsString().substring(0, 7);
						count += month.compareTo(first) >= 0 && month.compareTo(last) <= 0 ? 1 : 0;
					}
				}
				JsonObject row = new JsonObject();
				row.addProperty("tjmc", item.get("tjmc").getAsString());
				row.addProperty("tjjg", String.valueOf(count));
				rows.add(row);
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", rows);
			return answer;
		});
	}

	/** A service for signed-in users only. */
	private static void put(Backend backend, String endpoint, String serviceId, Backend.Service service) {
		backend.put(endpoint, serviceId, call -> call.user() == null ? Backend.fail("请重新登录") : service.answer(call));
	}

	private static JsonObject people(JsonObject data, Backend.Call call, String key, String... fields) {
		String unit = call.user().get("unitcode").getAsString();
		JsonArray rows = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("reportpeople")) {
			JsonObject person = element.getAsJsonObject();
			boolean match = false;
			for (String field : fields) {
				match |= person.get(field).getAsString().toLowerCase().contains(key.toLowerCase());
			}
			if (match && person.get("dwdm").getAsString().startsWith(unit)) {
				rows.add(person);
			}
		}
		JsonObject answer = Backend.ok();
		answer.add("datalist", Backend.page(rows, call));
		return answer;
	}

	/** Copies the form's fields into the report, with the name, ID and sex the list shows. */
	private static void fill(JsonObject report, Backend.Call call, String type) {
		for (Map.Entry<String, String> param : call.params.entrySet()) {
			if (!NOT_FIELDS.contains(param.getKey())) {
				// The birth form sends the child's birth order as hc; the record, the form reading it
				// back and the preview name it znhc.
				report.addProperty(type.equals("1") && param.getKey().equals("hc") ? "znhc" : param.getKey(), param.getValue());
			}
		}
		if (report.has("yfxm")) {
			report.addProperty("xm", report.get("yfxm").getAsString());
			report.addProperty("sfz", report.get("yfsfz").getAsString());
		}
		// The 17th digit of an ID is odd for a man.
		String sfz = report.get("sfz").getAsString();
		report.addProperty("xb", sfz.length() > 16 && (sfz.charAt(16) - '0') % 2 == 1 ? "1" : "2");
		int n = Integer.parseInt(type);
		report.addProperty("sbxx", KINDS[n - 1] + " " + report.get(EVENT[n - 1]).getAsString());
	}

	/** The user's own pending report of the kind named by jlid, or null. */
	private static JsonObject own(JsonArray reports, Backend.Call call, String type) {
		JsonObject report = Backend.find(reports, "jlid", call.param("jlid"));
		boolean own = report != null && is(report, "xxlx", type) && is(report, "shqk", "0")
				&& is(report, "uid", call.user().get("uid").getAsString());
		return own ? report : null;
	}

	/** Whether the field holds the value; an empty value matches all. */
	private static boolean is(JsonObject row, String field, String value) {
		return value.isEmpty() || (row.has(field) && row.get(field).getAsString().equals(value));
	}

	private static JsonObject saved(JsonObject report) {
		JsonObject info = new JsonObject();
		info.addProperty("jlid", report.get("jlid").getAsString());
		JsonObject answer = Backend.ok();
		answer.add("datainfo", info);
		return answer;
	}
}
