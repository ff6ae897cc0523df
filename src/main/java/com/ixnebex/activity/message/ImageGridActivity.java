/*
 * Hosts an ImageGridFragment filling the whole content area. onActivityResult only forwards to
 * super, leaving result handling to FragmentActivity.
 */
package com.ixnebex.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ixnebex.fragment.message.ImageGridFragment;

/**
 * 显示图片网格的Activity
 * 
 */
public class ImageGridActivity extends FragmentActivity {

	private static final String TAG = "ImageGridActivity";

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Adding only when no fragment has this tag keeps a recreated activity from stacking a
		// second grid over the restored one.
		if (getSupportFragmentManager().findFragmentByTag(TAG) == null)
		{
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), TAG);
			ft.commit();
		}
	}

}
