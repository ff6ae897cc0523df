/*
 * Robolectric tests of the messaging side: contact groups, the unit staff directory with its call
 * history, friend search, requests and grouping, profiles, chat through the chat SDK's EMClient,
 * and the boot and incoming-call receivers. setUp clears two process-wide singletons, starts the
 * backend and signs in. home(tab) builds HomeActivity from the sign-in's recorded intent and opens
 * a message sub-tab. Other screens are built by hand from the intents their callers recorded, and
 * results are passed back with receiveResult. The checks cover both what the screens show and the
 * rows left in backend.data.
 */
package com.ixnebex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMChatService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.activity.faq.DiscussDetailActivity;
import com.ixnebex.activity.message.ActivityAddGrouping;
import com.ixnebex.activity.message.AddFriendActivity;
import com.ixnebex.activity.message.ChatActivity;
import com.ixnebex.activity.message.ImageGridActivity;
import com.ixnebex.activity.message.NewFriendsMsgActivity;
import com.ixnebex.activity.message.SerchFriendActivity;
import com.ixnebex.activity.message.VideoCallActivity;
import com.ixnebex.activity.message.VoiceCallActivity;
import com.ixnebex.adapter.ContactListAdapter;
import com.ixnebex.bean.QuestionListInfo_bean;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.fragment.message.ConversationListFragment;
import com.ixnebex.fragment.message.MaillistFragment;
import com.ixnebex.util.FriendUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import backend.Backend;

/**
 * Runs on Robolectric; each test gets a new Application and its own signed-in Login, and started
 * activities are only recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private Backend backend;
	/**
	 * Set by setUp; its recorded start of home is removed when read, so each test can build home
	 * from it once.
	 */
	private Login login;

	@Before
	public void setUp() throws Exception {
		// These keep the first Application's friend map and preferences for the life of the
		// process; each test here has a new Application.
		for (Field field : new Field[] { FriendUtil.class.getDeclaredField("friendUtil"), CallRecordManager.class.getDeclaredField("instance") }) {
			// Both fields are static, so they are set with a null target.
			field.setAccessible(true);
			field.set(null, null);
		}
		backend = TestServer.start();
		login = TestServer.signIn("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		TestServer.stop(backend);
	}

	/** Home, once the friend list it loads at start has come, on the message tab's given tab. */
	private HomeActivity home(int tab) throws Exception {
		// Builds home from the intent Login recorded at sign-in.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The friend map fills when the friend list arrives; contact tabs read it, so the test
		// waits before touching them.
		TestServer.await(() -> !MyApplication.getInstance().getFriendMap().isEmpty());
		home.findViewById(R.id.main_message).performClick();
		// Each click posts a fragment transaction; idling runs it before the next click looks for
		// views inside the fragment.
		idle();
		home.findViewById(tab).performClick();
		idle();
		ExpandableListView friends = home.findViewById(R.id.main_expandablelistview);
		// Only the contacts tab needs its adapter; for any other tab the condition holds at once.
		TestServer.await(() -> tab != R.id.btn_contacts || friends.getExpandableListAdapter() != null);
		return home;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
		// Returns the first fragment of the type, or null when the manager holds none.
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	/** The activity that from started next, checked for its class (null: a phone call). */
	private static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// For a phone call the intent's action is compared with ACTION_CALL; otherwise its
		// component class is compared with the expected screen.
		assertEquals(type == null ? Intent.ACTION_CALL : type.getName(), type == null ? intent.getAction() : intent.getComponent().getClassName());
		return intent;
	}

	/** The contact list's groups, each as "name:friend,friend". */
	private static String groups(HomeActivity home) {
		ExpandableListView list = home.findViewById(R.id.main_expandablelistview);
		ContactListAdapter adapter = (ContactListAdapter) list.getExpandableListAdapter();
		StringBuilder text = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Groups are joined by spaces and friends by commas, so "我的好友:王五 同事:赵六,郑十" is two
			// groups; an empty group shows as its name and a colon.
			text.append(g > 0 ? " " : "").append(adapter.getGroup(g).getName()).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				text.append(c > 0 ? "," : "").append(adapter.getChild(g, c).getName());
			}
		}
		return text.toString();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start and resume, so the activity's loads have started when it
		// returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A person's profile, once loaded. */
	private static PeopleInfoActivity profile(String uid, int type) throws Exception {
		PeopleInfoActivity profile = open(PeopleInfoActivity.class, new Intent().putExtra("Id", uid).putExtra("type", type));
		// The name field is empty until the profile's answer arrives.
		TestServer.await(() -> text(profile.getWindow().getDecorView(), R.id.txt_name).length() > 0);
		return profile;
	}

	/** Types the text into the shown input dialog and confirms it. */
	private static void input(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_name)).setText(text);
		dialog.findViewById(R.id.btn_yes).performClick();
	}

	/** Ticks the group row in the grouping screen and, when it has one, confirms with btn_add. */
	private static void pick(ActivityAddGrouping grouping, int row) throws Exception {
		// Ticks the row's checkbox; btn_add is shown only in the modes that confirm a choice, and
		// then the screen finishes, which is waited for so its result is set.
		row((ListView) grouping.findViewById(R.id.listView), row).findViewById(R.id.cb_select).performClick();
		if (grouping.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE) {
			grouping.findViewById(R.id.btn_add).performClick();
			TestServer.await(grouping::isFinishing);
		}
	}

	/** Searches SerchFriendActivity by key until the found names are the expected ones. */
	private static ListView search(SerchFriendActivity search, String key, String names) throws Exception {
		EditText txt = search.findViewById(R.id.txt_key);
		txt.setText(key);
		// The key field is made the current focus before the query is pressed.
		shadowOf(search).setCurrentFocus(txt);
		search.findViewById(R.id.btn_query).performClick();
		// Runs what the query posted within 50 ms before the results are polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ListView found = search.findViewById(R.id.listView);
		TestServer.await(() -> names.equals(names(found, R.id.user_name)));
		return found;
	}

	private JsonObject link(String uid, String fuid) {
		// Returns the first friends row with this uid and fuid; the order matters, since
		// (1001,1003) and (1003,1001) are separate rows.
		for (JsonElement link : backend.data.getAsJsonArray("friends")) {
			if (link.getAsJsonObject().get("uid").getAsString().equals(uid) && link.getAsJsonObject().get("fuid").getAsString().equals(fuid)) {
				return link.getAsJsonObject();
			}
		}
		return null;
	}

	private String rows(String array) {
		// The array's JSON text, used for substring checks on stored rows.
		return backend.data.getAsJsonArray(array).toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int i) {
		// Builds a fresh row view each call; clicks on it reach that row's listeners but not the
		// view on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** The list's rows by the text of the view id, space-separated. */
	private static String names(ListView list, int id) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			text.append(i > 0 ? " " : "").append(text(row(list, i), id));
		}
		return text.toString();
	}

	@Test
	public void friendsShowByGroupAndOpenTheChatAndALongPressOnAGroupOpensGroupManagement() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		// Two groups from the data: one friend in the first, two in the second.
		assertEquals("我的好友:王五 同事:赵六,郑十", groups(home));
		ExpandableListView list = home.findViewById(R.id.main_expandablelistview);
		ContactListAdapter adapter = (ContactListAdapter) list.getExpandableListAdapter();
		// The second friend of the second group; its state text shows the friend's unit.
		View zhengshi = adapter.getChildView(1, 1, true, null, list);
		assertEquals("柳河镇", text(zhengshi, R.id.txt_state));
		assertEquals(View.VISIBLE, zhengshi.findViewById(R.id.stateicon).getVisibility());
		// The first friend's state icon is hidden, so icon visibility differs by friend.
		assertEquals(View.GONE, adapter.getChildView(0, 0, true, null, list).findViewById(R.id.stateicon).getVisibility());

		list.expandGroup(0);
		// With group 0 expanded, flat position 0 is its header and position 1 its first friend.
		list.performItemClick(null, 1, 0);
		Intent chat = started(home, ChatActivity.class);
		assertEquals("wangwu", chat.getStringExtra("userId"));
		assertEquals("王五", chat.getStringExtra("name"));

		// A long press on a group header opens group management with type 0.
		list.getOnItemLongClickListener().onItemLongClick(list, adapter.getGroupView(0, true, null, list), 0, 0);
		assertEquals(0, started(home, ActivityAddGrouping.class).getIntExtra("type", 0));

		// An empty map clears every group, so the text built by groups() is empty.
		adapter.refreshView(new HashMap<>());
		assertEquals("", groups(home));
	}

	@Test
	public void theDirectoryListsAUnitsStaffAndCallsAreRecordedNewestFirstInDayTimeAndDialledButNotWithoutANumber() throws Exception {
		HomeActivity home = home(R.id.btn_maillist);
		// btn_address opens the unit picker dialog; txtSave accepts its preset choice, which loads
		// that unit's staff.
		home.findViewById(R.id.btn_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtSave).performClick();
		View tab = fragment(home, MaillistFragment.class).getView();
		ListView people = tab.findViewById(R.id.listView);
		TestServer.await(() -> people.getAdapter().getCount() > 0);
		assertEquals("张三 李四 赵六 孙七 周八 郑十", names(people, R.id.txt_name));
		// Position 2 is the third person, with uid 1004.
		people.performItemClick(null, 2, 0);
		assertEquals("1004", started(home, PeopleInfoActivity.class).getStringExtra("Id"));

		// The default zone is restored in finally so the shifted clock from at() does not leak
		// into later tests.
		TimeZone zone = TimeZone.getDefault();
		try {
			at(9);
			row(people, 2).findViewById(R.id.btn_call).performClick();
			// The call starts asynchronously, so the test waits until an activity is recorded
			// before reading it.
			TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals("tel:13800000004", started(home, null).getDataString());
			at(15);
			row(people, 4).findViewById(R.id.btn_call).performClick();
			TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals("tel:13800002002", started(home, null).getDataString());
		} finally {
			TimeZone.setDefault(zone);
		}
		ListView history = tab.findViewById(R.id.history_listView);
		// Newest first: the call made at 15 o'clock heads the history, the one at 9 follows.
		assertEquals("周八 赵六", names(history, R.id.txt_name));
		// 09 and 15 o'clock, or 10 and 16 should the hour turn between at() and the call.
		assertTrue(text(row(history, 0), R.id.txt_time).substring(11, 13).compareTo("15") >= 0);
		// Characters 11 and 12 of the time text are taken as the hour.
		assertTrue(text(row(history, 1), R.id.txt_time).substring(11, 13).compareTo("10") <= 0);

		// The fourth person has no number: a toast appears, no call starts and the history stays
		// as it was.
		row(people, 3).findViewById(R.id.btn_call).performClick();
		TestServer.await(() -> "暂无此联系人号码".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("周八 赵六", names(history, R.id.txt_name));
	}

	/** Sets the default time zone so that the wall clock the app reads now shows the hour, on today's UTC date. */
	private static void at(int hour) {
		// The offset is the wanted hour minus the current UTC hour; at 06:00 UTC, hour 9 gives +3
		// and "GMT+03:00", while at 20:00 UTC it gives -11 and "GMT-11:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hour - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
	}

	@Test
	public void peopleFoundByKeyInTheUnitAreAskedAsFriendsWithAMessageIntoAPickedGroup() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		home.findViewById(R.id.btn_addfriend).performClick();
		SerchFriendActivity search = open(SerchFriendActivity.class, started(home, SerchFriendActivity.class));
		// Key "1380" finds five people; the third is already a friend and shows no add button.
		ListView found = search(search, "1380", "张三 李四 赵六 周八 郑十");
		assertEquals(View.GONE, row(found, 2).findViewById(R.id.btn_add).getVisibility());
		// Row 3 opens the profile of uid 2002.
		found.performItemClick(null, 3, 0);
		assertEquals("2002", started(search, PeopleInfoActivity.class).getStringExtra("Id"));

		row(found, 3).findViewById(R.id.btn_add).performClick();
		AddFriendActivity add = open(AddFriendActivity.class, started(search, AddFriendActivity.class));
		assertEquals("周八", text(add.getWindow().getDecorView(), R.id.txt_Username));
		add.findViewById(R.id.rl_type).performClick();
		// Choosing a group for a request opens grouping with type 1.
		Intent choose = started(add, ActivityAddGrouping.class);
		assertEquals(1, choose.getIntExtra("type", 0));
		ActivityAddGrouping grouping = open(ActivityAddGrouping.class, choose);
		pick(grouping, 1);
		// Hands the grouping screen's result back to AddFriendActivity as if it had returned, so
		// the chosen group name shows.
		shadowOf(add).receiveResult(choose, shadowOf(grouping).getResultCode(), shadowOf(grouping).getResultIntent());
		assertEquals("同事", text(add.getWindow().getDecorView(), R.id.txt_type));
		((EditText) add.findViewById(R.id.txt_content)).setText("我是张三");
		add.findViewById(R.id.btn_add).performClick();
		TestServer.await(add::isFinishing);
		assertEquals("添加成功，请等待对方回复...", ShadowToast.getTextOfLatestToast());
		// The data held three invites before, so the new one is at index 3; it must carry sender,
		// receiver, message and the chosen group's id.
		JsonObject invite = backend.data.getAsJsonArray("invites").get(3).getAsJsonObject();
		assertEquals("1001>2002 我是张三 2", invite.get("fromuid").getAsString() + ">" + invite.get("touid").getAsString() + " "
				+ invite.get("sendmessage").getAsString() + " " + invite.get("gid").getAsString());
	}

	@Test
	public void friendRequestsShowWhetherHandledAndARefusedOneShowsRefused() throws Exception {
		HomeActivity home = home(R.id.btn_message);
		home.findViewById(R.id.btn_msg).performClick();
		NewFriendsMsgActivity requests = open(NewFriendsMsgActivity.class, started(home, NewFriendsMsgActivity.class));
		ListView list = requests.findViewById(R.id.listView);
		// Three requests in the data; the first is still pending and shows its accept and reject
		// buttons.
		TestServer.await(() -> list.getAdapter().getCount() == 3);
		assertEquals("吴九 周八 孙七", names(list, R.id.user_name));
		assertEquals("请求添加好友 我是周八 请求添加好友", names(list, R.id.txt_content));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_btn).getVisibility());
		// The third request, already refused, shows the refused label instead of buttons.
		assertEquals("已拒绝", text(row(list, 2), R.id.btn_add));

		row(list, 0).findViewById(R.id.btn_no).performClick();
		// After rejecting, the row swaps its buttons for the label; the wait is on that swap.
		TestServer.await(() -> row(list, 0).findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
		assertEquals("已拒绝", text(row(list, 0), R.id.btn_add));
		assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
		// The first row matches the third stored invite, whose rtype field is expected as "0".
		assertEquals("0", backend.data.getAsJsonArray("invites").get(2).getAsJsonObject().get("rtype").getAsString());
	}

	@Test
	public void groupManagementAddsAGroupThatTheFriendListShows() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		// A null intent opens group management with no type extra.
		ActivityAddGrouping manage = open(ActivityAddGrouping.class, null);
		ListView groups = manage.findViewById(R.id.listView);
		assertEquals("我的好友 同事", names(groups, R.id.txt_groupname));
		manage.findViewById(R.id.btn_addgroup).performClick();
		input("家人");
		TestServer.await(() -> "我的好友 同事 家人".equals(names(groups, R.id.txt_groupname)));
		// The new, empty group shows on home's contact list as well as in management.
		TestServer.await(() -> "我的好友:王五 同事:赵六,郑十 家人:".equals(groups(home)));
		// The backend stores the new group for uid 1001 with the next jlid, 3.
		assertTrue(rows("groups").contains("\"uid\":\"1001\",\"jlid\":\"3\",\"name\":\"家人\""));
	}

	@Test
	public void aFriendsProfileShowsDetailsAndPostsAndOffersChatCallsAndDeletingTheFriend() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		// Type 0 opens the profile of uid 1003, a friend of the signed-in user.
		PeopleInfoActivity profile = profile("1003", 0);
		View page = profile.getWindow().getDecorView();
		// One joined string checks the name, address, both numbers and the labels of the delete,
		// reply and post buttons.
		assertEquals("王五 白石市 13800000003 0552-1000003 删除好友 回复 2 发布 2", text(page, R.id.txt_name) + " " + text(page, R.id.address) + " "
				+ text(page, R.id.phone_num) + " " + text(page, R.id.telephone_number) + " " + text(page, R.id.btn_add) + " "
				+ text(page, R.id.btn_reply) + " " + text(page, R.id.btn_post));
		ListView list = profile.findViewById(R.id.listView);
		TestServer.await(() -> list.getAdapter().getCount() == 2);
		profile.findViewById(R.id.btn_post).performClick();
		// Switching to posts must reload the list; the wait also checks its first title so the old
		// list cannot pass.
		TestServer.await(() -> list.getAdapter().getCount() == 2 && "村级专干例会讨论：入户随访".equals(((QuestionListInfo_bean) list.getAdapter().getItem(0)).getTitle()));
		list.performItemClick(null, 0, 0);
		assertEquals("q4", started(profile, DiscussDetailActivity.class).getStringExtra("Id"));

		profile.findViewById(R.id.btn_chat).performClick();
		assertEquals("wangwu", started(profile, ChatActivity.class).getStringExtra("userId"));
		profile.findViewById(R.id.mobil_call).performClick();
		assertEquals("tel:13800000003", started(profile, null).getDataString());
		profile.findViewById(R.id.telphone_call).performClick();
		assertEquals("tel:0552-1000003", started(profile, null).getDataString());

		// A saved message gives the friend a conversation, so deleting the friend can be shown to
		// remove it.
		EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtReceiveMessage("在吗", "wangwu"));
		profile.findViewById(R.id.btn_add).performClick();
		TestServer.await(profile::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deletion empties the friend's group in home's list, removes the conversation and drops
		// the friends row in both directions.
		TestServer.await(() -> "我的好友: 同事:赵六,郑十".equals(groups(home)));
		assertNull(EMClient.getInstance().chatManager().getConversation("wangwu"));
		assertNull(link("1001", "1003"));
		assertNull(link("1003", "1001"));
	}

	/** The device's videos: one. */
	public static class Videos extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns the same single row; the values fill the requested columns by
			// position, so a projection of other than five columns makes addRow throw.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The grid is expected to show 12000 as "12秒".
			cursor.addRow(new Object[] { 1, "/sdcard/DCIM/随访.mp4", 2048, 12000, "随访" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Only queries are used; type lookups and writes change nothing and return null or
			// zero.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.txt_content)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void aTextTypedInTheChatIsSentAndAVideoPickedFromTheGridTooAndTheFriendsNameShowsOnItsConversationAndCall() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		ExpandableListView friends = home.findViewById(R.id.main_expandablelistview);
		friends.expandGroup(0);
		friends.performItemClick(null, 1, 0);
		// Clicking the first friend records a chat intent for wangwu, from which the chat screen
		// is built.
		ChatActivity chat = open(ChatActivity.class, started(home, ChatActivity.class));
		send(chat, "明天开会");
		ListView messages = chat.findViewById(R.id.listView);
		// Sent messages show as "我：" followed by the text, and reach the SDK conversation's last
		// message.
		assertEquals("我：明天开会", messages.getAdapter().getItem(0));
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("wangwu");
		assertEquals("明天开会", conversation.getLastMessage().getMessage());

		// Registering Videos under MediaStore's authority makes the grid's media query reach its
		// single row.
		Robolectric.buildContentProvider(Videos.class).create(MediaStore.AUTHORITY);
		chat.findViewById(R.id.btn_video).performClick();
		Intent attach = started(chat, ImageGridActivity.class);
		ImageGridActivity grid = open(ImageGridActivity.class, attach);
		GridView videos = grid.findViewById(R.id.gridView);
		assertEquals("12秒", text(videos.getAdapter().getView(0, null, videos), R.id.txt_duration));
		videos.performItemClick(null, 0, 0);
		// Passes the grid's result back to the chat, which sends the picked video as the next
		// message.
		shadowOf(chat).receiveResult(attach, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		assertEquals("我：[视频] 随访.mp4 12秒", messages.getAdapter().getItem(1));
		assertEquals(EMMessage.Type.VIDEO, conversation.getLastMessage().getType());

		home.findViewById(R.id.btn_message).performClick();
		idle();
		// The conversation list and the incoming-call screen show the friend's name, not the
		// account name wangwu.
		assertEquals("王五", names(fragment(home, ConversationListFragment.class).getView().findViewById(R.id.listView), android.R.id.text1));
		VoiceCallActivity call = open(VoiceCallActivity.class, new Intent().putExtra("username", "wangwu").putExtra("isComingCall", true));
		assertEquals("王五 来电", text(call.getWindow().getDecorView(), R.id.txt_name));
	}

	/**
	 * Registers the receiver the manifest declares for the action, as Android does at install
	 * (Robolectric delivers only to registered receivers).
	 */
	private static void install(Application app, String action) throws Exception {
		// Looks up the manifest receivers for the action in this package; exactly one is expected.
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
		assertEquals(1, found.size());
		// Creates that receiver with its no-argument constructor and registers it for the action.
		app.registerReceiver((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).getConstructor().newInstance(), new IntentFilter(action));
	}

	@Test
	public void bootStartsTheChatServiceAndAnIncomingCallOpensItsCallScreenOnlyWhenSignedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		install(app, Intent.ACTION_BOOT_COMPLETED);
		install(app, EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
		// Clears starts recorded earlier so the checks below see only what the broadcasts cause.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(EMChatService.class.getName(), service.getComponent().getClassName());
		// The boot receiver must start EMChatService with reason "boot".
		assertEquals("boot", service.getStringExtra("reason"));

		EMCallManager calls = EMClient.getInstance().callManager();
		// false is answered with the voice call screen, true with the video call screen.
		calls.receiveCall(app, "wangwu", false);
		idle();
		assertEquals(VoiceCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		calls.receiveCall(app, "wangwu", true);
		idle();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
		VideoCallActivity screen = open(VideoCallActivity.class, call);
		// The video screen shows the account name wangwu with the incoming label, and hangup
		// finishes it.
		assertEquals("wangwu 来电", text(screen.getWindow().getDecorView(), R.id.txt_name));
		screen.findViewById(R.id.btn_hangup).performClick();
		assertTrue(screen.isFinishing());

		// After logout an incoming call must start nothing.
		EMClient.getInstance().logout(false, new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		calls.receiveCall(app, "wangwu", true);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void askingOneselfOrAFriendIsRefusedAndANewSearchAfterLoadingMoreStartsAtTheFirstPage() throws Exception {
		home(R.id.btn_contacts);
		SerchFriendActivity search = open(SerchFriendActivity.class, null);
		ListView found = search(search, "1380", "张三 李四 赵六 周八 郑十");
		// Row 0 is the signed-in user and row 2 an existing friend; both must be refused with a
		// toast while the screen stays open.
		for (int i : new int[] { 0, 2 }) {
			AddFriendActivity add = open(AddFriendActivity.class, new Intent().putExtra("Vaule", (Serializable) found.getAdapter().getItem(i)));
			add.findViewById(R.id.btn_add).performClick();
			assertEquals(i == 0 ? "不能添加自己为好友" : "对方已经是您的好友", ShadowToast.getTextOfLatestToast());
			assertFalse(add.isFinishing());
		}
		// Calls the screen's own load-more handler; with no further page a toast says so.
		search.onLoadMore(search.findViewById(R.id.refreshView));
		TestServer.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// A new search after loading more must return only its own match, counted from the first
		// page.
		search(search, "周", "周八");
	}

	@Test
	public void anAcceptedRequestPutsTheNewFriendInTheChosenGroup() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		NewFriendsMsgActivity requests = open(NewFriendsMsgActivity.class, null);
		ListView list = requests.findViewById(R.id.listView);
		TestServer.await(() -> list.getAdapter().getCount() == 3);
		// Accepting the second request opens grouping with type 2.
		row(list, 1).findViewById(R.id.btn_yes).performClick();
		Intent accept = started(requests, ActivityAddGrouping.class);
		assertEquals(2, accept.getIntExtra("type", 0));
		pick(open(ActivityAddGrouping.class, accept), 1);
		// The new friend is appended to the chosen group on home's contact list.
		TestServer.await(() -> "我的好友:王五 同事:赵六,郑十,周八".equals(groups(home)));
		TestServer.await(() -> "已同意".equals(text(row(list, 1), R.id.btn_add)));
		assertEquals("2", link("1001", "2002").get("gid").getAsString());
		// Both friends rows are stored: the acceptor's with the chosen group 2, the requester's
		// with group 1.
		assertEquals("1", link("2002", "1001").get("gid").getAsString());
	}

	@Test
	public void renamingAndDeletingAGroupReachTheBackendAndTheListAndItsFriendsMoveToMyFriends() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		ActivityAddGrouping manage = open(ActivityAddGrouping.class, null);
		ListView groups = manage.findViewById(R.id.listView);
		row(groups, 0).findViewById(R.id.btn_del).performClick();
		// The first group cannot be deleted; a toast says so.
		assertEquals("该分组无法删除", ShadowToast.getTextOfLatestToast());

		row(groups, 1).findViewById(R.id.btn_edit).performClick();
		input("同事们");
		// The rename reaches home's list, the management list and the stored group with jlid 2.
		TestServer.await(() -> "我的好友:王五 同事们:赵六,郑十".equals(groups(home)));
		assertEquals("我的好友 同事们", names(groups, R.id.txt_groupname));
		assertTrue(rows("groups").contains("\"jlid\":\"2\",\"name\":\"同事们\""));

		row(groups, 1).findViewById(R.id.btn_del).performClick();
		// btn_pos confirms the delete dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(() -> "我的好友:王五,赵六,郑十".equals(groups(home)));
		assertEquals("我的好友", names(groups, R.id.txt_groupname));
		assertFalse(rows("groups").contains("同事们"));
		// The deleted group's friends move to the first group, in the list and in the stored gid.
		assertEquals("1", link("1001", "1004").get("gid").getAsString());
	}

	@Test
	public void movingAFriendFromTheProfileReachesTheBackendAndTheList() throws Exception {
		HomeActivity home = home(R.id.btn_contacts);
		PeopleInfoActivity profile = profile("1003", 0);
		profile.findViewById(R.id.btn_addFriend).performClick();
		Intent move = started(profile, ActivityAddGrouping.class);
		// Moving a friend from the profile opens grouping with type 3.
		assertEquals(3, move.getIntExtra("type", 0));
		pick(open(ActivityAddGrouping.class, move), 1);
		TestServer.await(() -> "我的好友: 同事:赵六,郑十,王五".equals(groups(home)));
		// The friend ends in group 2, appended after its existing members.
		assertEquals("2", link("1001", "1003").get("gid").getAsString());
	}

	@Test
	public void onesOwnPostIsDeletedFromTheProfileAndAStrangersProfileOffersAsking() throws Exception {
		// Type 10 opens the signed-in user's own profile, which hides the bottom bar and lets the
		// user delete posts.
		PeopleInfoActivity mine = profile("1001", 10);
		ListView list = mine.findViewById(R.id.listView);
		TestServer.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, mine.findViewById(R.id.ll_bottom).getVisibility());
		row(list, 0).findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// With no posts left the post label shows without a count; trim drops the spacing left
		// around it.
		assertEquals("发布", text(mine.getWindow().getDecorView(), R.id.btn_post).trim());
		assertFalse(rows("questions").contains("\"q3\""));

		PeopleInfoActivity stranger = profile("2002", 0);
		stranger.findViewById(R.id.btn_add).performClick();
		// A stranger's add button passes the profile's UserInfo_bean as the Vaule extra.
		assertEquals("周八", ((UserInfo_bean) started(stranger, AddFriendActivity.class).getSerializableExtra("Vaule")).getRealname());
	}

	@Test
	public void aSentMessageShowsInTheConversationListAndAReplyCountsAsUnreadUntilOpened() throws Exception {
		HomeActivity home = home(R.id.btn_message);
		ListView list = fragment(home, ConversationListFragment.class).getView().findViewById(R.id.listView);
		assertEquals(0, list.getAdapter().getCount());
		PeopleInfoActivity profile = profile("1003", 0);
		profile.findViewById(R.id.btn_chat).performClick();
		send(open(ChatActivity.class, started(profile, ChatActivity.class)), "明天开会");
		// Three snapshots of the conversation list: after sending, after a reply arrives, and
		// after the conversation is opened again.
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtReceiveMessage("收到", "wangwu"));
			} else if (i == 2) {
				list.performItemClick(null, 0, 0);
				open(ChatActivity.class, started(home, ChatActivity.class));
			}
			// Leaving the message tab and coming back refreshes the conversation list before each
			// snapshot.
			home.findViewById(R.id.btn_maillist).performClick();
			home.findViewById(R.id.btn_message).performClick();
			idle();
			shown[i] = names(list, android.R.id.text1) + "|" + names(list, android.R.id.text2);
		}
		// The reply raises an unread count of one, and opening the conversation clears it.
		assertEquals("王五|明天开会 王五（1条未读）|收到 王五|收到", String.join(" ", shown));
	}

	@Test
	public void requestsFoundPeopleAndTheDirectoryLoadTheNextPageWhenPulledAgainAfterANetworkError() throws Exception {
		StringBuilder page = new StringBuilder();
		// Adds eleven invites and eleven staff, numbered 10 to 20; page collects the names 职员10 to
		// 职员19, the first ten that the key "139" should find.
		for (int i = 10; i < 21; i++) {
			// Gson's parseString reads leniently, so the unquoted keys and single-quoted values
			// parse.
			backend.data.getAsJsonArray("invites").add(JsonParser.parseString("{jlid:'" + i + "',fromuid:'2001',touid:'1001',rtype:'0',gid:'1'}"));
			backend.data.getAsJsonArray("staff").add(JsonParser.parseString("{uid:'30" + i + "',realname:'职员" + i
					+ "',xb:'女',unitcode:'3401010101',unitname:'柳河村',mobile:'139000000" + i + "',hx_account:'staff" + i + "'}"));
			if (i < 20) {
				page.append(i > 10 ? " " : "").append("职员").append(i);
			}
		}
		// The request list, the search results and the directory each get a failed load followed
		// by a successful pull.
		TestServer.failThenLoad(backend, open(NewFriendsMsgActivity.class, null).getWindow().getDecorView());
		SerchFriendActivity search = open(SerchFriendActivity.class, null);
		search(search, "139", page.toString());
		TestServer.failThenLoad(backend, search.getWindow().getDecorView());

		// Built after the others, so home's loads do not run while the other screens are tested.
		HomeActivity home = home(R.id.btn_maillist);
		home.findViewById(R.id.btn_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtSave).performClick();
		TestServer.failThenLoad(backend, fragment(home, MaillistFragment.class).getView());
	}

	@Test
	public void withNoGroupsLoadedAcceptingARequestAsksForAGroup() throws Exception {
		// With the backend offline the group list fails to load and the network error toast
		// appears.
		TestServer.offline();
		ActivityAddGrouping accept = open(ActivityAddGrouping.class, new Intent().putExtra("type", 2).putExtra("Vaule", "2"));
		TestServer.await(() -> "网络错误，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		accept.findViewById(R.id.btn_add).performClick();
		// With no group loaded and none ticked, confirming asks the user to pick a group.
		assertEquals("请选择分组", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHomeScreenMadeAgainShowsItsMessageTabOnce() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		controller.get().findViewById(R.id.main_message).performClick();
		idle();
		// Recreating the activity keeps its fragments; the message tab must then be visible once,
		// not added a second time.
		controller.recreate();
		idle();
		List<String> shown = new ArrayList<String>();
		for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
			if (!fragment.isHidden()) {
				shown.add(fragment.getClass().getSimpleName());
			}
		}
		assertEquals("[MessageMainFragment, ConversationListFragment]", shown.toString());
	}
}
