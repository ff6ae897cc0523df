/*
 * Checks under Robolectric that Utility.isWifi gives false when the connectivity service reports
 * no active network.
 */
package com.ixnebex.util;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void withNoActiveNetworkTheConnectionIsNotWifi() {
		Context context = RuntimeEnvironment.getApplication();
		// Setting the shadow's active network info to null makes the manager report no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Utility.isWifi(context));
	}
}
