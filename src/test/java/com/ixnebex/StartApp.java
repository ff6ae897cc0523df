/*
 * Walks the app from its launcher activity as a user would, against a Backend on the fixed port
 * 8108, following each started activity to the next screen and saving a PNG of every one. Native
 * graphics mode makes the decor view draw real pixels into the bitmap. Each step sets up the
 * activity, runs the main looper for about a second so network answers arrive, takes the snapshot,
 * and then acts on the guide or the login screen to reach the next screen.
 */
package com.ixnebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.ixnebex.activity.Login;
import com.ixnebex.activity.MainActivity;
import com.ixnebex.net.HttpURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * README's start: the backend stand-in on 127.0.0.1:8108, then the launcher activity as Android
 * starts it; each screen it reaches is saved as target/screens/NN-Name.png. It leaves the guide
 * by its last page, and signs in on Login when -Dstart.account and -Dstart.password are given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend backend = new Backend(8108);
		// Points the app's server setting at the Backend before any screen is created.
		System.setProperty(HttpURL.SERVER_PROPERTY, backend.address());
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// At most ten screens; the walk ends early when a screen starts no other activity.
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Fifty looper runs 20 ms apart give pending requests about a second to answer before
			// the snapshot.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			// Names such as 03-Login.png: the two-digit screen number and the activity's simple
			// class name.
			save(activity.getWindow().getDecorView(), new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
			if (activity instanceof MainActivity) {
				// the guide's last page leads on
				ViewPager pager = (ViewPager) activity.findViewById(R.id.tabpager);
				// Index 4 is the fifth page. Every pager child with a click listener is then
				// clicked, not only the one shown.
				pager.setCurrentItem(4);
				for (int i = 0; i < pager.getChildCount(); i++) {
					if (pager.getChildAt(i).hasOnClickListeners()) {
						pager.getChildAt(i).performClick();
					}
				}
			} else if (activity instanceof Login && System.getProperty("start.account") != null) {
				((EditText) activity.findViewById(R.id.txt_account)).setText(System.getProperty("start.account"));
				((EditText) activity.findViewById(R.id.txt_password)).setText(System.getProperty("start.password"));
				activity.findViewById(R.id.btn_login).performClick();
				Activity login = activity;
				// Waits until the login screen closes or starts another, so the next started
				// intent is there to read.
				TestServer.await(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
			}
			// Takes the intent this screen started and removes it from the shadow's record; null
			// ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		backend.stop();
	}

	private static void save(View view, File file) throws Exception {
		// A bitmap the size of the decor view, which draws itself into it through a Canvas.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
