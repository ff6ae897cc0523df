/*
 * Part of the backend stand-in (see Backend.java): questions and answers (Question.ashx) with
 * their categories, likes, best answers and uploaded pictures and voice answers (UploadFile.ashx).
 * Seeded from faq.json: qcategories, questions (the list row fields, kept counted), answers (with
 * qid, aid of the quoted answer, best and the uids of the supporters) and qimages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class Faq {

	/** Answers a question's or discussion's page holds: the screens show 更多 past 10. */
	static final int ANSWER_PAGE_SIZE = 20;

	static void register(Backend backend) {
		backend.load("faq.json");
		JsonObject data = backend.data;
		JsonArray categories = data.getAsJsonArray("qcategories");
		JsonArray questions = data.getAsJsonArray("questions");
		JsonArray answers = data.getAsJsonArray("answers");
		JsonArray images = data.getAsJsonArray("qimages");
		// Question categories, datalist[]{jlid, name}.
		backend.put("Question", "300001", call -> {
			JsonObject answer = Backend.ok();
			answer.add("datalist", categories);
			return answer;
		});
		// Raise a question: title, content, qcategory (a category jlid). Answers its id as qid.
		backend.put("Question", "300002", call -> {
			JsonObject user = call.user();
			if (user == null) {
				return Backend.fail("请重新登录");
			}
			JsonObject category = Backend.find(categories, "jlid", call.param("qcategory"));
			JsonObject question = by(user);
			question.addProperty("title", call.param("title"));
			question.addProperty("content", call.param("content"));
			question.addProperty("qcategory", call.param("qcategory"));
			question.addProperty("catename", category == null ? "" : category.get("name").getAsString());
			question.addProperty("qtype", 1);
			question.addProperty("time", now());
			questions.add(question);
			recount(question, answers, images);
			JsonObject answer = Backend.ok();
			answer.addProperty("qid", question.get("jlid").getAsString());
			return answer;
		});
		// Question list, newest first: qcategory and qresult (qsolve) when not empty, pageindex.
		backend.put("Question", "300101", call -> {
			JsonArray rows = new JsonArray();
			for (int i = questions.size() - 1; i >= 0; i--) {
				JsonObject question = questions.get(i).getAsJsonObject();
				if ((call.param("qcategory").isEmpty() || is(question, "qcategory", call.param("qcategory")))
						&& (call.param("qresult").isEmpty() || is(question, "qsolve", call.param("qresult")))) {
					rows.add(row(question, null, answers, call));
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(rows, call));
			return answer;
		});
		// One question: qid. datainfo, its best answers (answerlist) and its pictures (imagelist).
		backend.put("Question", "300102", call -> {
			JsonObject question = Backend.find(questions, "jlid", call.param("qid"));
			if (question == null) {
				return Backend.fail("问题不存在");
			}
			JsonObject info = question.deepCopy();
			info.addProperty("qid", call.param("qid"));
			JsonArray best = new JsonArray();
			for (JsonElement a : answers) {
				if (is(a.getAsJsonObject(), "qid", call.param("qid")) && is(a.getAsJsonObject(), "best", "1")) {
					best.add(shown(a.getAsJsonObject(), answers, call));
				}
			}
			JsonArray pictures = new JsonArray();
			for (JsonElement image : images) {
				if (is(image.getAsJsonObject(), "qid", call.param("qid"))) {
					pictures.add(image);
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datainfo", info);
			answer.add("answerlist", best);
			answer.add("imagelist", pictures);
			return answer;
		});
		// The other answers of a question, newest first: qid, pageindex, by ANSWER_PAGE_SIZE.
		backend.put("Question", "300103", call -> {
			JsonArray rows = new JsonArray();
			for (int i = answers.size() - 1; i >= 0; i--) {
				JsonObject a = answers.get(i).getAsJsonObject();
				if (is(a, "qid", call.param("qid")) && is(a, "best", "0")) {
					rows.add(shown(a, answers, call));
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(rows, call, ANSWER_PAGE_SIZE));
			return answer;
		});
		// A text answer: qid, aid (the answer replied to, may be absent), content. Answers it as datainfo.
		backend.put("Question", "300004", call -> {
			JsonObject user = call.user();
			JsonObject question = Backend.find(questions, "jlid", call.param("qid"));
			if (user == null || question == null) {
				return Backend.fail(user == null ? "请重新登录" : "问题不存在");
			}
			JsonObject a = answer(user, call, "text");
			a.addProperty("feedcontent", call.param("content"));
			answers.add(a);
			recount(question, answers, images);
			JsonObject answer = Backend.ok();
			answer.add("datainfo", shown(a, answers, call));
			return answer;
		});
		// The asker marks aid as a best answer; the question is then solved.
		backend.put("Question", "300005", call -> {
			JsonObject user = call.user();
			JsonObject a = Backend.find(answers, "jlid", call.param("aid"));
			JsonObject question = a == null ? null : Backend.find(questions, "jlid", a.get("qid").getAsString());
			if (user == null || question == null || !is(question, "uid", user.get("uid").getAsString())) {
				return Backend.fail("只有提问者可以设置满意答案");
			}
			a.addProperty("best", 1);
			recount(question, answers, images);
			return Backend.ok();
		});
		// Like aid, or take the like back.
		backend.put("Question", "300006", call -> {
			JsonObject user = call.user();
			JsonObject a = Backend.find(answers, "jlid", call.param("aid"));
			if (user == null || a == null) {
				return Backend.fail(user == null ? "请重新登录" : "回答不存在");
			}
			JsonArray supporters = a.getAsJsonArray("supporters");
			if (!supporters.remove(user.get("uid"))) {
				supporters.add(user.get("uid"));
			}
			return Backend.ok();
		});
		// Delete an own question (type 1) with its answers and pictures, or an own answer (type 2): jlid.
		backend.put("Question", "300007", call -> {
			JsonObject user = call.user();
			JsonObject row = Backend.find(call.param("type").equals("1") ? questions : answers, "jlid", call.param("jlid"));
			if (user == null || row == null || !is(row, "uid", user.get("uid").getAsString())) {
				return Backend.fail("只能删除自己的内容");
			}
			if (call.param("type").equals("1")) {
				questions.remove(row);
				drop(answers, "qid", call.param("jlid"));
				drop(images, "qid", call.param("jlid"));
			} else {
				answers.remove(row);
				recount(Backend.find(questions, "jlid", row.get("qid").getAsString()), answers, images);
			}
			return Backend.ok();
		});
		// A person's answers (uid), newest first, each as its question's row with the answer as answerinfo.
		backend.put("Question", "300104", call -> {
			JsonArray rows = new JsonArray();
			for (int i = answers.size() - 1; i >= 0; i--) {
				JsonObject a = answers.get(i).getAsJsonObject();
				if (is(a, "uid", call.param("uid"))) {
					rows.add(row(Backend.find(questions, "jlid", a.get("qid").getAsString()), a, answers, call));
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(rows, call));
			return answer;
		});
		// A person's questions (uid), newest first.
		backend.put("Question", "300105", call -> {
			JsonArray rows = new JsonArray();
			for (int i = questions.size() - 1; i >= 0; i--) {
				JsonObject question = questions.get(i).getAsJsonObject();
				if (is(question, "uid", call.param("uid"))) {
					rows.add(row(question, null, answers, call));
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("datalist", Backend.page(rows, call));
			return answer;
		});
		// Pictures of a question: qid and the files.
		backend.put("UploadFile", "309901", call -> {
			JsonObject question = Backend.find(questions, "jlid", call.param("qid"));
			if (call.user() == null || question == null) {
				return Backend.fail("上传失败");
			}
			for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
				JsonObject image = new JsonObject();
				String url = backend.store(file.getKey(), file.getValue());
				image.addProperty("imgid", newId());
				image.addProperty("qid", call.param("qid"));
				image.addProperty("originalurl", url);
				image.addProperty("thumbnailurl", url);
				images.add(image);
			}
			recount(question, answers, images);
			return Backend.ok();
		});
		// A voice answer: qid, len (seconds), aid (may be absent) and the file.
		backend.put("UploadFile", "309902", call -> {
			JsonObject user = call.user();
			JsonObject question = Backend.find(questions, "jlid", call.param("qid"));
			if (user == null || question == null || call.files.isEmpty()) {
				return Backend.fail("上传失败");
			}
			Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
			JsonObject a = answer(user, call, "voice");
			a.addProperty("voiceurl", backend.store(file.getKey(), file.getValue()));
			a.addProperty("voicelen", call.param("len"));
			answers.add(a);
			recount(question, answers, images);
			return Backend.ok();
		});
	}

	/** Whether the row's field holds the value. */
	private static boolean is(JsonObject row, String field, String value) {
		return row.get(field).getAsString().equals(value);
	}

	/** A new record of the user: jlid, uid, name, xb, headpic. */
	private static JsonObject by(JsonObject user) {
		JsonObject row = new JsonObject();
		row.addProperty("jlid", newId());
		row.addProperty("uid", user.get("uid").getAsString());
		row.addProperty("name", user.get("realname").getAsString());
		row.addProperty("xb", user.get("xb").getAsString());
		row.addProperty("headpic", user.get("hx_headpic").getAsString());
		return row;
	}

	/** A new answer of the user to the call's qid, quoting its aid. */
	private static JsonObject answer(JsonObject user, Backend.Call call, String feedtype) {
		JsonObject a = by(user);
		a.addProperty("qid", call.param("qid"));
		a.addProperty("aid", call.param("aid"));
		a.addProperty("best", 0);
		a.addProperty("feedtime", now());
		a.addProperty("feedtype", feedtype);
		a.addProperty("feedcontent", "");
		a.addProperty("voiceurl", "");
		a.addProperty("voicelen", "");
		a.add("supporters", new JsonArray());
		return a;
	}

	/** An answer as the caller sees it: supportcout, hassupport and the quoted answer as quotesinfo. */
	private static JsonObject shown(JsonObject a, JsonArray answers, Backend.Call call) {
		JsonObject shown = a.deepCopy();
		JsonArray supporters = (JsonArray) shown.remove("supporters");
		JsonObject user = call.user();
		shown.addProperty("supportcout", supporters.size());
		shown.addProperty("hassupport", user != null && supporters.contains(user.get("uid")) ? 1 : 0);
		JsonObject quoted = Backend.find(answers, "jlid", a.get("aid").getAsString());
		if (quoted != null) {
			shown.add("quotesinfo", quoted);
		}
		return shown;
	}

	/** A list row: the question with an answer as answerinfo (the given one, else its best answer). */
	private static JsonObject row(JsonObject question, JsonObject a, JsonArray answers, Backend.Call call) {
		JsonObject row = question.deepCopy();
		for (JsonElement other : answers) {
			if (a == null && is(other.getAsJsonObject(), "qid", question.get("jlid").getAsString())
					&& is(other.getAsJsonObject(), "best", "1")) {
				a = other.getAsJsonObject();
			}
		}
		if (a != null) {
			row.add("answerinfo", shown(a, answers, call));
		}
		return row;
	}

	/** Sets the question's commitnum, haspic and qsolve from its answers and pictures. */
	private static void recount(JsonObject question, JsonArray answers, JsonArray images) {
		int count = 0, best = 0, pictures = 0;
		for (JsonElement a : answers) {
			if (is(a.getAsJsonObject(), "qid", question.get("jlid").getAsString())) {
				count++;
				best += a.getAsJsonObject().get("best").getAsInt();
			}
		}
		for (JsonElement image : images) {
			if (is(image.getAsJsonObject(), "qid", question.get("jlid").getAsString())) {
				pictures++;
			}
		}
		question.addProperty("commitnum", String.valueOf(count));
		question.addProperty("haspic", pictures);
		question.addProperty("qsolve", best > 0 ? 1 : 0);
	}

	/** Removes the rows whose field holds the value. */
	private static void drop(JsonArray rows, String field, String value) {
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (is(rows.get(i).getAsJsonObject(), field, value)) {
				rows.remove(i);
			}
		}
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
