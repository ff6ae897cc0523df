/*
 * Checks the account flows end to end in Robolectric against a fresh Backend per test: binding a
 * phone with an SMS code, the My page and its shortcuts, logging out, changing the password,
 * editing the profile and sending a suggestion. Screens are driven by real clicks, and each step
 * waits through TestServer.await until a toast, a finishing screen or a started activity shows the
 * outcome. The helpers at the end sign in, open Home's My tab and read what the Backend stored,
 * which the tests compare with what the screens show.
 */
package com.ixnebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.AboutAppActivity;
import com.ixnebex.activity.ActivationPhoneActivity;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.MyInfoActivity;
import com.ixnebex.activity.MyReportActivity;
import com.ixnebex.activity.MySettingActivity;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.activity.RevisePswActivity;
import com.ixnebex.activity.SuggestActivity;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.bean.MaillistInfo_bean;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.util.FriendUtil;
import com.ixnebex.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
		// With READ_PHONE_STATE granted up front, any check the screens make for that permission
		// finds it granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		// Cancels requests still in flight, so a late answer does not land in the next test.
		TestServer.stop(backend);
	}

	@Test
	public void anUnboundUserBindsThePhoneWithTheSmsCodeAndThenSignsInToHome() throws Exception {
		// This user has no bound phone yet, so signing in opens the bind screen, and that intent
		// is used to build it.
		ActivationPhoneActivity bind = Robolectric.buildActivity(ActivationPhoneActivity.class, signIn("lisi", "123456")).setup().get();
		assertEquals("13800000002", ((TextView) bind.findViewById(R.id.txt_moble)).getText().toString());
		String code = requestCode(bind);
		// Sends an SMS_RECEIVED broadcast carrying one PDU whose body contains the code, as the
		// system would for an incoming message.
		bind.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { sms("验证码" + code + "，请勿泄露") }));
		shadowOf(Looper.getMainLooper()).idle();
		// The screen fills the code field from the received message.
		assertEquals(code, ((EditText) bind.findViewById(R.id.txt_code)).getText().toString());
		bind.findViewById(R.id.btn_Blindphone).performClick();
		TestServer.await(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// With the phone now bound, signing in again opens Home.
		assertEquals(HomeActivity.class.getName(), signIn("lisi", "123456").getComponent().getClassName());
	}

	@Test
	public void aWrongOrEmptySmsCodeIsRefused() throws Exception {
		ActivationPhoneActivity bind = Robolectric.buildActivity(ActivationPhoneActivity.class, signIn("lisi", "123456")).setup().get();
		bind.findViewById(R.id.btn_Blindphone).performClick();
		// An empty code is refused at once, before any request, so no wait is needed.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		String code = requestCode(bind);
		((EditText) bind.findViewById(R.id.txt_code)).setText(code.equals("000000") ? "111111" : "000000");
		bind.findViewById(R.id.btn_Blindphone).performClick();
		TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		// The phone is still unbound, so signing in still opens the bind screen.
		assertEquals(ActivationPhoneActivity.class.getName(), signIn("lisi", "123456").getComponent().getClassName());
	}

	@Test
	public void myPageShowsTheStoredUserAndItsShortcutsOpenTheirScreens() throws Exception {
		HomeActivity home = myPage().get();
		assertEquals("账号：zhangsan", ((TextView) home.findViewById(R.id.accout)).getText().toString());
		assertEquals("张三", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		assertEquals("2027-12-31", ((TextView) home.findViewById(R.id.outof_date)).getText().toString());
		assertEquals(R.drawable.man_white, shadowOf(((ImageView) home.findViewById(R.id.user_sex)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ease_default_avatar, shadowOf(((ImageView) home.findViewById(R.id.fragment_my_image_user)).getDrawable()).getCreatedFromResId());
		// Clicking ids[i] must open screens[i]; the two arrays keep the same order and length.
		int[] ids = { R.id.btn_report, R.id.fragment_my_image_user, R.id.btn_edit, R.id.btn_reply, R.id.btn_post, R.id.rl_setting, R.id.btn_setting, R.id.rl_Revisepsw, R.id.rl_suggest, R.id.rl_aboutapp };
		Class<?>[] screens = { MyReportActivity.class, MyInfoActivity.class, MyInfoActivity.class, PeopleInfoActivity.class, PeopleInfoActivity.class, MySettingActivity.class, MySettingActivity.class, RevisePswActivity.class, SuggestActivity.class, AboutAppActivity.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			// Taking the started intent removes it, so each click's intent is read on its own.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (screens[i] == PeopleInfoActivity.class) {
				// Both people-info shortcuts pass the signed-in user's id, 1001.
				assertEquals("1001", next.getStringExtra("Id"));
			}
		}
	}

	@Test
	public void loggingOutClearsTheUserTheFriendsAndTheCallRecordsAndShowsLogin() throws Exception {
		HomeActivity home = myPage().get();
		// Seeds a friend group and a call record so the log-out has something to clear.
		FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Addgroup(group());
		CallRecordManager.getInstance(home).saveRecord(new MaillistInfo_bean());
		logOut(home);
		assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(SharePreferenceUtils.getInstance(home).getUser().getAuthtoken());
		// The chat client's current user is cleared as well.
		assertNull(EMClient.getInstance().getCurrentUser());
		assertTrue(FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup().isEmpty());
		assertTrue(CallRecordManager.getInstance(home).getRecords().isEmpty());
	}

	@Test
	public void afterLoggingOutTheUserSignsInAgainAndLogsOutAgain() throws Exception {
		HomeActivity home = myPage().get();
		FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Addgroup(group());
		logOut(home);
		home = myPage().get();
		assertEquals("张三", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		// After signing in again, the group list exists again instead of being null.
		assertNotNull(FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).Getgroup());
		CallRecordManager.getInstance(home).saveRecord(new MaillistInfo_bean());
		logOut(home);
		// The second log-out clears the records just as the first one did.
		assertTrue(CallRecordManager.getInstance(home).getRecords().isEmpty());
	}

	@Test
	public void changingThePasswordClosesEveryScreenAndOnlyTheNewOneSignsIn() throws Exception {
		HomeActivity home = myPage().get();
		RevisePswActivity revise = Robolectric.buildActivity(RevisePswActivity.class).setup().get();
		revise(revise, "123456", "abc123");
		TestServer.await(revise::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Changing the password closes Home as well as the revise screen.
		assertTrue(home.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(revise).getNextStartedActivity().getComponent().getClassName());
		// The stored token is dropped along with the screens.
		assertNull(SharePreferenceUtils.getInstance(home).getUser().getAuthtoken());
		// The old password is now refused, so signIn returns an intent for Login; the new password
		// opens Home.
		assertEquals(Login.class.getName(), signIn("zhangsan", "123456").getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), signIn("zhangsan", "abc123").getComponent().getClassName());
	}

	@Test
	public void aWrongOldPasswordIsRefusedAndChangesNothing() throws Exception {
		signIn("zhangsan", "123456");
		RevisePswActivity revise = Robolectric.buildActivity(RevisePswActivity.class).setup().get();
		revise(revise, "654321", "abc123");
		// Waits for the refusal toast, since it comes back from the Backend.
		TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(revise.isFinishing());
		// The stored user still has the same real name.
		assertEquals("张三", SharePreferenceUtils.getInstance(revise).getUser().getRealname());
		assertEquals(HomeActivity.class.getName(), signIn("zhangsan", "123456").getComponent().getClassName());
	}

	@Test
	public void editedProfileIsSavedAtTheBackendAndShownOnMyPageOnReturn() throws Exception {
		ActivityController<HomeActivity> controller = myPage();
		HomeActivity home = controller.get();
		home.findViewById(R.id.btn_edit).performClick();
		// Home is paused and stopped as it would be when the profile screen covers it, so its
		// later restart can be checked.
		controller.pause().stop();
		// Builds the profile screen from the intent Home started.
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		EditText name = (EditText) info.findViewById(R.id.txt_name);
		assertEquals("张三", name.getText().toString());
		assertEquals("13800000001", ((EditText) info.findViewById(R.id.txt_mobile)).getText().toString());
		name.setText("张小三");
		((RadioButton) info.findViewById(R.id.rb_woman)).setChecked(true);
		((EditText) info.findViewById(R.id.txt_qq)).setText("20002");
		info.findViewById(R.id.btn_save).performClick();
		TestServer.await(info::isFinishing);
		// The Backend's record for uid 1001 now holds the new realname, xb and qq values.
		JsonObject user = Backend.find(backend.data.getAsJsonArray("users"), "uid", "1001");
		assertEquals("张小三", user.get("realname").getAsString());
		assertEquals("女", user.get("xb").getAsString());
		assertEquals("20002", user.get("qq").getAsString());
		// The stored user is updated too.
		assertEquals("20002", SharePreferenceUtils.getInstance(home).getUser().getQq());
		// Restarting and resuming Home shows the new name and sex icon without a new sign-in.
		controller.restart().resume();
		assertEquals("张小三", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		assertEquals(R.drawable.woman_white, shadowOf(((ImageView) home.findViewById(R.id.user_sex)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aSuggestionIsStoredAndAnEmptyOneRefused() throws Exception {
		signIn("zhangsan", "123456");
		SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		suggest.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		// No suggestions array exists until one is sent.
		assertFalse(backend.data.has("suggestions"));
		((EditText) suggest.findViewById(R.id.txt_content)).setText("希望增加导出功能");
		suggest.findViewById(R.id.btn_send).performClick();
		TestServer.await(suggest::isFinishing);
		JsonObject stored = backend.data.getAsJsonArray("suggestions").get(0).getAsJsonObject();
		assertEquals("希望增加导出功能", stored.get("content").getAsString());
		// The suggestion is stored together with the sender's uid.
		assertEquals("1001", stored.get("uid").getAsString());
	}

	/** Signs in on the Login screen; answers the screen Login opened. */
	private static Intent signIn(String account, String password) throws Exception {
		// Toasts are reset before Login is built, so only this attempt's toast counts.
		ShadowToast.reset();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.txt_account)).setText(account);
		((EditText) login.findViewById(R.id.txt_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Peeking leaves the intent in place; the wait ends on either a started screen or a
		// refusal toast.
		TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		// When no screen was started, an intent for Login is returned, so callers compare class
		// names the same way in both cases.
		return next == null ? new Intent(login, Login.class) : next;
	}

	/** zhangsan's Home with the 我的 tab shown. */
	private static ActivityController<HomeActivity> myPage() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, signIn("zhangsan", "123456")).setup();
		((RadioButton) home.get().findViewById(R.id.main_my)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the controller so tests can drive Home's lifecycle.
		return home;
	}

	private static void logOut(HomeActivity home) throws Exception {
		home.findViewById(R.id.btnExit).performClick();
		// The log-out is complete when Home finishes.
		TestServer.await(home::isFinishing);
	}

	private String requestCode(ActivationPhoneActivity bind) throws Exception {
		bind.findViewById(R.id.btn_getCode).performClick();
		// Waits for the success toast before reading, since the Backend stores the code while it
		// answers.
		TestServer.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the code the Backend stored for the unbound user's mobile number.
		return Backend.find(backend.data.getAsJsonArray("smscodes"), "mobile", "13800000002").get("code").getAsString();
	}

	/**
	 * The same new password goes into both fields, so the confirmation matches.
	 */
	private static void revise(RevisePswActivity revise, String old, String psw) {
		((EditText) revise.findViewById(R.id.txt_oldpsw)).setText(old);
		((EditText) revise.findViewById(R.id.txt_newpsw)).setText(psw);
		((EditText) revise.findViewById(R.id.txt_newpswagain)).setText(psw);
		revise.findViewById(R.id.btn_revisepsw).performClick();
	}

	/**
	 * A minimal group with only jlid and name set, used to seed the friend list.
	 */
	private static Group_bean group() {
		Group_bean group = new Group_bean();
		group.setJlid("1");
		group.setName("我的好友");
		return group;
	}

	/** An SMS-DELIVER PDU from 10690000 with a UCS-2 body. */
	private static byte[] sms(String body) {
		// Big-endian UTF-16 without a byte-order mark, two bytes per character.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(4);
		pdu.writeBytes(new byte[] { 8, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00 });
		pdu.writeBytes(new byte[] { 0, 8, 0x52, 0x10, 0x10, 0, 0, 0, 0 });
		// write keeps only the low eight bits of text.length, so the body must stay under 256
		// bytes, which is 127 characters.
		pdu.write(text.length);
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}
}
