/*
 * Stand-in for the chat SDK's background service (the SDK is not served by any registry). The
 * in-memory chat needs no connection, so it only runs.
 */
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
