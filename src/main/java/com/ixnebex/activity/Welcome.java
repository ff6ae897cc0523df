/*
 * Launch router. It opens Home when a stored user has a non-empty authtoken, and otherwise opens
 * Login. It finishes itself so Back never returns here.
 */
package com.ixnebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.Utility;

/**
 * After the guide: to Home when a signed-in user is stored, else to Login.
 */
public class Welcome extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the stored authtoken is checked. Neither the server nor the chat client is asked.
		boolean signedIn = Utility.isNotEmpty(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		startActivity(new Intent(this, signedIn ? HomeActivity.class : Login.class));
		finish();
	}
}
