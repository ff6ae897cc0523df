/*
 * Callback with one method, given a chat setting's new on or off state.
 */
package com.ixnebex;

/**
 * Told when a chat setting is switched on or off.
 */
public interface SettingListener {

	void onSettingChanged(boolean enabled);
}
