/*
 * Wraps the private "ixnebex" preferences file. The user is stored as Gson JSON under "user" and
 * the household number as a string under "hh". Every write uses commit, so the value is on disk
 * when the call returns.
 */
package com.ixnebex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixnebex.bean.UserInfo_bean;

/**
 * The signed-in user and the household number of the dossier being viewed, kept in
 * SharedPreferences.
 */
public class SharePreferenceUtils {

	private static final String USER = "user";
	private static final String HH = "hh";
	private SharedPreferences mPreferences;

	private SharePreferenceUtils(Context context) {
		mPreferences = context.getSharedPreferences("ixnebex", Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtils getInstance(Context context) {
		// A new wrapper on each call, but all of them read the same file, so values are shared.
		return new SharePreferenceUtils(context);
	}

	public void saveUser(UserInfo_bean user) {
		mPreferences.edit().putString(USER, new Gson().toJson(user)).commit();
	}

	/**
	 * The user that sign-in saved; an empty user when nobody is signed in.
	 */
	public UserInfo_bean getUser() {
		String json = mPreferences.getString(USER, null);
		// Never null: a missing user yields a new empty bean.
		return json == null ? new UserInfo_bean() : new Gson().fromJson(json, UserInfo_bean.class);
	}

	public void clearUser() {
		// Leaves hh in place; clearLogin removes both keys and every other key in the file.
		mPreferences.edit().remove(USER).commit();
	}

	/**
	 * Forgets everything the sign-in left: the user and the dossier's household.
	 */
	public void clearLogin() {
		mPreferences.edit().clear().commit();
	}

	public void saveHh(String hh) {
		mPreferences.edit().putString(HH, hh).commit();
	}

	public String getHh() {
		// An empty string, not null, when no household was saved.
		return mPreferences.getString(HH, "");
	}
}
