/*
 * Robolectric tests for the account settings screens: clearing chat history, notification
 * switches, the rl_xqglxq area screen, the web pages, the unit picker and the crash handler. setUp
 * starts a backend through TestServer before every test, and tearDown stops it afterwards. Tests
 * sign in through TestServer where a screen needs a session, and build activities with
 * Robolectric. They drive the screens by clicking views. They check results through Robolectric
 * shadows for toasts, dialogs, started intents and loaded web pages. Replies that arrive later are
 * awaited with TestServer.await, which polls a condition.
 */
package com.ixnebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.ixnebex.AppSession;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.AboutAppActivity;
import com.ixnebex.activity.AreaManagementActivity;
import com.ixnebex.activity.BaseWebActivity;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.InstructionsActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.MySettingActivity;
import com.ixnebex.activity.NotificationSettingActivity;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.message.ChatSettings;
import com.ixnebex.util.CrashHandler;
import com.ixnebex.util.DepartMentDbUtils;
import com.ixnebex.util.Utility;
import com.ixnebex.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Handle from TestServer.start. A test may edit its data JSON before signing in, to shape what
	 * the server answers, and tearDown passes it back to TestServer.stop.
	 */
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
	 * One received and one sent message put two conversations in the store before settings opens.
	 * The final save checks that a conversation with the same peer starts again with exactly one
	 * message and keeps no old history.
	 */
	@Test
	public void clearingChatHistoryDeletesEveryConversationWithItsMessages() throws Exception {
		TestServer.signIn("zhangsan", "123456");
		EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtReceiveMessage("你好", "lisi"));
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("收到", "wangwu"));
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		// For this user the rl_xqglxq row stays hidden; the village test below shows it once
		// isbind is set.
		assertEquals(View.GONE, settings.findViewById(R.id.rl_xqglxq).getVisibility());
		settings.findViewById(R.id.rl_clean).performClick();
		// Clearing is confirmed through a dialog, so clicking btn_pos on the latest dialog is what
		// runs the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
		EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtReceiveMessage("在吗", "lisi"));
		assertEquals(1, EMClient.getInstance().chatManager().getConversation("lisi").getAllMessages().size());
	}

	/**
	 * The master row is clicked twice. The first click turns the switch off and hides the
	 * dependent sound, vibrate and txt rows, and the second brings the sound row back.
	 */
	@Test
	public void turningNotificationsOffHidesSoundAndVibrate() {
		NotificationSettingActivity screen = notificationScreen();
		screen.findViewById(R.id.rl_switch_notification).performClick();
		assertFalse(((EaseSwitchButton) screen.findViewById(R.id.switch_notification)).isSwitchOpen());
		for (int id : new int[] { R.id.rl_switch_sound, R.id.rl_switch_vibrate, R.id.txt }) {
			assertEquals(View.GONE, screen.findViewById(id).getVisibility());
		}
		screen.findViewById(R.id.rl_switch_notification).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_switch_sound).getVisibility());
	}

	/**
	 * Sound is switched off while its row is still visible, and then notifications as a whole. A
	 * rebuilt screen must show both as off, while vibrate keeps its on value even though its row
	 * is hidden.
	 */
	@Test
	public void notificationSwitchesAreKeptAcrossRestarts() {
		NotificationSettingActivity screen = notificationScreen();
		screen.findViewById(R.id.rl_switch_sound).performClick();
		screen.findViewById(R.id.rl_switch_notification).performClick();
		screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		assertFalse(((EaseSwitchButton) screen.findViewById(R.id.switch_notification)).isSwitchOpen());
		assertFalse(((EaseSwitchButton) screen.findViewById(R.id.switch_sound)).isSwitchOpen());
		assertTrue(((EaseSwitchButton) screen.findViewById(R.id.switch_vibrate)).isSwitchOpen());
		assertEquals(View.GONE, screen.findViewById(R.id.rl_switch_vibrate).getVisibility());
		// A new ChatSettings built on the application reads the same three values, so they must be
		// stored outside the activity and the session object.
		ChatSettings restarted = new ChatSettings(RuntimeEnvironment.getApplication());
		assertFalse(restarted.isVibrateAndPlayToneEnabled());
		assertFalse(restarted.isPlayToneEnabled());
		assertTrue(restarted.isVibrateEnabled());
	}

	/**
	 * Setting isbind to 1 on this user's backend record before sign-in is what makes the settings
	 * screen show the rl_xqglxq row.
	 */
	@Test
	public void aVillageUserSavesItsJurisdictionAndSeesItAgain() throws Exception {
		Backend.find(backend.data.getAsJsonArray("users"), "account", "lisi").addProperty("isbind", 1);
		TestServer.signIn("lisi", "123456");
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_xqglxq).getVisibility());
		settings.findViewById(R.id.rl_xqglxq).performClick();
		// The click only records an intent, so the area screen is built from that same intent to
		// receive whatever extras it carries.
		Intent next = shadowOf(settings).getNextStartedActivity();
		AreaManagementActivity area = Robolectric.buildActivity(AreaManagementActivity.class, next).setup().get();
		TextView name = (TextView) area.findViewById(R.id.txt_name);
		// The unit name comes from the backend after the screen opens, so the test waits until the
		// text view is filled.
		TestServer.await(() -> name.getText().length() > 0);
		assertEquals("柳河村", name.getText().toString());
		((EditText) area.findViewById(R.id.txt_content)).setText("幸福小区、和平小区");
		area.findViewById(R.id.btn_save).performClick();
		// The screen finishes once the save succeeds, and only then is the success toast checked.
		TestServer.await(area::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// A second screen built from the same intent loads the text again, so it must read back
		// what the first screen saved.
		EditText content = (EditText) Robolectric.buildActivity(AreaManagementActivity.class, next).setup().get().findViewById(R.id.txt_content);
		TestServer.await(() -> content.getText().length() > 0);
		assertEquals("幸福小区、和平小区", content.getText().toString());
	}

	/**
	 * Each of three web screens must load its own page. The about screen uses a fixed address, the
	 * instructions link on Login opens InstructionsActivity, and BaseWebActivity takes the page
	 * and title from its url and title extras.
	 */
	@Test
	public void webPagesLoadTheirAddresses() {
		AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		assertEquals("http://www.vendor.example/aboutapp.html", shadowOf((WebView) about.findViewById(R.id.aboutwebview)).getLastLoadedUrl());

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.txt_instructions).performClick();
		InstructionsActivity notes = Robolectric.buildActivity(InstructionsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		assertEquals("http://www.docs-host.example/help.html", shadowOf((WebView) notes.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());

		Intent page = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class).putExtra("url", "http://www.docs-host.example/faq.html").putExtra("title", "常见问题");
		BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, page).setup().get();
		assertEquals("http://www.docs-host.example/faq.html", shadowOf((WebView) web.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());
		assertEquals("常见问题", ((TextView) web.findViewById(R.id.txtTitle)).getText().toString());
	}

	/**
	 * HomeActivity fills the local unit table from the backend, and the test waits for its ten
	 * rows. An extra row with code 35 is then added, and the test checks that both the picker and
	 * Utility.getAreaName read the table.
	 */
	@Test
	public void homeFillsTheUnitTableThatThePickerAndUnitNamesRead() throws Exception {
		Intent next = shadowOf(TestServer.signIn("zhangsan", "123456")).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		TestServer.await(() -> new DepartMentDbUtils(home).getDepartments().size() == 10);
		assertEquals("柳河村", Utility.getAreaName("3401010101", home));
		new DepartMentDbUtils(home).insert("35", "东山省", "");
		DepartmentPickerDialog picker = new DepartmentPickerDialog(home, R.style.WheelViewDialog);
		// The listener is a lambda, so it writes the name and code into an array it can change
		// rather than into local variables.
		String[] picked = new String[2];
		picker.setButtonClickListener((flag, name, code) -> {
			picked[0] = name;
			picked[1] = code;
		});
		picker.show();
		// selectByCode turns the wheels to the unit with that code, so saving reports that unit's
		// name and code through the listener.
		picker.selectByCode("3401010101");
		picker.findViewById(R.id.txtSave).performClick();
		assertEquals("柳河村", picked[0]);
		assertEquals("3401010101", picked[1]);

		// With another province turned to, a code turns the province wheel back to its own.
		picker.show();
		((WheelView) picker.findViewById(R.id.pronvice)).setCurrentItem(1);
		picker.selectByCode("3401");
		((WheelView) picker.findViewById(R.id.city)).setCurrentItem(0);
		picker.findViewById(R.id.txtSave).performClick();
		// The reported code is 34, the province chosen by selectByCode, and not the code of the
		// province at wheel index 1.
		assertEquals("34", picked[1]);
	}

	/**
	 * No screen is built here, so the handler must already be installed once the application has
	 * started.
	 */
	@Test
	public void theAppInstallsItsCrashHandler() {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	/** The notification screen, opened with every switch on as on a new install. */
	private static NotificationSettingActivity notificationScreen() {
		// All three switches are set on through the session's ChatSettings before the screen is
		// built, so each test starts from the same state whatever an earlier change left behind.
		ChatSettings settings = AppSession.getInstance().getChatSettings();
		settings.setNotifyBySoundAndVibrate(true);
		settings.setPlayToneEnabled(true);
		settings.setVibrateEnabled(true);
		return Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
	}
}
