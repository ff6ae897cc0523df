/*
 * Keeps an int mode in the private "chat_history" preferences file and removes Hyphenate
 * conversations through the chat SDK; the two parts share no state.
 */
package com.ixnebex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMClient;

/**
 * The local chat history: the notice mode of the friend-request screen, and deleting the messages
 * kept for an account.
 */
public class ChatHistoryDao {

	private final SharedPreferences prefs;

	public ChatHistoryDao(Context context) {
		prefs = context.getSharedPreferences("chat_history", Context.MODE_PRIVATE);
	}

	public void setMode(int mode) {
		// apply updates memory at once and writes to disk in the background, so a later read in
		// this process already sees the new mode.
		prefs.edit().putInt("mode", mode).apply();
	}

	/**
	 * Deletes the conversation with this account together with its messages.
	 */
	public void deleteHistory(String hxAccount) {
		EMClient.getInstance().chatManager().deleteConversation(hxAccount, true);
	}
}
