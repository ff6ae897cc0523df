package com.ixnebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnebex.net.HttpURL;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in on a free port with the app's server setting pointed at it, and a bounded
 * wait that runs the main looper, where Volley delivers its answers.
 */
public class TestServer {

	public static Backend start() throws Exception {
		Backend backend = new Backend(0);
		System.setProperty(HttpURL.SERVER_PROPERTY, backend.address());
		return backend;
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
