/*
 * Stand-in for the chat SDK's client (the SDK is not served by any registry): the signed-in
 * account, its chat manager (conversations kept in memory) and its call manager.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

	private static final EMClient instance = new EMClient();

	private String currentUser;
	private EMChatManager chatManager = new EMChatManager();
	private final EMCallManager callManager = new EMCallManager();

	public static EMClient getInstance() {
		return instance;
	}

	/**
	 * Signs the account in; there is no chat server, so any password is taken.
	 */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0) {
			callback.onError(1, "username is empty");
			return;
		}
		currentUser = username;
		chatManager = new EMChatManager();
		// Calls back at once on the caller's thread, while the SDK calls back later from its own
		// worker thread.
		callback.onSuccess();
	}

	/**
	 * Signs the account out and drops its conversations. Fails when nobody is signed in.
	 */
	public void logout(boolean unbindToken, EMCallBack callback) {
		if (currentUser == null) {
			callback.onError(2, "not logged in");
			return;
		}
		currentUser = null;
		chatManager = new EMChatManager();
		callManager.endCall();
		callback.onSuccess();
	}

	/**
	 * The signed-in account, or null.
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMCallManager callManager() {
		return callManager;
	}
}
