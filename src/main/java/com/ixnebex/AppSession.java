/*
 * Holds one shared chat session for the app. Sign-in state is read live from the chat client, the
 * settings object is built on first request, and sign-out is passed straight to the client.
 */
package com.ixnebex;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixnebex.message.ChatSettings;

/**
 * The chat session of the app: whether a chat account is signed in, its settings, and signing out.
 */
public class AppSession {

	private static final AppSession instance = new AppSession();
	private ChatSettings chatSettings;

	public static AppSession getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		// Nothing is cached here, so the answer follows the chat client's current user at the
		// moment of the call.
		return EMClient.getInstance().getCurrentUser() != null;
	}

	/**
	 * Synchronized so that concurrent first calls share one ChatSettings. Building it needs
	 * MyApplication.getInstance(), so onCreate must already have run.
	 */
	public synchronized ChatSettings getChatSettings() {
		if (chatSettings == null) {
			chatSettings = new ChatSettings(MyApplication.getInstance());
		}
		return chatSettings;
	}

	/**
	 * Signs the chat account out; the callback hears onSuccess, or onError when nobody was signed in.
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}
}
