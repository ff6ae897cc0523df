/*
 * Application entry point. It publishes itself as a static instance, sets up the request queue,
 * crash handler and image loader, and owns the single friend/group map that other screens read and
 * replace.
 */
package com.ixnebex;

import android.app.Application;

import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.net.RequestManager;
import com.ixnebex.util.ActivityManager;
import com.ixnebex.util.CrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

	private static MyApplication instance;
	/**
	 * The one friend/group map: FriendUtil edits it, the friend list request and the contact list
	 * fill it.
	 */
	private final Map<Group_bean, ArrayList<Friend_bean>> friendMap = new HashMap<Group_bean, ArrayList<Friend_bean>>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs, so anything that reads it must run after
		// onCreate has started.
		instance = this;
		RequestManager.init(this);
		CrashHandler.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public ActivityManager getActivityManager() {
		return ActivityManager.getScreenManager();
	}

	/**
	 * Copies entries into the existing map rather than swapping the reference, so every holder of
	 * getFriendMap sees the new data. Passing the map itself is skipped, because clear would empty
	 * it before putAll copied anything.
	 */
	public void setFriendMap(Map<Group_bean, ArrayList<Friend_bean>> map) {
		if (map != friendMap) {
			friendMap.clear();
			friendMap.putAll(map);
		}
	}

	public Map<Group_bean, ArrayList<Friend_bean>> getFriendMap() {
		return friendMap;
	}
}
