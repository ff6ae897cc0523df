/*
 * Keeps the dial history and saved chat contacts in one private SharedPreferences file as Gson
 * JSON. Each read parses the stored text afresh, and each write serializes and commits
 * synchronously. Callers therefore get a new list every time, and a boolean telling whether the
 * write was stored.
 */
package com.ixnebex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.MaillistInfo_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial history (newest first) and the people chatted with from their profile, kept as JSON in
 * SharedPreferences.
 */
public class CallRecordManager {

	private static CallRecordManager instance;
	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	private CallRecordManager(Context context) {
		prefs = context.getSharedPreferences("call_records", Context.MODE_PRIVATE);
	}

	public static synchronized CallRecordManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds no Activity.
			instance = new CallRecordManager(context.getApplicationContext());
		}
		return instance;
	}

	public boolean saveRecord(MaillistInfo_bean bean) {
		List<MaillistInfo_bean> list = getRecords();
		// Index 0 is where the newest-first order comes from. Nothing removes duplicates or limits
		// the list's length.
		list.add(0, bean);
		return prefs.edit().putString("records", gson.toJson(list)).commit();
	}

	public List<MaillistInfo_bean> getRecords() {
		return gson.fromJson(prefs.getString("records", "[]"),
				new TypeToken<ArrayList<MaillistInfo_bean>>() {}.getType());
	}

	/**
	 * Keeps the person under the chat account, so the chat screens can show the name.
	 */
	public boolean saveFriend(Friend_bean bean) {
		return prefs.edit().putString("friend_" + bean.getHxaccount(), gson.toJson(bean)).commit();
	}

	/**
	 * The person kept for this chat account, or null.
	 */
	public Friend_bean getFriend(String hxaccount) {
		// The default text "null" makes Gson return null when no entry exists for the account.
		return gson.fromJson(prefs.getString("friend_" + hxaccount, "null"), Friend_bean.class);
	}

	public void clear() {
		// Clears every key in the file, both the history and all saved friends.
		prefs.edit().clear().commit();
	}
}
