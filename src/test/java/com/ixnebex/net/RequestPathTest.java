/*
 * Drives the app's network and download helpers against a local test server that each test starts
 * and stops. send builds a GET address with service, account and hashed-password parameters and
 * hands it to RequestManager with two listeners, which store the reply or the error in fields; it
 * then blocks until one of them arrives, and the tests read those fields. The last test instead
 * saves a user with a token and checks that GetDB fills the unit table read by DepartMentDbUtils
 * and Utility.
 */
package com.ixnebex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.TestServer;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.util.DepartMentDbUtils;
import com.ixnebex.util.Md5;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.UpdateNewVersion;
import com.ixnebex.util.Utility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	private Backend backend;
	private Object answer;
	private VolleyError error;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop(backend);
	}

	/**
	 * Each parameter-name call returns the object its value call is chained on, so names and
	 * values are set in pairs. The password goes out as its MD5 hash, not as typed.
	 */
	private void send(String account, String password) throws Exception {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/User.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("600000");
		url.setmGetParamPrefix("account").setmGetParamValus(account);
		url.setmGetParamPrefix("password").setmGetParamValus(Md5.GetMD5Code(password));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		RequestManager.getRequestData(RuntimeEnvironment.getApplication(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object data) {
				answer = data;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				error = e;
			}
		}, param);
		// Polls until either listener has fired. An answer left over from an earlier call would
		// end the wait at once.
		TestServer.await(() -> answer != null || error != null);
	}

	@Test
	public void requestReachesTheServerSettingAndItsJsonTheListener() throws Exception {
		send("zhangsan", "123456");
		JSONObject json = new JSONObject(answer.toString());
		assertEquals(0, json.getInt("returncode"));
		assertEquals("张三", json.getJSONObject("datainfo").getString("realname"));

		// Cleared so that the second send waits for its own reply instead of returning on the
		// first one; error needs no reset because the first call succeeded.
		answer = null;
		send("zhangsan", "wrong");
		assertEquals("用户名或密码错误", new JSONObject(answer.toString()).getString("returnmessage"));
	}

	@Test
	public void unreachableServerReachesTheErrorListener() throws Exception {
		// With the backend down the request fails, so only the error listener runs and answer
		// stays null.
		backend.stop();
		send("zhangsan", "123456");
		assertNull(answer);
		assertNotNull(error);
	}

	@Test
	public void getDbFillsTheUnitTable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo_bean user = new UserInfo_bean();
		user.setAuthtoken("any");
		// Saves a user carrying a token in shared preferences before the download is started.
		SharePreferenceUtils.getInstance(context).saveUser(user);
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		DepartMentDbUtils db = new DepartMentDbUtils(context);

		UpdateNewVersion.getInstance(activity).GetDB();
		// The wait ends once the top level of the unit table has at least one row.
		TestServer.await(() -> db.getItems("").size() > 0);

		// The empty code lists the top-level units, and passing a unit's code lists the units
		// under it: two each for the two codes checked here.
		assertEquals("34", db.getItems("").get(0).getDwdm());
		assertEquals(2, db.getItems("34").size());
		assertEquals(2, db.getItems("34010101").size());
		assertEquals("柳河村", db.getDept("3401010101").getDwmc());
		assertEquals("石桥镇", Utility.getAreaName("34020101", context));
	}
}
