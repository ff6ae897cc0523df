/*
 * Base for fragment-hosting screens: registers with the application's activity manager on create,
 * removes itself on back press, and cancels Volley requests tagged with it on destroy. Unlike
 * BaseActivity, it has no loading dialog or title handling.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.ixnebex.MyApplication;
import com.ixnebex.net.RequestManager;

public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).getActivityManager().pushActivity(this);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((MyApplication) getApplication()).getActivityManager().popActivity(this);
	}
}
