/*
 * A process-wide holder of chat settings backed by the private "chat_prefs" file. init must run
 * once before getInstance, which returns null until then, and it keeps only the application
 * context, so no activity is held. Boolean flags go through get and set; the default true turns a
 * feature on when its key is missing. String values default to null. Writes use apply, so the
 * in-memory value changes at once and the disk write follows in the background.
 */
package com.ixnebex.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings and the chat user's nickname and avatar, kept in SharedPreferences. Flags that
 * were never set read as true.
 */
public class ChatPrefs {

	private static ChatPrefs instance;
	private final SharedPreferences prefs;

	private ChatPrefs(Context context) {
		prefs = context.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		// Later calls are ignored, so the first context's file stays in use.
		if (instance == null) {
			instance = new ChatPrefs(context.getApplicationContext());
		}
	}

	public static ChatPrefs getInstance() {
		return instance;
	}

	private boolean get(String key) {
		return prefs.getBoolean(key, true);
	}

	private void set(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public boolean isNotifyEnabled() {
		// Reads the key that setNoticeEnabled writes, although the method names differ.
		return get("notify");
	}

	public void setNoticeEnabled(boolean enabled) {
		set("notify", enabled);
	}

	public boolean isBadgeEnabled() {
		return get("badge");
	}

	public void setBadgeEnabled(boolean enabled) {
		set("badge", enabled);
	}

	public boolean isTypingNotifyEnabled() {
		// This class has no setter for this key, so it reads true unless the stored value is
		// false.
		return get("typing_notify");
	}

	public boolean isNoticeOnForeground() {
		return get("notice_foreground");
	}

	public boolean isNoticeOnBackground() {
		return get("notice_background");
	}

	public boolean isRoamingNotifyEnabled() {
		return get("roaming_notify");
	}

	public boolean isVibrateAndPlayToneEnabled() {
		return get("vibrate_and_tone");
	}

	public void setVibrateAndPlayToneEnabled(boolean enabled) {
		set("vibrate_and_tone", enabled);
	}

	public boolean isPlayToneEnabled() {
		return get("tone");
	}

	public void setPlayToneEnabled(boolean enabled) {
		set("tone", enabled);
	}

	public boolean isVibrateEnabled() {
		return get("vibrate");
	}

	public void setVibrateEnabled(boolean enabled) {
		set("vibrate", enabled);
	}

	public boolean isSpeakerEnabled() {
		return get("speaker");
	}

	public void setSpeakerEnabled(boolean enabled) {
		set("speaker", enabled);
	}

	public String getNotifyRingtone() {
		// null until setNotifyRingtone stores a value.
		return prefs.getString("ringtone", null);
	}

	public void setNotifyRingtone(String ringtone) {
		prefs.edit().putString("ringtone", ringtone).apply();
	}

	public String getNickname() {
		return prefs.getString("nickname", null);
	}

	public String getAvatarUrl() {
		return prefs.getString("avatar", null);
	}

	/**
	 * Forgets the chat user's nickname and avatar.
	 */
	public void reset() {
		// Only the two profile keys are removed; every setting and the ringtone stay.
		prefs.edit().remove("nickname").remove("avatar").apply();
	}
}
