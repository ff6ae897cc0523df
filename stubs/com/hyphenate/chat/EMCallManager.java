/*
 * Stand-in for the chat SDK's call manager (the SDK is not served by any registry): an incoming
 * voice or video call is announced by a broadcast, with extras "from" and "type" ("video" or
 * "voice"), to the receiver registered for getIncomingCallBroadcastAction().
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

public class EMCallManager {

	public static final String ACTION_INCOMING_CALL = "com.hyphenate.action.INCOMING_CALL";

	/** The account on the current call, or null when there is none. */
	private String peer;

	public String getIncomingCallBroadcastAction() {
		return ACTION_INCOMING_CALL;
	}

	/**
	 * A call from another account arrives: it becomes the current call and is broadcast to the app.
	 */
	public void receiveCall(Context context, String from, boolean isVideo) {
		// Not an SDK method: the real SDK sends this broadcast itself when its server delivers a
		// call.
		peer = from;
		context.sendBroadcast(new Intent(ACTION_INCOMING_CALL).setPackage(context.getPackageName())
				.putExtra("from", from).putExtra("type", isVideo ? "video" : "voice"));
	}

	public void endCall() {
		peer = null;
	}
}
