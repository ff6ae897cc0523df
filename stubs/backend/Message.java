/*
 * Part of the backend stand-in (see Backend.java): the staff directory, people's profiles, friend
 * groups, friends and friend requests. backend.data, seeded from message.json: "staff" (colleagues
 * listed beside the users who sign in), "groups" {uid (owner), jlid, name}, "friends" {uid, fuid,
 * gid}, one row for each side, and "invites" {jlid, fromuid, touid, sendmessage, sendtime, rtype
 * ("" open, "1" accepted, "0" refused), gid (the asker's group)}. Every user's default group is
 * jlid "1", 我的好友.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Message {

	/** A service for the signed-in user, whose uid is me. */
	interface Mine {
		JsonObject answer(Backend.Call call, String me) throws Exception;
	}

	static void register(Backend backend) {
		backend.load("message.json");
		JsonObject data = backend.data;
		JsonArray groups = data.getAsJsonArray("groups");
		JsonArray friends = data.getAsJsonArray("friends");
		JsonArray invites = data.getAsJsonArray("invites");
		// The staff directory by key (name or number) or by unit (dm and the units under it),
		// paged: datalist[]{uid, time, xm, sjhm, dwmc, headurl}. With uid alone: that person is
		// known (asked before a call).
		backend.put("User", "600001", mine((call, me) -> {
			if (call.params.containsKey("uid")) {
				return person(data, call.param("uid")) == null ? Backend.fail("查无此人") : Backend.ok();
			}
			JsonArray rows = new JsonArray();
			for (JsonElement element : people(data)) {
				JsonObject p = element.getAsJsonObject();
				if (call.params.containsKey("key") ? matches(p, call.param("key")) : str(p, "unitcode").startsWith(call.param("dm"))) {
					JsonObject row = new JsonObject();
					row.addProperty("uid", str(p, "uid"));
					row.addProperty("time", "");
					row.addProperty("xm", str(p, "realname"));
					row.addProperty("sjhm", str(p, "mobile"));
					row.addProperty("dwmc", str(p, "unitname"));
					row.addProperty("headurl", str(p, "hx_headpic"));
					rows.add(row);
				}
			}
			return list(Backend.page(rows, call));
		}));
		// A person's profile: uid. userinfo{...UserInfo_bean, isfriend, replycount, commentcount}.
		backend.put("User", "600006", mine((call, me) -> {
			JsonObject p = person(data, call.param("uid"));
			if (p == null) {
				return Backend.fail("查无此人");
			}
			JsonObject info = info(p, friends, me);
			info.addProperty("replycount", count(data, "answers", str(p, "uid")));
			info.addProperty("commentcount", count(data, "questions", str(p, "uid")));
			JsonObject answer = Backend.ok();
			answer.add("userinfo", info);
			return answer;
		}));
		// The user's groups: datalist[]{jlid, name}.
		backend.put("Message", "400101", mine((call, me) -> {
			JsonArray rows = new JsonArray();
			for (JsonObject group : groupsOf(groups, me)) {
				rows.add(group);
			}
			return list(rows);
		}));
		// The user's friends by group: datalist[]{jlid, name, friendlist[]{uid, headurl, name,
		// detail, hxaccount, online, mobile}}.
		backend.put("Message", "400103", mine((call, me) -> {
			JsonArray rows = new JsonArray();
			for (JsonObject group : groupsOf(groups, me)) {
				JsonArray list = new JsonArray();
				for (JsonObject link : rows(friends, "uid", me)) {
					if (str(link, "gid").equals(str(group, "jlid"))) {
						list.add(friend(person(data, str(link, "fuid"))));
					}
				}
				JsonObject row = new JsonObject();
				row.addProperty("jlid", str(group, "jlid"));
				row.addProperty("name", str(group, "name"));
				row.add("friendlist", list);
				rows.add(row);
			}
			return list(rows);
		}));
		// People to ask as friends by key (name or number) in the unit dwdm and those under it,
		// paged: datalist[] of UserInfo_bean with isfriend.
		backend.put("Message", "400104", mine((call, me) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement element : people(data)) {
				JsonObject p = element.getAsJsonObject();
				if (matches(p, call.param("key")) && str(p, "unitcode").startsWith(call.param("dwdm"))) {
					rows.add(info(p, friends, me));
				}
			}
			return list(Backend.page(rows, call));
		}));
		// Ask a person as a friend: uid, content, gid (the group the asker puts them in).
		backend.put("Message", "400001", mine((call, me) -> {
			JsonObject p = person(data, call.param("uid"));
			if (p == null) {
				return Backend.fail("查无此人");
			}
			if (me.equals(str(p, "uid"))) {
				return Backend.fail("不能添加自己为好友");
			}
			if (link(friends, me, str(p, "uid")) != null) {
				return Backend.fail("对方已经是您的好友");
			}
			JsonObject invite = new JsonObject();
			invite.addProperty("jlid", String.valueOf(maxId(invites) + 1));
			invite.addProperty("fromuid", me);
			invite.addProperty("touid", str(p, "uid"));
			invite.addProperty("sendmessage", call.param("content"));
			invite.addProperty("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			invite.addProperty("rtype", "");
			invite.addProperty("gid", call.param("gid"));
			invites.add(invite);
			return Backend.ok();
		}));
		// Requests to the user, newest first, paged: datalist[]{jlid, fromuid, fromname,
		// fromheadurl, sendmessage, sendtime, rtype}.
		backend.put("Message", "400102", mine((call, me) -> {
			JsonArray rows = new JsonArray();
			for (int i = invites.size() - 1; i >= 0; i--) {
				JsonObject invite = invites.get(i).getAsJsonObject();
				if (str(invite, "touid").equals(me)) {
					JsonObject from = person(data, str(invite, "fromuid"));
					JsonObject row = new JsonObject();
					for (String field : new String[] { "jlid", "fromuid", "sendmessage", "sendtime", "rtype" }) {
						row.addProperty(field, str(invite, field));
					}
					row.addProperty("fromname", str(from, "realname"));
					row.addProperty("fromheadurl", str(from, "hx_headpic"));
					rows.add(row);
				}
			}
			return list(Backend.page(rows, call));
		}));
		// Handle a request: jlid, type "1" accept into group gid (answers datainfo, the new friend
		// with gid) or "0" refuse.
		backend.put("Message", "400003", mine((call, me) -> {
			JsonObject invite = Backend.find(invites, "jlid", call.param("jlid"));
			if (invite == null || !str(invite, "touid").equals(me)) {
				return Backend.fail("申请不存在");
			}
			if (!str(invite, "rtype").isEmpty()) {
				return Backend.fail("该申请已处理");
			}
			JsonObject answer = Backend.ok();
			if ("1".equals(call.param("type"))) {
				if (group(groups, me, call.param("gid")) == null) {
					return Backend.fail("分组不存在");
				}
				String from = str(invite, "fromuid");
				connect(friends, me, from, call.param("gid"));
				connect(friends, from, me, group(groups, from, str(invite, "gid")) == null ? "1" : str(invite, "gid"));
				JsonObject info = friend(person(data, from));
				info.addProperty("gid", Integer.parseInt(call.param("gid")));
				answer.add("datainfo", info);
			}
			invite.addProperty("rtype", "1".equals(call.param("type")) ? "1" : "0");
			return answer;
		}));
		// Add a group: name. Answers datainfo{jlid, name}.
		backend.put("Message", "400002", mine((call, me) -> {
			JsonObject group = new JsonObject();
			group.addProperty("uid", me);
			group.addProperty("jlid", String.valueOf(maxId(groups) + 1));
			group.addProperty("name", call.param("name"));
			groups.add(group);
			JsonObject answer = Backend.ok();
			answer.add("datainfo", group);
			return answer;
		}));
		// Rename a group: gid, name.
		backend.put("Message", "400005", mine((call, me) -> {
			JsonObject group = group(groups, me, call.param("gid"));
			if (group == null) {
				return Backend.fail("分组不存在");
			}
			group.addProperty("name", call.param("name"));
			return Backend.ok();
		}));
		// Delete a group: gid; its friends move to 我的好友.
		backend.put("Message", "400006", mine((call, me) -> {
			JsonObject group = group(groups, me, call.param("gid"));
			if (group == null || "1".equals(call.param("gid"))) {
				return Backend.fail("该分组不能删除");
			}
			groups.remove(group);
			for (JsonObject link : rows(friends, "uid", me)) {
				if (str(link, "gid").equals(call.param("gid"))) {
					link.addProperty("gid", "1");
				}
			}
			return Backend.ok();
		}));
		// Delete a friend: fuid; both sides lose each other.
		backend.put("Message", "400007", mine((call, me) -> {
			JsonObject link = link(friends, me, call.param("fuid"));
			if (link == null) {
				return Backend.fail("对方不是您的好友");
			}
			friends.remove(link);
			friends.remove(link(friends, call.param("fuid"), me));
			return Backend.ok();
		}));
		// Move a friend to another group: fuid, gid.
		backend.put("Message", "400008", mine((call, me) -> {
			JsonObject link = link(friends, me, call.param("fuid"));
			if (link == null || group(groups, me, call.param("gid")) == null) {
				return Backend.fail("对方不是您的好友或分组不存在");
			}
			link.addProperty("gid", call.param("gid"));
			return Backend.ok();
		}));
	}

	static Backend.Service mine(Mine service) {
		return call -> call.user() == null ? Backend.fail("请重新登录") : service.answer(call, call.user().get("uid").getAsString());
	}

	static JsonObject list(JsonArray rows) {
		JsonObject answer = Backend.ok();
		answer.add("datalist", rows);
		return answer;
	}

	/** A field as a string, "" when absent. */
	static String str(JsonObject row, String field) {
		return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
	}

	/** The users who sign in and the staff. */
	static JsonArray people(JsonObject data) {
		JsonArray all = new JsonArray();
		all.addAll(data.getAsJsonArray("users"));
		all.addAll(data.getAsJsonArray("staff"));
		return all;
	}

	static JsonObject person(JsonObject data, String uid) {
		return Backend.find(people(data), "uid", uid);
	}

	static boolean matches(JsonObject p, String key) {
		return str(p, "realname").contains(key) || str(p, "mobile").contains(key) || str(p, "telephone").contains(key);
	}

	/** A person as UserInfo_bean, without passwords, with isfriend for the user me. */
	static JsonObject info(JsonObject p, JsonArray friends, String me) {
		JsonObject info = p.deepCopy();
		info.remove("password");
		info.remove("hx_password");
		info.addProperty("isfriend", link(friends, me, str(p, "uid")) == null ? 0 : 1);
		return info;
	}

	/** A person as Friend_bean. */
	static JsonObject friend(JsonObject p) {
		JsonObject friend = new JsonObject();
		friend.addProperty("uid", str(p, "uid"));
		friend.addProperty("headurl", str(p, "hx_headpic"));
		friend.addProperty("name", str(p, "realname"));
		friend.addProperty("detail", str(p, "unitname"));
		friend.addProperty("hxaccount", str(p, "hx_account"));
		friend.addProperty("online", p.has("online") ? p.get("online").getAsInt() : 0);
		friend.addProperty("mobile", str(p, "mobile"));
		return friend;
	}

	static List<JsonObject> rows(JsonArray rows, String field, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement row : rows) {
			if (str(row.getAsJsonObject(), field).equals(value)) {
				found.add(row.getAsJsonObject());
			}
		}
		return found;
	}

	/** The user's groups, the default one added when missing. */
	static List<JsonObject> groupsOf(JsonArray groups, String uid) {
		if (group(groups, uid, "1") == null) {
			JsonObject group = new JsonObject();
			group.addProperty("uid", uid);
			group.addProperty("jlid", "1");
			group.addProperty("name", "我的好友");
			groups.add(group);
		}
		return rows(groups, "uid", uid);
	}

	static JsonObject group(JsonArray groups, String uid, String jlid) {
		for (JsonObject group : rows(groups, "uid", uid)) {
			if (str(group, "jlid").equals(jlid)) {
				return group;
			}
		}
		return null;
	}

	/** The row that puts fuid among uid's friends, or null. */
	static JsonObject link(JsonArray friends, String uid, String fuid) {
		for (JsonObject link : rows(friends, "uid", uid)) {
			if (str(link, "fuid").equals(fuid)) {
				return link;
			}
		}
		return null;
	}

	static void connect(JsonArray friends, String uid, String fuid, String gid) {
		JsonObject link = link(friends, uid, fuid);
		if (link == null) {
			link = new JsonObject();
			link.addProperty("uid", uid);
			link.addProperty("fuid", fuid);
			friends.add(link);
		}
		link.addProperty("gid", gid);
	}

	static int maxId(JsonArray rows) {
		int max = 0;
		for (JsonElement row : rows) {
			max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), "jlid")));
		}
		return max;
	}

	/** The rows of data's array name that belong to uid (0 when there is no such array). */
	static int count(JsonObject data, String name, String uid) {
		return data.has(name) ? rows(data.getAsJsonArray(name), "uid", uid).size() : 0;
	}
}
