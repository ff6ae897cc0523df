/*
 * Keeps the signed-in user's profile and a list of setting listeners. getCurrentUser builds an
 * EaseUser on first call from the client's current user name and the nickname and avatar saved in
 * ChatPrefs, then returns that same object until reset clears it along with ChatPrefs' state. init
 * creates the listener list once, and repeated calls keep it.
 */
package com.ixnebex.message;

import android.content.Context;

import com.ixnebex.SettingListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserManager {
    // listeners notified when a setting changes
    private List<SettingListener> listeners;
    protected Context context = null;

    private boolean initialized = false;
    /**
     * Set by fetchUsers and cleared by reset.
     */
    private boolean loaded = false;

    private EaseUser currentUser = null;


    private String getNickname() {
        return ChatPrefs.getInstance().getNickname();
    }

    private String getAvatarUrl() {
        return ChatPrefs.getInstance().getAvatarUrl();
    }

    /**
     * The user is cleared, so the next getCurrentUser call builds it again from the client and
     * ChatPrefs.
     */
    public synchronized void reset() {
        loaded = false;
        currentUser = null;
        ChatPrefs.getInstance().reset();
    }

    public void fetchUsers(final List<String> uids, final EMValueCallBack<List<EaseUser>> callback) {
        if(!loaded){
            loaded = true;
        }

    }

    /**
     * listeners is only created by init, so init must run before this is called.
     */
    public void dispatchSettingChanged(boolean enabled) {
        for(SettingListener listener : listeners) {
            listener.onSettingChanged(enabled);
        }
    }

    public synchronized boolean init(Context context) {
        if(!initialized){
            listeners = new ArrayList<>();
            initialized = true;
        }

        return true;
    }

    public synchronized EaseUser getCurrentUser() {
        if(currentUser == null) {
            String username = EMClient.getInstance().getCurrentUser();
            currentUser = new EaseUser(username);
            String nick = getNickname();
            // Without a saved nickname, the user name is shown as the nick.
            currentUser.setNick((nick != null) ? nick : username);
            currentUser.setAvatar(getAvatarUrl());
        }

        return currentUser;
    }



}
