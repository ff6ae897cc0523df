/*
 * Part of the backend stand-in (see Backend.java): looking people up and the exchange platform,
 * namely the keyword search, the resident, floating-population and basic-info searches, a person's
 * dossier, management-card, flow and certificate records, and the exchange records with their
 * feedback and pending items. Rows come from search.json and link by qybm (person), hh (household),
 * wisbm (management card) and ldbm (flow record); a row's unit code (dwdm, glddm, sxdwdm, fxdwdm)
 * matches a unit and everything below it. Exchange dates are given there in days from today.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.function.Predicate;

public class Search {

	/** Feedback result and refusal labels by code ("1".."5"), as the app's pickers name them. */
	private static final String[] ISSUANCE = { "", "信息一致，已发证", "信息一致，需补充个人资料", "信息不一致，继续核实", "不符合发证条件", "尚未处理" };
	private static final String[] VERIFICATION = { "", "核实信息一致", "核实信息不一致", "查无此人", "其它", "女方已嫁出" };
	private static final String[] INQUIRY = { "", "信息不符", "查无此人", "婚嫁外出", "其它" };

	static void register(Backend backend) {
		backend.load("search.json");
		JsonObject data = backend.data;
		for (JsonElement record : data.getAsJsonArray("exchanges")) {
			dates(record.getAsJsonObject());
			for (JsonElement feed : record.getAsJsonObject().getAsJsonArray("feedlist")) {
				dates(feed.getAsJsonObject());
			}
		}
		// Keyword search: key; cate 1 people, 2 questions, 3 units (none: all three), pageindex.
		backend.put("Search", "110099", call -> {
			String key = call.param("key");
			String cate = call.param("cate");
			JsonObject answer = Backend.ok();
			if (cate.isEmpty() || cate.equals("1")) {
				answer.add("gaxxlist", Backend.page(rows(data, "archives", r -> has(r, key, "xm", "py", "poxm", "sfz")), call));
			}
			if (cate.isEmpty() || cate.equals("2")) {
				answer.add("wtxxlist", Backend.page(rows(data, "questions", r -> has(r, key, "title", "content")), call));
			}
			if (cate.isEmpty() || cate.equals("3")) {
				JsonArray areas = new JsonArray();
				for (JsonElement unit : rows(data, "units", r -> has(r, key, "dwmc"))) {
					String dwdm = str(unit.getAsJsonObject(), "dwdm");
					StringBuilder covers = new StringBuilder();
					for (JsonElement child : rows(data, "units", r -> str(r, "fdwdm").equals(dwdm))) {
						covers.append(covers.length() == 0 ? "" : "、").append(str(child.getAsJsonObject(), "dwmc"));
					}
					JsonObject area = new JsonObject();
					area.addProperty("jlid", dwdm);
					area.addProperty("dwmc", str(unit.getAsJsonObject(), "dwmc"));
					area.addProperty("xqfw", covers.toString());
					areas.add(area);
				}
				answer.add("xqxxlist", Backend.page(areas, call));
			}
			return answer;
		});
		// Management cards: glddm (unit), key (name, pinyin or ID), pokey (spouse), zxyy (cancel
		// cause; "0" the cards still in force), pageindex.
		backend.put("Search", "110001", call -> list(Backend.page(rows(data, "cards", r -> str(r, "glddm").startsWith(call.param("glddm"))
				&& has(r, call.param("key"), "xm", "py", "sfz") && has(r, call.param("pokey"), "poxm", "posfz")
				&& str(r, "zxyy").equals(call.param("zxyy").equals("0") ? "" : call.param("zxyy"))), call)));
		// Flow records: glddm, key, pokey, ldlx (流出/流入), zxqk ("" all, "0" in force, "1"
		// cancelled), pageindex.
		backend.put("Search", "110002", call -> list(Backend.page(rows(data, "flows", r -> str(r, "glddm").startsWith(call.param("glddm"))
				&& has(r, call.param("key"), "xm", "py", "sfz") && has(r, call.param("pokey"), "poxm", "posfz")
				&& has(r, call.param("ldlx"), "ldlx")
				&& (call.param("zxqk").isEmpty() || call.param("zxqk").equals(str(r, "tdrq").isEmpty() ? "0" : "1"))), call)));
		// Basic info: dm (unit), key, pageindex.
		backend.put("Search", "100000", call -> list(Backend.page(rows(data, "archives", r -> str(r, "dwdm").startsWith(call.param("dm"))
				&& has(r, call.param("key"), "xm", "py", "sfz")), call)));
		// A person's case, datainfo: qybm.
		backend.put("Search", "101001", call -> {
			JsonObject person = Backend.find(data.getAsJsonArray("archives"), "qybm", call.param("qybm"));
			if (person == null) {
				return Backend.fail("查无此人");
			}
			JsonObject answer = Backend.ok();
			answer.add("datainfo", person);
			return answer;
		});
		// The household's members: hh.
		backend.put("Search", "101002", call -> list(rows(data, "archives", r -> str(r, "hh").equals(call.param("hh")))));
		// The person's marriages, cards, flow records, migrations and certificates: qybm.
		String[] dossier = { "101003", "marriages", "101004", "cards", "101005", "flows", "101006", "migrations", "101007", "certificates" };
		for (int i = 0; i < dossier.length; i += 2) {
			String table = dossier[i + 1];
			backend.put("Search", dossier[i], call -> list(rows(data, table, r -> str(r, "qybm").equals(call.param("qybm")))));
		}
		// A card's (wisbm) or flow record's (ldbm) details, births, pregnancies, contraception and
		// checkups (paged).
		backend.put("Search", "101109", call -> list(rows(data, "cards", r -> str(r, "wisbm").equals(call.param("wisbm")))));
		backend.put("Search", "101209", call -> list(rows(data, "flows", r -> str(r, "ldbm").equals(call.param("ldbm")))));
		String[] records = { "births", "pregnancies", "contraceptions", "checkups" };
		for (int i = 0; i < records.length; i++) {
			String table = records[i];
			boolean paged = i == 3;
			for (String by : new String[] { "wisbm", "ldbm" }) {
				backend.put("Search", (by.equals("wisbm") ? "10110" : "10120") + (i + 1), call -> {
					JsonArray rows = rows(data, table, r -> str(r, by).equals(call.param(by)));
					return list(paged ? Backend.page(rows, call) : rows);
				});
			}
		}
		// A certificate of the service's type held by sfz, datalist{sqxxinfo, yfxxinfo, poxxinfo,
		// znxxinfo|qtxxinfo, fzxxinfo}; none found, no datalist.
		String[] papers = { "101301", "生殖保健服务证", "101302", "独生子女服务父母光荣证", "101303", "生育证" };
		for (int i = 0; i < papers.length; i += 2) {
			String type = papers[i + 1];
			backend.put("Search", papers[i], call -> {
				JsonArray found = rows(data, "certificates", r -> str(r, "zjlx").equals(type) && str(r, "czrsfz").equals(call.param("sfz")));
				JsonObject answer = Backend.ok();
				if (found.size() > 0) {
					answer.add("datalist", found.get(0));
				}
				return answer;
			});
		}
		// Exchange records received (xjlx 1, sxdwdm) or sent (xjlx 2, fxdwdm) by a unit: fkqk ("0"
		// no feedback yet, "1" fed back), xxlx, xm, sfz, the send (fxkssj..fxjssj) and feedback
		// (scfkkssj..scfkjssj) date ranges, pageindex.
		backend.put("LdptApi", "190001", call -> {
			String unit = call.param("xjlx").equals("2") ? "fxdwdm" : "sxdwdm";
			return list(Backend.page(rows(data, "exchanges", r -> str(r, unit).startsWith(call.param(unit))
					&& (call.param("fkqk").isEmpty() || call.param("fkqk").equals(str(r, "fksj").isEmpty() ? "0" : "1"))
					&& (call.param("xxlx").isEmpty() || call.param("xxlx").equals(str(r, "xxlx")))
					&& has(r, call.param("xm"), "xm") && has(r, call.param("sfz"), "sfz")
					&& within(str(r, "fxsj"), call.param("fxkssj"), call.param("fxjssj"))
					&& within(str(r, "fksj"), call.param("scfkkssj"), call.param("scfkjssj"))), call));
		});
		// Pending items: records without feedback received by dwdm; xm, xxlx, gqsj (expiry window
		// "1"/"2"/"3" within 1/3/5 days, "4" not expired, "5" expired), pageindex.
		backend.put("LdptApi", "190004", call -> list(Backend.page(rows(data, "exchanges", r -> str(r, "sxdwdm").startsWith(call.param("dwdm"))
				&& str(r, "fksj").isEmpty() && has(r, call.param("xm"), "xm")
				&& (call.param("xxlx").isEmpty() || call.param("xxlx").equals(str(r, "xxlx")))
				&& expires(str(r, "gqsj"), call.param("gqsj"))), call)));
		// A record: jlid; baseinfo, comlist, configinfo, feedlist.
		backend.put("LdptApi", "190002", call -> {
			JsonObject record = Backend.find(data.getAsJsonArray("exchanges"), "jlid", call.param("jlid"));
			if (record == null) {
				return Backend.fail("该信息不存在");
			}
			JsonObject base = new JsonObject();
			String[] names = { "title", "title", "jylx", "jylx", "fxrdw", "fxdw", "fxrxm", "fxrxm", "sxdw", "sxdw", "fxrq", "fxsj",
					"ckrq", "ckrq", "fkrq", "fksj", "xm", "xm", "sfz", "sfz", "poxm", "poxm", "posfz", "posfz" };
			for (int i = 0; i < names.length; i += 2) {
				base.add(names[i], record.get(names[i + 1]));
			}
			JsonObject config = new JsonObject();
			for (String name : new String[] { "feedback", "reply", "fsdldbm", "fsdqybm", "jsdldbm", "jsdqybm", "fkjg", "bfhfzyy" }) {
				config.add(name, record.get(name));
			}
			JsonObject answer = Backend.ok();
			answer.add("baseinfo", base);
			answer.add("comlist", record.get("comlist"));
			answer.add("configinfo", config);
			answer.add("feedlist", record.get("feedlist"));
			return answer;
		});
		// Feedback or a reply on a record: jlid, fklx (result code), xxrk, bfhfzyy (refusal
		// code), fknr. It joins the record's feedlist and dates its feedback.
		backend.put("LdptApi", "190003", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject record = Backend.find(data.getAsJsonArray("exchanges"), "jlid", call.param("jlid"));
			if (record == null) {
				return Backend.fail("该信息不存在");
			}
			JsonArray feeds = record.getAsJsonArray("feedlist");
			JsonObject feed = new JsonObject();
			feed.addProperty("xh", String.valueOf(feeds.size() + 1));
			feed.addProperty("zjid", call.param("jlid"));
			feed.addProperty("uid", str(user, "uid"));
			feed.addProperty("name", str(user, "realname"));
			feed.addProperty("dwmc", str(user, "unitname"));
			feed.addProperty("mobile", str(user, "mobile"));
			feed.addProperty("hxaccount", str(user, "hx_account"));
			feed.addProperty("headurl", str(user, "hx_headpic"));
			feed.addProperty("fknr", call.param("fknr"));
			feed.addProperty("fksj", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			feeds.add(feed);
			record.addProperty("fksj", LocalDate.now().toString());
			if (!call.param("fklx").isEmpty()) {
				boolean issuance = str(record, "jylx").matches("一孩生殖保健服务证|二孩生殖保健服务证|生育证|流动人口婚育证明");
				record.addProperty("fkjg", "反馈结果：" + (issuance ? ISSUANCE : VERIFICATION)[Integer.parseInt(call.param("fklx"))]);
			}
			if (!call.param("bfhfzyy").isEmpty()) {
				record.addProperty("bfhfzyy", "不符合发证条件原因：" + INQUIRY[Integer.parseInt(call.param("bfhfzyy"))]);
			}
			return Backend.ok();
		});
	}

	/** The rows of the named array that keep holds. */
	static JsonArray rows(JsonObject data, String name, Predicate<JsonObject> keep) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(name)) {
			if (keep.test(row.getAsJsonObject())) {
				rows.add(row);
			}
		}
		return rows;
	}

	static JsonObject list(JsonArray rows) {
		JsonObject answer = Backend.ok();
		answer.add("datalist", rows);
		return answer;
	}

	static String str(JsonObject row, String field) {
		return row.has(field) ? row.get(field).getAsString() : "";
	}

	/** Whether key is empty or one of the fields contains it. */
	static boolean has(JsonObject row, String key, String... fields) {
		for (String field : fields) {
			if (str(row, field).contains(key)) {
				return true;
			}
		}
		return key.isEmpty();
	}

	/** Whether the date lies in from..to, either end open when empty. */
	static boolean within(String date, String from, String to) {
		return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || !date.isEmpty() && date.compareTo(to) <= 0);
	}

	static boolean expires(String date, String window) {
		if (window.isEmpty()) {
			return true;
		}
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
		if (window.equals("5")) {
			return days < 0;
		}
		return days >= 0 && (window.equals("4") || days <= new int[] { 0, 1, 3, 5 }[Integer.parseInt(window)]);
	}

	/** Turns the dates given as days from today into yyyy-MM-dd. */
	private static void dates(JsonObject row) {
		for (String field : new String[] { "fxsj", "ckrq", "fksj", "gqsj" }) {
			if (row.has(field) && row.get(field).getAsJsonPrimitive().isNumber()) {
				row.addProperty(field, LocalDate.now().plusDays(row.get(field).getAsInt()).toString());
			}
		}
	}
}
