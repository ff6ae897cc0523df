/*
 * Robolectric tests that drive the home screen, the notices list, the work-bulletin list and the
 * info-tips screens against a backend started for each test. Tests read the backend's JSON tree
 * (backend.data) to derive expected addresses, and edit it to shape what the screens load next.
 * Each test signs in, builds activities, clicks, drags or calls private listeners, then waits
 * through TestServer.await until the asynchronous loads show. The first group checks what each
 * screen shows and opens. The second checks the rules behind them: unread counts, restarting
 * paging, empty views, retry after a failed load and banner rebuilds. The helpers at the end read
 * views, tap rows, pick filter options and reach listeners by reflection.
 */
package com.ixnebex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.BaseWebActivity;
import com.ixnebex.activity.ComprehensiveSearchActivity;
import com.ixnebex.activity.GzzbMainActivity;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.InfoTipsActivity;
import com.ixnebex.activity.InfoTipsDetailsActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.NoticeContentActivity;
import com.ixnebex.activity.NoticelistActivity;
import com.ixnebex.activity.ReportFormsActivity;
import com.ixnebex.activity.ReportMangerActivity;
import com.ixnebex.activity.advancedquery.AdvancedQueryActivity;
import com.ixnebex.activity.advancedquery.Ldptdetail_Activity;
import com.ixnebex.activity.advancedquery.QueryChildActivity1;
import com.ixnebex.activity.faq.FAQMainActivity;
import com.ixnebex.bean.Gzzb_bean;
import com.ixnebex.bean.Infotips_bean;
import com.ixnebex.bean.Notice_bean;
import com.ixnebex.util.DepartMentDbUtils;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.ixnebex.view.adbanner.ViewFlow;
import com.ixnebex.view.wheelview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Runs on Robolectric, so activities, dialogs, popups and the main looper are simulated in the
 * JVM, and started activities are only recorded, never launched; each test builds the next screen
 * itself from the recorded intent.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Started before and stopped after every test; tests that need other rows edit backend.data
	 * before the screen that fetches them loads.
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

	// ---- the jobs ----

	@Test
	public void homeTurnsTheBannerCountsUnreadListsBulletinsAndOpensItsTiles() throws Exception {
		// home() returns only once the banner, both badges, five bulletins and the local
		// department table are in place, so the checks below need no further waiting.
		HomeActivity home = home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.msgcount).getVisibility());
		ViewFlow flow = (ViewFlow) home.findViewById(R.id.viewflow);
		// tapBanner clicks only the banner page whose left edge sits at the current scroll offset,
		// so this is the first page.
		assertEquals("全省计生工作会议召开", tapBanner(home, flow).getStringExtra("title"));
		// Advancing the main looper's clock by 4.5 seconds runs the banner's timed page turn, so
		// the page at the scroll offset is now the second banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		Intent web = tapBanner(home, flow);
		assertEquals("流动人口服务月活动启动", web.getStringExtra("title"));
		// The expected URL is the nurl field of the banners row with that ntitle, so it follows
		// the data rather than a fixed address.
		assertEquals(served("banners", "ntitle", "流动人口服务月活动启动", "nurl"), web.getStringExtra("url"));

		ListView bulletins = (ListView) home.findViewById(R.id.listview);
		assertEquals("柳河镇十一月工作动态", ((Gzzb_bean) bulletins.getAdapter().getItem(0)).getTitle());
		Intent open = tapRow(home, bulletins, 0);
		assertEquals(NoticeContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("工作专报", open.getStringExtra("type"));
		// Building NoticeContentActivity from the recorded intent makes its WebView load, and
		// url() reads the last URL the shadow WebView was given.
		NoticeContentActivity page = Robolectric.buildActivity(NoticeContentActivity.class, open).setup().get();
		assertEquals(served("bulletins", "title", "柳河镇十一月工作动态", "url"), url(page));

		// tiles and screens are parallel arrays: the tile at index i must start the screen at
		// index i, so a tile added here needs its screen at the same index.
		int[] tiles = { R.id.btn_search, R.id.home_notice, R.id.home_msg, R.id.home_advancedquery, R.id.home_reportform,
				R.id.home_reportmannger, R.id.home_dbsy, R.id.home_faq, R.id.rl_moreInfo };
		Class<?>[] screens = { ComprehensiveSearchActivity.class, NoticelistActivity.class, InfoTipsActivity.class,
				AdvancedQueryActivity.class, ReportFormsActivity.class, ReportMangerActivity.class, QueryChildActivity1.class,
				FAQMainActivity.class, GzzbMainActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start its own click caused.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pullingDownTheHomeRecountsBothBadgesAndReloadsTheBulletins() throws Exception {
		HomeActivity home = home();
		// Kept so the wait below can tell that the refresh installed a new adapter, not just
		// refilled the old one.
		ListAdapter before = ((ListView) home.findViewById(R.id.listview)).getAdapter();
		// Ninety copies of the third tip, each with its own id, push the unread count past 99; the
		// badge is expected to cap it as "99+".
		JsonArray tips = backend.data.getAsJsonArray("tips");
		for (int i = 0; i < 90; i++) {
			JsonObject tip = tips.get(2).getAsJsonObject().deepCopy();
			tip.addProperty("id", "more" + i);
			tips.add(tip);
		}
		// With no notices left, the notice badge is expected to hide (GONE) after the refresh.
		backend.data.add("notices", new JsonArray());
		SwipeRefreshLayout main = (SwipeRefreshLayout) home.findViewById(R.id.main);
		// Ten moves from y=10 to y=600 are enough for the layout to start its spinner; drag shows
		// the step arithmetic.
		drag(main, 10, 600);
		assertTrue(main.isRefreshing());
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Exceptions thrown on background threads during the reload land in this list instead of
		// vanishing; the test ends by requiring it empty.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// Robolectric never ends the spinner's view animation, which is where the layout calls
		// its listener: call that listener here.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(main)).onRefresh();
		// All three must hold together: the capped badge, the hidden notice badge and a different
		// adapter object on the bulletin list.
		TestServer.await(() -> "99+".equals(text(home, R.id.msgcount)) && home.findViewById(R.id.noticecount).getVisibility() == View.GONE
				&& ((ListView) home.findViewById(R.id.listview)).getAdapter() != before);
		// The spinner must stop once the reload is done, or the layout would stay in its
		// refreshing state.
		assertTrue(!main.isRefreshing());
		assertEquals(List.of(), crashes);
	}

	@Test
	public void noticesPageAndOpeningOneLoadsItsPageAndLowersTheBadge() throws Exception {
		// Built first because opening a notice must lower this home's notice badge from 9, as
		// home() saw it, to 8.
		HomeActivity home = home();
		NoticelistActivity list = Robolectric.buildActivity(NoticelistActivity.class).setup().get();
		PullableListView rows = (PullableListView) list.findViewById(R.id.listView);
		// The first page holds ten rows; the data has eleven notices, so the next page adds one
		// and the count becomes 11.
		TestServer.await(() -> rows.getAdapter().getCount() == 10);
		loadMore(list.getWindow().getDecorView());
		TestServer.await(() -> rows.getAdapter().getCount() == 11);
		assertEquals("柳河镇证件集中办理通知", ((Notice_bean) rows.getAdapter().getItem(10)).getNtitle());

		Intent open = tapRow(list, rows, 0);
		assertEquals("通知公告", open.getStringExtra("type"));
		NoticeContentActivity page = Robolectric.buildActivity(NoticeContentActivity.class, open).setup().get();
		TestServer.await(() -> url(page) != null);
		// The first row is the notice with nid n09, so the page must load that row's nurl.
		assertEquals(served("notices", "nid", "n09", "nurl"), url(page));
		TestServer.await(() -> "8".equals(text(home, R.id.noticecount)));
	}

	@Test
	public void bulletinFiltersUnitAndPagingChangeTheList() throws Exception {
		// Called for its sign-in and for its wait on the department table, which the unit picker
		// below reads.
		home();
		GzzbMainActivity gzzb = Robolectric.buildActivity(GzzbMainActivity.class).setup().get();
		PullableListView rows = (PullableListView) gzzb.findViewById(R.id.listView);
		TestServer.await(() -> rows.getAdapter().getCount() == 10);
		assertEquals("柳河镇十一月工作动态", titles(rows).get(0));
		loadMore(gzzb.getWindow().getDecorView());
		// Twelve bulletins in all: ten on the first page, two from the second.
		TestServer.await(() -> rows.getAdapter().getCount() == 12);

		// pick opens the dropdown under the bar and taps the matching label; a label that is not
		// in the dropdown does nothing.
		pick(gzzb, R.id.rl_xxlx, "调查研究");
		TestServer.await(() -> titles(rows).equals(List.of("东区育龄妇女服务调查", "关于基层服务站建设的调研报告", "白石市基层计生队伍调查")));
		// The filters accumulate: the sort applies to the three rows the type filter left, and
		// reverses their order.
		pick(gzzb, R.id.rl_pxqk, "发布时间升序");
		TestServer.await(() -> titles(rows).equals(List.of("白石市基层计生队伍调查", "关于基层服务站建设的调研报告", "东区育龄妇女服务调查")));
		// Adding the recommended filter on top leaves one of the three rows.
		pick(gzzb, R.id.rl_tjfbqk, "已推荐");
		TestServer.await(() -> titles(rows).equals(List.of("关于基层服务站建设的调研报告")));

		pick(gzzb, R.id.rl_xxlx, "工作动态");
		TestServer.await(() -> titles(rows).equals(List.of("白石市奖励扶助工作动态", "全省人口监测工作进展", "柳河镇十一月工作动态")));
		// txt_btn opens the unit picker dialog; pickUnit turns its city wheel to item 1 and saves,
		// which narrows the list and relabels the button with the unit.
		gzzb.findViewById(R.id.txt_btn).performClick();
		pickUnit(R.id.city, 1);
		TestServer.await(() -> titles(rows).equals(List.of("柳河镇十一月工作动态")));
		assertEquals("青松市", text(gzzb, R.id.txt_btn));
	}

	@Test
	public void infoTipTabsListUnreadAllAndFilteredTips() throws Exception {
		home();
		InfoTipsActivity tips = Robolectric.buildActivity(InfoTipsActivity.class).setup().get();
		// The first fragment is the unread tab, shown when the screen opens.
		View unread = tips.getSupportFragmentManager().getFragments().get(0).getView();
		PullableListView unreadRows = (PullableListView) unread.findViewById(R.id.listView);
		TestServer.await(() -> unreadRows.getCount() == 10);
		// unreadIcon reads the left compound drawable of the row's name; a drawable present means
		// unread.
		assertTrue(unreadIcon(unreadRows, 0));

		View all = tab(tips, R.id.btn_allmsg);
		PullableListView allRows = (PullableListView) all.findViewById(R.id.listView);
		TestServer.await(() -> allRows.getCount() == 10);
		// The all tab starts with t01, which is read (no icon), followed by an unread row.
		assertEquals("t01", ((Infotips_bean) allRows.getItemAtPosition(0)).getId());
		assertTrue(!unreadIcon(allRows, 0) && unreadIcon(allRows, 1));

		View sift = tab(tips, R.id.btn_filtrate);
		AdapterView<?> sorts = (AdapterView<?>) sift.findViewById(R.id.gridview_infosort);
		// The sort grid fills asynchronously; picking before it has its four entries would click
		// nothing.
		TestServer.await(() -> sorts.getAdapter() != null && sorts.getCount() == 4);
		// Selects the third sort entry; performItemClick needs a row view, built fresh from the
		// adapter.
		sorts.performItemClick(sorts.getAdapter().getView(2, null, sorts), 2, 2);
		sift.findViewById(R.id.rl_company).performClick();
		// Turns the village wheel to item 1 and saves; the chosen unit's name must show on the
		// filter form before it is applied.
		pickUnit(R.id.village2, 1);
		assertEquals("柳河村", ((TextView) sift.findViewById(R.id.txt_company)).getText().toString());
		// btn_finish applies the chosen sort and unit; only one tip in the data matches both.
		sift.findViewById(R.id.btn_finish).performClick();
		PullableListView siftRows = (PullableListView) sift.findViewById(R.id.listView);
		TestServer.await(() -> siftRows.getCount() == 1);
		assertEquals("周某某外出务工未办婚育证明", ((Infotips_bean) siftRows.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void aTipShowsItsFieldsAndOpensItsExchangeRecord() throws Exception {
		// Only a sign-in is needed: the detail screen loads its tip by id on its own.
		signIn();
		InfoTipsDetailsActivity detail = Robolectric.buildActivity(InfoTipsDetailsActivity.class,
				new Intent().putExtra("Info_id", "t03")).setup().get();
		// The main view is visible only after the tip has loaded, so the field checks below run on
		// loaded text.
		TestServer.await(() -> detail.findViewById(R.id.main).getVisibility() == View.VISIBLE);
		assertEquals("新流入人员赵某某未登记", text(detail, R.id.txtInfoTitle));
		assertEquals("2026-11-27 14:05", text(detail, R.id.txtinfoTime));
		assertEquals("流动人口", text(detail, R.id.txtinfotype));
		assertEquals("青松市东区", text(detail, R.id.txtinfotbdw));
		assertEquals("柳河镇", text(detail, R.id.txtinfojsdw));
		assertEquals("2026-12-31", text(detail, R.id.txtinfogqsj));
		assertEquals("柳河镇：新流入人员赵某某未登记，请及时核实处理。", text(detail, R.id.txtInfoContent));
		// txt_btn opens the exchange record, passing the tip's record id as jlid.
		detail.findViewById(R.id.txt_btn).performClick();
		Intent record = shadowOf(detail).getNextStartedActivity();
		assertEquals(Ldptdetail_Activity.class.getName(), record.getComponent().getClassName());
		assertEquals("ldpt002", record.getStringExtra("jlid"));
	}

	// ---- the rules they rest on ----

	@Test
	public void readingATipDropsItFromTheUnreadTabAndLowersTheBadge() throws Exception {
		HomeActivity home = home();
		// The controller is kept so the tips screen can be paused and resumed around the detail
		// screen, as a user's navigation would.
		ActivityController<InfoTipsActivity> controller = Robolectric.buildActivity(InfoTipsActivity.class).setup();
		PullableListView rows = (PullableListView) controller.get().getSupportFragmentManager().getFragments().get(0)
				.getView().findViewById(R.id.listView);
		TestServer.await(() -> rows.getCount() == 10);
		Intent open = tapRow(controller.get(), rows, 0);
		controller.pause();
		InfoTipsDetailsActivity detail = Robolectric.buildActivity(InfoTipsDetailsActivity.class, open).setup().get();
		// Opening an unread tip must both show it and drop the home badge from 10 to 9.
		TestServer.await(() -> detail.findViewById(R.id.main).getVisibility() == View.VISIBLE
				&& "9".equals(text(home, R.id.msgcount)));
		// Resuming the tips screen is what the test expects to reload the unread tab, leaving nine
		// rows without the opened tip.
		controller.resume();
		TestServer.await(() -> rows.getCount() == 9);
		assertTrue(!ids(rows).contains(open.getStringExtra("Info_id")));
	}

	@Test
	public void pressingDoneAgainStartsTheFilteredListFromItsFirstPage() throws Exception {
		home();
		InfoTipsActivity tips = Robolectric.buildActivity(InfoTipsActivity.class).setup().get();
		View sift = tab(tips, R.id.btn_filtrate);
		PullableListView rows = (PullableListView) sift.findViewById(R.id.listView);
		// Done with no criteria set loads the first page of ten; the next page raises the count to
		// twelve.
		sift.findViewById(R.id.btn_finish).performClick();
		TestServer.await(() -> rows.getAdapter() != null && rows.getCount() == 10);
		loadMore(sift);
		TestServer.await(() -> rows.getCount() == 12);
		// After reset and done again the list must start over at ten rows from t01, not append to
		// the twelve.
		sift.findViewById(R.id.btn_afreshsift).performClick();
		sift.findViewById(R.id.btn_finish).performClick();
		TestServer.await(() -> rows.getCount() == 10);
		assertEquals("t01", ids(rows).get(0));
	}

	@Test
	public void emptyListsShowTheEmptyView() throws Exception {
		home();
		// An empty notices array must give the empty-view branch: no_notice shown and the refresh
		// layout hidden.
		backend.data.add("notices", new JsonArray());
		NoticelistActivity notices = Robolectric.buildActivity(NoticelistActivity.class).setup().get();
		TestServer.await(() -> notices.findViewById(R.id.no_notice).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, notices.findViewById(R.id.ll_refreshView).getVisibility());

		InfoTipsActivity tips = Robolectric.buildActivity(InfoTipsActivity.class).setup().get();
		View sift = tab(tips, R.id.btn_filtrate);
		sift.findViewById(R.id.rl_company).performClick();
		// Village item 2 together with sort entry 3 matches no tip in the data, which drives the
		// filtered list to its empty view.
		pickUnit(R.id.village2, 2);
		AdapterView<?> sorts = (AdapterView<?>) sift.findViewById(R.id.gridview_infosort);
		TestServer.await(() -> sorts.getAdapter() != null);
		sorts.performItemClick(sorts.getAdapter().getView(3, null, sorts), 3, 3);
		sift.findViewById(R.id.btn_finish).performClick();
		TestServer.await(() -> sift.findViewById(R.id.no_notice).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, sift.findViewById(R.id.ll_havedata).getVisibility());
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextPull() throws Exception {
		home();
		// Each screen's root view goes to TestServer.failThenLoad, which, as the test's name
		// states, checks that a page whose load failed arrives on the next pull.
		TestServer.failThenLoad(backend, Robolectric.buildActivity(NoticelistActivity.class).setup().get().getWindow().getDecorView());
		TestServer.failThenLoad(backend, Robolectric.buildActivity(GzzbMainActivity.class).setup().get().getWindow().getDecorView());
		InfoTipsActivity tips = Robolectric.buildActivity(InfoTipsActivity.class).setup().get();
		TestServer.failThenLoad(backend, tab(tips, R.id.btn_allmsg));
		View sift = tab(tips, R.id.btn_filtrate);
		// The filtered list exists only once done is pressed, and done needs the sort grid loaded
		// first.
		TestServer.await(() -> ((AdapterView<?>) sift.findViewById(R.id.gridview_infosort)).getAdapter() != null);
		sift.findViewById(R.id.btn_finish).performClick();
		TestServer.failThenLoad(backend, sift);
	}

	@Test
	public void theBannerKeepsItsPagesWhenTheHomeViewIsMadeAgain() throws Exception {
		HomeActivity home = home();
		// mSideBuffer is the banner's page count, read before the fragment's view is rebuilt.
		int pages = ReflectionHelpers.getField(home.findViewById(R.id.viewflow), "mSideBuffer");
		android.support.v4.app.Fragment fragment = home.getSupportFragmentManager().getFragments().get(0);
		// Detaching and reattaching the fragment destroys and recreates its view; commitNow runs
		// each step at once, so the new ViewFlow exists right after.
		home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
		home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
		ViewFlow flow = (ViewFlow) home.findViewById(R.id.viewflow);
		TestServer.await(() -> flow.getChildCount() > 0);
		// The rebuilt banner must hold the same number of pages, neither doubled nor emptied.
		assertEquals(pages, (int) ReflectionHelpers.getField(flow, "mSideBuffer"));
	}

	// ---- helpers ----

	/** Signs zhangsan in; a late answer from an earlier test may toast first, so this waits for Login to close. */
	private static Login signIn() throws Exception {
		Login login = TestServer.signIn("zhangsan", "123456");
		// Login finishes only after its answer is handled, so a late toast from an earlier test
		// cannot be mistaken for this sign-in.
		TestServer.await(login::isFinishing);
		return login;
	}

	/** Signs zhangsan in and waits until home shows its banner, both badges and the bulletins. */
	private HomeActivity home() throws Exception {
		// Login records the intent that would start home; building HomeActivity from it passes on
		// whatever Login put in it.
		Intent next = shadowOf(signIn()).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// The department code lookup must succeed, because the unit pickers used by later tests
		// read that local table.
		TestServer.await(() -> ((ViewFlow) home.findViewById(R.id.viewflow)).getChildCount() > 0
				&& "10".equals(text(home, R.id.msgcount)) && "9".equals(text(home, R.id.noticecount))
				&& ((ListView) home.findViewById(R.id.listview)).getAdapter() != null
				&& new DepartMentDbUtils(home).getDept("3401010102") != null);
		assertEquals(5, ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount());
		return home;
	}

	/** Switches the info-tips screen to a tab; answers the tab's view. */
	private static View tab(InfoTipsActivity tips, int button) {
		tips.findViewById(button).performClick();
		// Runs the fragment transaction the click posted, so the new tab's fragment is in the
		// manager before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<android.support.v4.app.Fragment> tabs = tips.getSupportFragmentManager().getFragments();
		// The tab just opened is taken to be the last fragment in the manager, which holds only
		// while tabs are added in the order they are first opened.
		return tabs.get(tabs.size() - 1).getView();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The address the stand-in serves a row's page at. */
	private String served(String rows, String field, String value, String address) {
		// Finds the row of the named array whose field equals value, and returns that row's
		// address field as a string.
		return Backend.find(backend.data.getAsJsonArray(rows), field, value).get(address).getAsString();
	}

	private static String url(Activity page) {
		// null until the page's WebView has been given a URL, which is what the waits on url(page)
		// != null rely on.
		return shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl();
	}

	private static Intent tapBanner(Activity activity, ViewFlow flow) {
		for (int i = 0; i < flow.getChildCount(); i++) {
			// The shown banner page is the child whose left edge equals the scroll offset; for
			// example, with scrollX at 720 only the child whose left is 720 is clicked.
			if (flow.getChildAt(i).getLeft() - flow.getScrollX() == 0) {
				flow.getChildAt(i).performClick();
			}
		}
		Intent web = shadowOf(activity).getNextStartedActivity();
		// Every banner tap is expected to open BaseWebActivity; the caller checks its extras.
		assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
		return web;
	}

	private static Intent tapRow(Activity activity, ListView list, int position) {
		// A fresh row view is built for the click; the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// A tap that starts nothing fails here rather than at the caller's first read of the
		// intent.
		assertNotNull(next);
		return next;
	}

	private static boolean unreadIcon(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Index 0 of getCompoundDrawables is the left drawable.
		return ((TextView) row.findViewById(R.id.txtName)).getCompoundDrawables()[0] != null;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only for bulletin lists: rows are cast to Gzzb_bean.
			titles.add(((Gzzb_bean) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only for tip lists: rows are cast to Infotips_bean.
			ids.add(((Infotips_bean) list.getItemAtPosition(i)).getId());
		}
		return ids;
	}

	/** Opens the filter dropdown under the given bar and taps the label. */
	private static void pick(Activity activity, int bar, String label) {
		activity.findViewById(bar).performClick();
		// The bar's click shows a popup window; its lv1 list holds plain string labels, matched
		// with equals.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv1);
		for (int i = 0; i < items.getCount(); i++) {
			if (label.equals(items.getItemAtPosition(i))) {
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
			}
		}
	}

	/** Turns one wheel of the open unit picker to the item and confirms. */
	private static void pickUnit(int wheel, int item) {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(wheel)).setCurrentItem(item);
		dialog.findViewById(R.id.txtSave).performClick();
	}

	/** What pulling up at the list's end calls. */
	private static void loadMore(View screen) throws Exception {
		PullToRefreshLayout layout = (PullToRefreshLayout) screen.findViewById(R.id.refreshView);
		// Pulling up is not simulated: the layout's private listener is taken by reflection and
		// its onLoadMore is called with the layout as the view being pulled.
		Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((PullToRefreshLayout.OnRefreshListener) listener.get(layout)).onLoadMore(layout);
	}

	private static void drag(View view, float fromY, float toY) {
		// All events share the down time t, and their event times step by 10 ms, ending with the
		// up at t+120.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// The i-th move lies i tenths of the way: for a drag from 10 to 600, i=1 gives y=69
			// and i=10 gives y=600, always at x=100.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
