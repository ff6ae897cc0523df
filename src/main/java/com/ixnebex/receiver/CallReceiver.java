/*
 * When the session reports a login, this receiver turns an incoming call broadcast into a call
 * screen. It takes the caller from the "from" extra and opens the video screen if "type" is
 * "video", otherwise the voice screen, marking the call as incoming.
 */
package com.ixnebex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnebex.AppSession;
import com.ixnebex.activity.message.VideoCallActivity;
import com.ixnebex.activity.message.VoiceCallActivity;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive while logged out are dropped, and no screen opens.
		if (AppSession.getInstance().isLoggedIn()) { // logged in
			String from = intent.getStringExtra("from");

			// Calling equals on the literal means a missing type gives false rather than a
			// NullPointerException, so the call falls to the voice screen.
			boolean isVideo = "video".equals(intent.getStringExtra("type"));
			if (isVideo) {
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
				// activity.
				context.startActivity(new Intent(context, VideoCallActivity.class)
						.putExtra("username", from).putExtra("isComingCall", true)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else {
				context.startActivity(new Intent(context, VoiceCallActivity.class)
						.putExtra("username", from).putExtra("isComingCall", true)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

}
