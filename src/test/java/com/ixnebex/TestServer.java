/*
 * Shared helpers for the Robolectric tests. They start and stop a Backend, switch the app's server
 * setting between it and a dead port to imitate a lost network, drive Login and pull-to-refresh
 * lists with real clicks and touch events, and wait on conditions. Every wait goes through await,
 * which runs the main looper between checks so Volley answers and posted UI work get delivered;
 * without it no response would reach the screen under test.
 */
package com.ixnebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import android.widget.EditText;

import com.ixnebex.activity.Login;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in on a free port with the app's server setting pointed at it, and a bounded
 * wait that runs the main looper, where Volley delivers its answers.
 */
public class TestServer {

	public static Backend start() throws Exception {
		// Port 0 lets the Backend take a free port, which address() then reports.
		Backend backend = new Backend(0);
		System.setProperty(HttpURL.SERVER_PROPERTY, backend.address());
		return backend;
	}

	/**
	 * Cancels the screens' requests still in flight, so that no late answer is delivered into the
	 * next test, and stops the backend.
	 */
	public static void stop(Backend backend) {
		// The filter accepts every request, so all of them are cancelled.
		RequestManager.getRequestQueue().cancelAll(request -> true);
		backend.stop();
	}

	/**
	 * Points the server setting at a port where nothing listens, so the requests made until
	 * online fail as on a lost network.
	 */
	public static void offline() throws IOException {
		// Binding to port 0 and closing again yields a port that was free a moment ago, so
		// requests sent there are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty(HttpURL.SERVER_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
	}

	public static void online(Backend backend) {
		System.setProperty(HttpURL.SERVER_PROPERTY, backend.address());
	}

	/**
	 * Signs in on the Login screen as a user does; returns the screen once it has closed or shown
	 * a message.
	 */
	public static Login signIn(String account, String password) throws InterruptedException {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.txt_account)).setText(account);
		((EditText) login.findViewById(R.id.txt_password)).setText(password);
		// Reset first, so a toast from an earlier step cannot end the wait.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		// A ten-second limit. The condition is checked before each looper run, so one that already
		// holds returns without running the looper at all.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Fails the test with an AssertionError once the limit has passed.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives the network threads time to answer before the looper runs again.
			Thread.sleep(20);
		}
	}

	/**
	 * Waits for the list's first page, asks for the next one with the network lost (until the
	 * failure is shown) and again with it back, then waits for more rows.
	 */
	public static void failThenLoad(Backend backend, ListView list, Runnable next) throws InterruptedException, IOException {
		// The first page must hold exactly PAGE_SIZE rows before the next page is asked for.
		await(() -> list.getAdapter() != null && list.getCount() == Backend.PAGE_SIZE);
		offline();
		ShadowToast.reset();
		next.run();
		// A toast shows the failed request was reported.
		await(() -> ShadowToast.getLatestToast() != null);
		online(backend);
		// The same action, with the Backend reachable again, must now add rows beyond the first
		// page.
		next.run();
		await(() -> list.getCount() > Backend.PAGE_SIZE);
	}

	/** failThenLoad with the list in the view (R.id.listView), pulled up. */
	public static void failThenLoad(Backend backend, View view) throws InterruptedException, IOException {
		failThenLoad(backend, view.findViewById(R.id.listView), () -> pull(view, true));
	}

	/** Drags the screen's list (R.id.listView) up past its footer, as a user loads more. */
	public static void pullUp(Activity screen) {
		pull(screen.getWindow().getDecorView(), true);
	}

	/**
	 * Drags the list in the view (R.id.listView in R.id.refreshView) up past its footer, or down
	 * past its header as a user refreshes.
	 */
	public static void pull(View screen, boolean up) {
		ListView list = screen.findViewById(R.id.listView);
		// Selects the last row to pull up from the bottom, or the first row to pull down from the
		// top.
		list.setSelection(up ? list.getAdapter().getCount() - 1 : 0);
		// Lets the selection take effect before the drag starts.
		shadowOf(Looper.getMainLooper()).idle();
		View layout = screen.findViewById(R.id.refreshView);
		long now = SystemClock.uptimeMillis();
		// Pulling up drags from y 600 to 100, pulling down from 100 to 600: 500 px either way, at
		// x 100.
		int from = up ? 600 : 100;
		// Down, move and up are sent to the refresh layout in that order, all with one timestamp.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, from }, { MotionEvent.ACTION_MOVE, 700 - from }, { MotionEvent.ACTION_UP, 700 - from } }) {
			layout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
		}
	}
}
