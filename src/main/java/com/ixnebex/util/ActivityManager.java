/*
 * A process-wide stack of activities that screens push and pop themselves; killAllActivity
 * finishes them all, and AppExit also ends the process.
 */
package com.ixnebex.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open screens.
 */
public class ActivityManager {

	private static ActivityManager instance = new ActivityManager();
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getScreenManager() {
		return instance;
	}

	public void pushActivity(Activity activity) {
		// Removing first keeps each activity in the stack only once and moves a re-pushed one to
		// the top.
		activityStack.remove(activity);
		activityStack.push(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void killAllActivity() {
		while (!activityStack.isEmpty()) {
			// Pops from the top, so the newest screen finishes first; the stack is empty
			// afterwards.
			activityStack.pop().finish();
		}
	}

	public void AppExit(Context context) {
		killAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
