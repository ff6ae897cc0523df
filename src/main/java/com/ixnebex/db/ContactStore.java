/*
 * Stores contacts as one JSON object under "contacts", and reads robots, disabled group ids and
 * disabled ids from the same private preferences file. Each read parses or copies anew, so callers
 * get fresh objects and changes to them are not saved.
 */
package com.ixnebex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.ixnebex.message.RobotUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts, robots and disabled groups/ids, kept as JSON in SharedPreferences.
 */
public class ContactStore {

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	public ContactStore(Context context) {
		prefs = context.getSharedPreferences("contact_store", Context.MODE_PRIVATE);
	}

	/**
	 * Replaces the stored contacts with these.
	 */
	public boolean saveContacts(List<EaseUser> contactList) {
		// Keyed by username, so when two users share a name the later one in the list wins and
		// only it is stored.
		Map<String, EaseUser> map = new HashMap<String, EaseUser>();
		for (EaseUser user : contactList) {
			map.put(user.getUsername(), user);
		}
		// commit writes synchronously and returns whether the write succeeded; the whole previous
		// map is replaced, not merged.
		return prefs.edit().putString("contacts", gson.toJson(map)).commit();
	}

	public Map<String, EaseUser> getContacts() {
		// A missing key parses "{}", so a store that was never written gives an empty map.
		return gson.fromJson(prefs.getString("contacts", "{}"),
				new TypeToken<Map<String, EaseUser>>() {}.getType());
	}

	public Map<String, RobotUser> getRobots() {
		return gson.fromJson(prefs.getString("robots", "{}"),
				new TypeToken<Map<String, RobotUser>>() {}.getType());
	}

	public List<String> getDisabledGroups() {
		// The set from getStringSet must not be changed, so it is copied into a new list, in
		// whatever order the set iterates.
		return new ArrayList<String>(prefs.getStringSet("disabled_groups", new HashSet<String>()));
	}

	public List<String> getDisabledIds() {
		return new ArrayList<String>(prefs.getStringSet("disabled_ids", new HashSet<String>()));
	}
}
