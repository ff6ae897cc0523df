/*
 * Robolectric tests of the path from launch to the home screen. Each screen, MainActivity,
 * Welcome, Login and HomeActivity, is judged by the intent it starts and by whether it finishes. A
 * backend is started through TestServer before each test and stopped after it. Sign-in runs
 * through TestServer.signIn, and the stored user is read back through SharePreferenceUtils.
 */
package com.ixnebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop(backend);
	}

	/**
	 * The first launch stays on MainActivity and starts nothing. A second build in the same test
	 * finds that launch already recorded, so it finishes at once and starts Welcome.
	 */
	@Test
	public void guideLeadsToWelcomeAndASecondLaunchSkipsIt() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(first.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(second.isFinishing());
		assertEquals(Welcome.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void welcomeSendsANewUserToLoginAndASignedInUserHome() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals(Login.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		// Saving a user that carries an auth token makes the next Welcome go to HomeActivity
		// instead of Login.
		com.ixnebex.bean.UserInfo_bean user = new com.ixnebex.bean.UserInfo_bean();
		user.setAuthtoken("token");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signingInStoresTheUserAndOpensHomeWithItsFourTabs() throws Exception {
		Login login = TestServer.signIn("zhangsan", "123456");
		assertEquals("张三", SharePreferenceUtils.getInstance(login).getUser().getRealname());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// The home screen must hold its four tabs as RadioButtons, with main_home checked when it
		// opens.
		for (int id : new int[] { R.id.main_home, R.id.main_Report, R.id.main_message, R.id.main_my }) {
			assertTrue(home.findViewById(id) instanceof RadioButton);
		}
		assertTrue(((RadioButton) home.findViewById(R.id.main_home)).isChecked());
	}

	@Test
	public void wrongPasswordKeepsTheUserOnLoginWithTheBackendsMessage() throws Exception {
		// A wrong password leaves Login open and shows the backend's error text as a toast. No
		// auth token is stored, so the saved user's token stays null.
		Login login = TestServer.signIn("zhangsan", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(SharePreferenceUtils.getInstance(login).getUser().getAuthtoken());
	}
}
