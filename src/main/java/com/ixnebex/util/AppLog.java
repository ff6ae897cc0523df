/*
 * Static wrappers around android.util.Log use TAG when no tag is given. The two-argument forms
 * write only while DEBUG is true.
 */
package com.ixnebex.util;

import android.util.Log;

public class AppLog {
	private static final boolean DEBUG = true;
	public static final String  TAG="WisdomResiden";
	public static final void Logd(String m){
		Logd(TAG,m);
	}
	/**
	 * Calls Log.e directly, so it logs even with DEBUG false, unlike Logd, Logi and Logw. Logv
	 * behaves the same way.
	 */
	public static final void Loge(String m){
		Log.e(TAG,m);
	}
	public static final void Logi(String m){
		Logi(TAG,m);
	}
	public static final void Logv(String m){
		Log.v(TAG,m);
	}
	public static final void Logw(String m){
		Logw(TAG,m);
	}
	
	public static final void Logd(String o, String m){
		if(DEBUG)
			Log.d(o, m);
	}
	public static final void Loge(String o ,String m){
		if(DEBUG)
			Log.e(o, m);
	}
	public static final void Logi(String o, String m){
		if(DEBUG)
			Log.i(o, m);
	}
	public static final void Logv(String o,String m){
		if(DEBUG)
			Log.v(o, m);
	}
	public static final void Logw(String o ,String m){
		if(DEBUG)
			Log.w(o, m);
	}
	
	
}
