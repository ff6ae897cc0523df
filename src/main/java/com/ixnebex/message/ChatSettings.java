/*
 * Gives one object for reading and changing chat settings, backed by two stores: contact and robot
 * lists go straight to a new ContactStore on each call, and notification switches go to ChatPrefs.
 * Four of the switches and two disabled-id lists are also kept in valueCache under a SettingKey.
 * Each matching setter writes to ChatPrefs first and then puts the new value in the cache, so
 * later getters return it without reading ChatPrefs again. Nothing in this class clears
 * valueCache, so a value changed in ChatPrefs by other code is not seen once it is cached.
 */
package com.ixnebex.message;

import android.content.Context;

import com.ixnebex.db.ContactStore;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSettings {

    /**
     * Created lazily by the two disabled-list getters and then reused; the contact and robot
     * methods make their own ContactStore each time instead.
     */
    ContactStore contactStore = null;
    protected Context context = null;
    /**
     * Holds Boolean values for the four switch keys and List<String> values for DisabledGroups and
     * DisabledIds; the getters cast back to those types.
     */
    protected Map<SettingKey, Object> valueCache = new HashMap<SettingKey, Object>();


    public ChatSettings(Context context) {
        this.context = context;
        // ChatPrefs must be set up here, because every other method goes through
        // ChatPrefs.getInstance().
        ChatPrefs.init(this.context);
    }

    /**
     * save contact list
     *
     * @param contactList
     */
    public boolean saveContacts(List<EaseUser> contactList) {

        new ContactStore(context).saveContacts(contactList);
        // The result is always true, whatever happens inside saveContacts.
        return true;
    }


    /**
     * get contact list
     */
    public Map<String, EaseUser> getContacts() {

       return new ContactStore(context).getContacts();
    }

    /**
     * get robot list
     */
    public Map<String, RobotUser> getRobots() {

       return new ContactStore(context).getRobots();
    }


    /**
     * set vibrate and sound notification enabled
     *
     * @param enabled
     */
    public void setNotifyBySoundAndVibrate(boolean enabled) {

        ChatPrefs.getInstance().setVibrateAndPlayToneEnabled(enabled);
        // Keeps the cached value in step, so isVibrateAndPlayToneEnabled returns the new value
        // without a read.
        valueCache.put(SettingKey.VibrateAndPlayToneOn, enabled);
    }

    public boolean isNotifyEnabled() {
       return ChatPrefs.getInstance().isNotifyEnabled();
    }

    public boolean isBadgeEnabled() {
       return ChatPrefs.getInstance().isBadgeEnabled();
    }

    public boolean isTypingNotifyEnabled() {
       return ChatPrefs.getInstance().isTypingNotifyEnabled();
    }

    public boolean isNoticeOnForeground() {
       return ChatPrefs.getInstance().isNoticeOnForeground();
    }

    public boolean isNoticeOnBackground() {
       return ChatPrefs.getInstance().isNoticeOnBackground();
    }

    public boolean isRoamingNotifyEnabled() {
       return ChatPrefs.getInstance().isRoamingNotifyEnabled();
    }


    /**
     * return if vibrate and sound notification is enabled
     */
    public boolean isVibrateAndPlayToneEnabled() {
        // Cache first; on a miss the value is loaded from ChatPrefs and stored, so only the first
        // call reads ChatPrefs.
        Object val = valueCache.get(SettingKey.VibrateAndPlayToneOn);
        if(val == null) {
            val = ChatPrefs.getInstance().isVibrateAndPlayToneEnabled();
            valueCache.put(SettingKey.VibrateAndPlayToneOn, val);
        }
        // A value still null after the load counts as enabled.
        return (val == null) ? true : (Boolean) val;
    }

    /**
     * set sound notification enabled
     *
     * @param enabled
     */
    public void setPlayToneEnabled(boolean enabled) {

        ChatPrefs.getInstance().setPlayToneEnabled(enabled);
        valueCache.put(SettingKey.PlayToneOn, enabled);
    }

    /**
     * return if sound notification is enabled
     */
    public boolean isPlayToneEnabled() {
        Object val = valueCache.get(SettingKey.PlayToneOn);
        if(val == null) {
            val = ChatPrefs.getInstance().isPlayToneEnabled();
            valueCache.put(SettingKey.PlayToneOn, val);
        }

        return (val == null) ? true : (Boolean) val;
    }

    /**
     * set vibrate notification enabled
     *
     * @param enabled
     */
    public void setVibrateEnabled(boolean enabled) {

        ChatPrefs.getInstance().setVibrateEnabled(enabled);
        valueCache.put(SettingKey.VibrateOn, enabled);
    }

    public void setBadgeNotification(boolean enabled) {

        // Badge and notice switches have no cache entry, so their getters read ChatPrefs on every
        // call.
        ChatPrefs.getInstance().setBadgeEnabled(enabled);
    }

    public void setNoticeEnabled(boolean enabled) {

        ChatPrefs.getInstance().setNoticeEnabled(enabled);
    }

    /**
     * return if vibrate notification is enabled
     */
    public boolean isVibrateEnabled() {
        Object val = valueCache.get(SettingKey.VibrateOn);
        if(val == null) {
            val = ChatPrefs.getInstance().isVibrateEnabled();
            valueCache.put(SettingKey.VibrateOn, val);
        }

        return (val == null) ? true : (Boolean) val;
    }

    /**
     * set speaker on for chatting scene
     *
     * @param enabled
     */
    public void setSpeakerEnabled(boolean enabled) {

        ChatPrefs.getInstance().setSpeakerEnabled(enabled);
        valueCache.put(SettingKey.SpakerOn, enabled);
    }

    /**
     * return if speaker is set on for chatting scene
     */
    public boolean isSpeakerEnabled() {
        Object val = valueCache.get(SettingKey.SpakerOn);
        if(val == null) {
            val = ChatPrefs.getInstance().isSpeakerEnabled();
            valueCache.put(SettingKey.SpakerOn, val);
        }

        return (val == null) ? true : (Boolean) val;
    }


    public void setNotifyRingtone(String notifyRingtone) {

        ChatPrefs.getInstance().setNotifyRingtone(notifyRingtone);
    }

    public String getNotifyRingtone() {

        return ChatPrefs.getInstance().getNotifyRingtone();

    }

    /**
     * get the disabled groups
     */
    public List<String> getDisabledGroups() {
        Object val = valueCache.get(SettingKey.DisabledGroups);
        // The store is created on first use and shared with getDisabledIds.
        if (contactStore == null) {
            contactStore = new ContactStore(context);
        }
        // Only the first call reads the store; later calls return the same cached list object.
        if (val == null) {
            val = contactStore.getDisabledGroups();
            valueCache.put(SettingKey.DisabledGroups, val);
        }

        return (List<String>) val;
    }

    /**
     * get the disabled ids
     */
    public List<String> getDisabledIds() {
        Object val = valueCache.get(SettingKey.DisabledIds);
        if (contactStore == null) {
            contactStore = new ContactStore(context);
        }
        if (val == null) {
            val = contactStore.getDisabledIds();
            valueCache.put(SettingKey.DisabledIds, val);
        }

        return (List<String>) val;
    }

}
