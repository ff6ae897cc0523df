/*
 * Keeps the last created toast in a static field and cancels it before creating the next, so the
 * newest text shows at once.
 */
package com.ixnebex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts that replace the one still showing instead of queueing behind it.
 */
public class SmartToast {

	private static Toast mToast;

	public static Toast makeText(Context context, CharSequence text, int duration) {
		if (mToast != null) {
			mToast.cancel();
		}
		// The application context keeps the stored toast from holding on to an activity.
		mToast = Toast.makeText(context.getApplicationContext(), text, duration);
		return mToast;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		// The resource string is looked up first, then handled like any other text.
		return makeText(context, context.getString(resId), duration);
	}

	public static void showText(Context context, CharSequence text) {
		// makeText only builds the toast; the showText forms also show it.
		makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showText(Context context, int resId) {
		makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
