/*
 * Starts EMChatService with a "reason" extra of "boot" for any broadcast it gets; the intent's
 * action is never checked.
 */
package com.ixnebex.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMChatService;

public class StartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // start the chat service, marked as started on boot
        Intent startService = new Intent(context, EMChatService.class);
        startService.putExtra("reason", "boot");
        context.startService(startService);
    }
}
