/*
 * Drives the app's search screens end to end under Robolectric against a backend that each test
 * starts and signs into, and stops afterwards. Each test clicks through screens as a user would:
 * `next` builds whatever activity a click started from its recorded intent, `results` runs a
 * form's query and waits for the answer, `pick` and `unit` drive pickers and hand the choice back,
 * and `tab` switches pager tabs. Assertions read row values by serializing each adapter item with
 * Gson and taking a named field, so they follow the bean field names rather than rendered text.
 * Asynchronous loads are waited out with `TestServer.await` instead of fixed delays.
 */
package com.ixnebex.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.ComprehensiveSearchActivity;
import com.ixnebex.activity.ComprehensiveSearchChildActivity;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.SeeAdvancedQueryResultActivity;
import com.ixnebex.activity.SeeCertificatesInfoActivity;
import com.ixnebex.activity.advancedquery.AdvancedQueryActivity;
import com.ixnebex.activity.advancedquery.AdvancedQueryResultActivity;
import com.ixnebex.activity.advancedquery.QueryChildActivity1;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.util.DepartMentDbUtils;
import com.ixnebex.util.UpdateNewVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Robolectric records started intents, toasts, popups and dialogs on shadows, so each screen is
 * built by hand from the intent its predecessor recorded rather than launched.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Tests that seed extra rows write straight into this instance's `data` arrays before opening
	 * a screen, so the next request sees them.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// Every test runs as this one account; the unit refusals and hidden records asserted later
		// are relative to its unit.
		backend = TestServer.start();
		TestServer.signIn("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		// Pairs with `setUp`, which starts a new backend before every test.
		TestServer.stop(backend);
	}

	@Test
	public void keywordSearchShowsTheGroupsWithHitsAndOpensAPersonOrAQuestion() throws Exception {
		ComprehensiveSearchActivity search = Robolectric.buildActivity(ComprehensiveSearchActivity.class).setup().get();
		// An empty keyword must not search; the toast is the only effect checked.
		search.findViewById(R.id.btn_report).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		keyword(search, "刘");
		ListView people = search.findViewById(R.id.listview_Ga);
		assertEquals(asList("刘芳", "陈刚"), field(people, "xm"));
		// The row view is built straight from the adapter, so the highlight can be checked without
		// layout: exactly one colour span must cover the first two characters.
		TextView name = people.getAdapter().getView(0, null, people).findViewById(R.id.txt_name);
		assertEquals(1, ((Spanned) name.getText()).getSpans(0, 2, ForegroundColorSpan.class).length);
		// The FAQ and area groups stay hidden when a keyword has no hits in them.
		assertEquals(View.GONE, search.findViewById(R.id.ll_FAQ).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.ll_Area).getVisibility());
		// A null view is passed because only the position reaches the click listener; position 0
		// is the first person listed.
		people.performItemClick(null, 0, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("Q0001", intent.getStringExtra("Qybm"));
		// A recorded intent proves nothing about the manifest, so this checks that some declared
		// activity actually handles it.
		assertNotNull(search.getPackageManager().resolveActivity(intent, 0));
		// The indicator's first child holds one text view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(SeeAdvancedQueryResultActivity.class, intent).setup().get()
				.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(7, tabs.getChildCount());
		TextView selected = (TextView) tabs.getChildAt(0);
		TextView other = (TextView) tabs.getChildAt(1);
		// A line count of 1 means the tab titles don't wrap.
		assertEquals(1, other.getLineCount());
		assertTrue(selected.isSelected());
		// `getCurrent` resolves each state-list background, so different drawables show the
		// selected tab is drawn differently.
		assertNotSame(selected.getBackground().getCurrent(), other.getBackground().getCurrent());

		keyword(search, "柳河");
		assertEquals(View.GONE, search.findViewById(R.id.ll_Ga).getVisibility());
		assertEquals(asList("柳河镇", "柳河村"), field(search.findViewById(R.id.listview_Area), "dwmc"));
		// A missing service range comes back as an empty string, not null, which `field` would
		// otherwise report.
		assertEquals(asList("柳河村、杏林村", ""), field(search.findViewById(R.id.listview_Area), "xqfw"));

		keyword(search, "生育");
		ListView questions = search.findViewById(R.id.listview_FAQ);
		questions.performItemClick(null, 0, 0);
		assertEquals("q1", shadowOf(search).getNextStartedActivity().getStringExtra("Id"));
		search.findViewById(R.id.btn_morefaq).performClick();
		// The "more" screen loads on its own after it is built, hence the wait before reading its
		// list.
		ComprehensiveSearchChildActivity more = next(search);
		ListView list = more.findViewById(R.id.listView);
		TestServer.await(() -> list.getAdapter().getCount() > 0);
		assertEquals(asList("二孩生育登记需要哪些材料"), field(list, "title"));
	}

	@Test
	public void residentSearchOpensTheManagementCardTabs() throws Exception {
		Activity form = form(R.id.rl_PermanentResidents);
		type(form, R.id.txt_name, "刘芳");
		ListView results = results(form).findViewById(R.id.listView);
		assertEquals(asList("W0001"), field(results, "wisbm"));
		results.performItemClick(null, 0, 0);
		// Typed as `FragmentActivity` so `tab` can reach its support fragment manager.
		FragmentActivity card = next(form);
		assertTrue(field(tab(card, 0), "tjjg").contains("带铜宫内节育器"));
		assertEquals(asList("陈小雨"), field(tab(card, 1), "xm"));
		// An empty tab still returns, because `tab` also accepts a visible no-data notice.
		assertEquals(0, tab(card, 2).getAdapter().getCount());
		assertEquals(asList("2015-09-01"), field(tab(card, 3), "byrq"));
		assertEquals(asList("2024-03-10", "2024-09-12"), field(tab(card, 4), "jcrq"));
		card.findViewById(R.id.btn_BaseInfo).performClick();
		assertEquals("Q0001", shadowOf(card).getNextStartedActivity().getStringExtra("Qybm"));
	}

	@Test
	public void floatingSearchOpensTheFlowTabs() throws Exception {
		Activity form = form(R.id.rl_FloatingPopulation);
		type(form, R.id.txt_name, "王丽");
		form.findViewById(R.id.cb_Outflow).performClick();
		ListView results = results(form).findViewById(R.id.listView);
		assertEquals(asList("LD0001"), field(results, "ldbm"));
		results.performItemClick(null, 0, 0);
		FragmentActivity flow = next(form);
		assertTrue(field(tab(flow, 0), "tjjg").contains("白石市石桥镇石桥村"));
		assertEquals(asList("赵小宝"), field(tab(flow, 1), "xm"));
		assertEquals(asList("2017-08-01"), field(tab(flow, 2), "hysj"));
		assertEquals(0, tab(flow, 3).getAdapter().getCount());
		assertEquals(asList("未孕"), field(tab(flow, 4), "jcjg"));
	}

	@Test
	public void basicInfoSearchOpensTheDossierItsRecordsAndACertificate() throws Exception {
		Activity form = form(R.id.rl_BasicInfo);
		// This form takes its key in `txt_key`, not `txt_name` as the resident and floating forms
		// do.
		type(form, R.id.txt_key, "wangli");
		ListView results = results(form).findViewById(R.id.listView);
		assertEquals(asList("王丽"), field(results, "xm"));
		results.performItemClick(null, 0, 0);
		FragmentActivity dossier = next(form);
		assertTrue(field(tab(dossier, 0), "tjjg").contains("H0002"));
		ListView family = tab(dossier, 1);
		assertEquals(asList("王丽", "赵强"), field(family, "xm"));
		// Position 1 is the second family member; the started intent must carry that member's own
		// code, Q0005, not the dossier's.
		family.performItemClick(null, 1, 0);
		assertEquals("Q0005", shadowOf(dossier).getNextStartedActivity().getStringExtra("Qybm"));
		assertEquals(asList("赵强"), field(tab(dossier, 2), "poxm"));
		ListView cards = tab(dossier, 3);
		assertEquals(asList("W0002", "W0003"), field(cards, "wisbm"));
		cards.performItemClick(null, 1, 0);
		assertEquals("W0003", shadowOf(dossier).getNextStartedActivity().getStringExtra("Key"));
		ListView flows = tab(dossier, 4);
		assertEquals(asList("LD0001"), field(flows, "ldbm"));
		flows.performItemClick(null, 0, 0);
		assertEquals("LD0001", shadowOf(dossier).getNextStartedActivity().getStringExtra("Key"));
		assertEquals(asList("婚嫁"), field(tab(dossier, 5), "qyyy"));
		ListView papers = tab(dossier, 6);
		assertEquals(asList("生育证"), field(papers, "zjlx"));
		papers.performItemClick(null, 0, 0);
		SeeCertificatesInfoActivity paper = next(dossier);
		// The wait is on `listview4`; `listview3` is read right after it without a wait of its
		// own.
		TestServer.await(() -> ((ListView) paper.findViewById(R.id.listview4)).getAdapter().getCount() > 0);
		assertEquals("其他信息", text(paper, R.id.tv_3));
		assertTrue(field(paper.findViewById(R.id.listview3), "tjjg").contains("J2016021401"));
		assertTrue(field(paper.findViewById(R.id.listview4), "tjjg").contains("SY2017001"));
	}

	@Test
	public void exchangeSearchOpensARecordWhoseFeedbackShowsOnReload() throws Exception {
		Activity form = form(R.id.rl_ldksquery);
		ListView results = results(form).findViewById(R.id.listView);
		assertEquals(asList("ldpt001", "ldpt002", "ldpt003"), field(results, "jlid"));
		results.performItemClick(null, 0, 0);
		Activity record = next(form);
		detail(record);
		assertEquals("王某某孕检逾期未到", text(record, R.id.txt_Title));
		// Three rows in the table.
		assertEquals(3, ((TableLayout) record.findViewById(R.id.tl_pzxx)).getChildCount());
		assertEquals("反馈结果：暂无", text(record, R.id.txt_fkjg));
		record.findViewById(R.id.btn_jsdldbm).performClick();
		assertEquals("LD0001", shadowOf(record).getNextStartedActivity().getStringExtra("Key"));

		// Reply flow: the click opens a popup, the feedback type comes from a picker whose result
		// is handed back to the record, and the record must then show the new result once the
		// reply is saved.
		record.findViewById(R.id.txt_replys).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pick(record, popup.getContentView().findViewById(R.id.rl_fklx), "核实信息一致");
		((EditText) popup.getContentView().findViewById(R.id.txt_fknr)).setText("已通知本人参检");
		popup.getContentView().findViewById(R.id.btn_reply).performClick();
		TestServer.await(() -> "反馈结果：核实信息一致".equals(text(record, R.id.txt_fkjg)));
		assertEquals(asList("已通知本人参检"), field(record.findViewById(R.id.mylistview), "fknr"));
	}

	@Test
	public void pendingItemsFromTheHomeTileReloadOnReturnFromARecord() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_dbsy).performClick();
		QueryChildActivity1 form = next(home);
		form.findViewById(R.id.btn_query).performClick();
		// The controller is kept so the result screen can later be paused and resumed as if the
		// user came back to it.
		ActivityController<AdvancedQueryResultActivity> controller = Robolectric.buildActivity(AdvancedQueryResultActivity.class,
				shadowOf(form).getNextStartedActivity()).setup();
		ListView results = controller.get().findViewById(R.id.listView);
		TestServer.await(() -> results.getAdapter().getCount() > 0);
		assertEquals(asList("ldpt001", "ldpt003", "ldpt005"), field(results, "jlid"));

		results.performItemClick(null, 1, 0);
		Activity record = next(form);
		detail(record);
		record.findViewById(R.id.txt_replys).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pick(record, popup.getContentView().findViewById(R.id.rl_fklx), "信息一致，已发证");
		popup.getContentView().findViewById(R.id.btn_reply).performClick();
		TestServer.await(() -> "反馈结果：信息一致，已发证".equals(text(record, R.id.txt_fkjg)));

		// Pausing and resuming stands in for returning from the record; the answered item ldpt003
		// must drop out, so 3 rows become 2.
		controller.pause().resume();
		TestServer.await(() -> results.getAdapter().getCount() == 2);
		assertEquals(asList("ldpt001", "ldpt005"), field(results, "jlid"));
	}

	@Test
	public void residentAndFloatingFiltersEachChangeTheResult() throws Exception {
		Activity residents = form(R.id.rl_PermanentResidents);
		type(residents, R.id.txt_name, "王丽");
		// Each `found` call clicks query on the same form and builds a new result screen; the form
		// keeps its filters between calls, so each filter is set back before the next one is
		// tried.
		assertEquals(asList("W0002"), found(residents, "wisbm"));
		pick(residents, residents.findViewById(R.id.ll_LogoutCause), "迁出");
		assertEquals(asList("W0003"), found(residents, "wisbm"));
		pick(residents, residents.findViewById(R.id.ll_LogoutCause), "未注销");
		// The name is cleared first; otherwise both the name and the wife's-name filters would
		// apply.
		type(residents, R.id.txt_name, "");
		type(residents, R.id.txt_wifename, "陈刚");
		assertEquals(asList("W0001"), found(residents, "wisbm"));
		// 孙梅's card is kept in 石桥村, outside the user's unit.
		type(residents, R.id.txt_wifename, "");
		type(residents, R.id.txt_name, "孙梅");
		// No row matches, so `results` returns on the no-data notice instead of waiting for rows.
		assertEquals(View.VISIBLE, results(residents).findViewById(R.id.no_notice).getVisibility());

		Activity flows = form(R.id.rl_FloatingPopulation);
		type(flows, R.id.txt_name, "孙梅");
		assertEquals(asList("LD0002", "LD0003"), found(flows, "ldbm"));
		pick(flows, flows.findViewById(R.id.ll_Islogout), "已注销");
		assertEquals(asList("LD0003"), found(flows, "ldbm"));
		// Choosing the other state keeps only the record not returned by the previous choice.
		pick(flows, flows.findViewById(R.id.ll_Islogout), "未注销");
		assertEquals(asList("LD0002"), found(flows, "ldbm"));
		flows.findViewById(R.id.cb_Outflow).performClick();
		assertEquals(View.VISIBLE, results(flows).findViewById(R.id.no_notice).getVisibility());
	}

	@Test
	public void exchangeFiltersEachChangeTheResultAndAForeignUnitIsRefused() throws Exception {
		Activity form = form(R.id.rl_ldksquery);
		pick(form, form.findViewById(R.id.rl_sffk), "已反馈");
		assertEquals(asList("ldpt002"), found(form, "jlid"));
		pick(form, form.findViewById(R.id.rl_sffk), "全部");
		pick(form, form.findViewById(R.id.rl_xinxilx), "孕环检信息");
		assertEquals(asList("ldpt001"), found(form, "jlid"));
		pick(form, form.findViewById(R.id.rl_xinxilx), "全部");
		type(form, R.id.txt_xm, "周");
		assertEquals(asList("ldpt003"), found(form, "jlid"));
		type(form, R.id.txt_xm, "");
		type(form, R.id.txt_zjhm, "340201");
		assertEquals(asList("ldpt002"), found(form, "jlid"));
		type(form, R.id.txt_zjhm, "");
		// `LocalDate.toString` gives ISO `yyyy-MM-dd` text; 60 days back still admits all four
		// records, while a feedback start 9 days back leaves only ldpt002.
		type(form, R.id.txt_fxkssj, LocalDate.now().minusDays(60).toString());
		assertEquals(asList("ldpt001", "ldpt002", "ldpt003", "ldpt005"), found(form, "jlid"));
		type(form, R.id.txt_fksjks, LocalDate.now().minusDays(9).toString());
		assertEquals(asList("ldpt002"), found(form, "jlid"));
		form.findViewById(R.id.btn_delks).performClick();

		// Checking this box switches the query to a different record set, ldpt003 and ldpt004.
		form.findViewById(R.id.cb_fjx).performClick();
		ListView sent = results(form).findViewById(R.id.listView);
		assertEquals(asList("ldpt003", "ldpt004"), field(sent, "jlid"));
		sent.performItemClick(null, 1, 0);
		Activity record = next(form);
		detail(record);
		record.findViewById(R.id.txt_replys).performClick();
		// Records from this set refuse a reply with a toast instead of opening the popup.
		assertEquals("该信息无法反馈", ShadowToast.getTextOfLatestToast());

		// The unit shown before the refused pick is kept, so the test can check that a unit
		// outside the account's scope changes neither the field nor the result.
		String unit = text(form, R.id.txt_fxdw);
		unit(form, R.id.rl_fxdw, "34020101");
		assertEquals("当前账号只能查询本级或下级单位", ShadowToast.getTextOfLatestToast());
		assertEquals(unit, text(form, R.id.txt_fxdw));
		assertEquals(asList("ldpt003", "ldpt004"), found(form, "jlid"));
	}

	@Test
	public void pendingFiltersEachChangeTheResult() throws Exception {
		// Built directly with type 2, the extra the home tile's screen is opened without here, so
		// the pending form starts with no prior screen.
		Intent intent = new Intent().putExtra("type", 2);
		Activity form = Robolectric.buildActivity(QueryChildActivity1.class, intent).setup().get();
		pick(form, form.findViewById(R.id.rl_gqsj), "1天内过期");
		assertEquals(asList("ldpt001"), found(form, "jlid"));
		pick(form, form.findViewById(R.id.rl_gqsj), "已过期");
		assertEquals(asList("ldpt005"), found(form, "jlid"));
		pick(form, form.findViewById(R.id.rl_gqsj), "全部");
		pick(form, form.findViewById(R.id.rl_xxlx), "流动人口婚育证明");
		assertEquals(asList("ldpt003"), found(form, "jlid"));
		pick(form, form.findViewById(R.id.rl_xxlx), "全部");
		type(form, R.id.txt_xm, "王丽");
		assertEquals(asList("ldpt001", "ldpt005"), found(form, "jlid"));
		// A unit filter on top of the name narrows ldpt001 and ldpt005 to ldpt005.
		unit(form, R.id.rl_dw, "3401010102");
		assertEquals(asList("ldpt005"), found(form, "jlid"));
	}

	@Test
	public void resultsPageOnPullUpAndKeepTheirRowsPastTheEnd() throws Exception {
		// Twelve rows with a first page of ten: the first pull brings the last two, and a second
		// pull finds nothing new, shows the loaded-no-data toast and must leave all twelve rows
		// and the refresh view in place.
		people(12);
		Activity form = form(R.id.rl_BasicInfo);
		type(form, R.id.txt_key, "测试");
		AdvancedQueryResultActivity result = results(form);
		ListView list = result.findViewById(R.id.listView);
		assertEquals(10, list.getAdapter().getCount());
		TestServer.pullUp(result);
		TestServer.await(() -> list.getAdapter().getCount() == 12);
		// Rows keep the order they were added in, so index 11 is the last added person.
		assertEquals("测试11", field(list, "xm").get(11));
		TestServer.pullUp(result);
		TestServer.await(() -> result.getString(R.string.loaded_nodata).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, result.findViewById(R.id.refreshView).getVisibility());
	}

	@Test
	public void aNewKeywordSearchAfterLoadingMoreStartsAtPageOne() throws Exception {
		people(12);
		Intent intent = new Intent().putExtra("type", 1).putExtra("Vaule", "测试");
		// The extra keys are used exactly as the screen reads them, including `Vaule`.
		ComprehensiveSearchChildActivity search = Robolectric.buildActivity(ComprehensiveSearchChildActivity.class, intent).setup().get();
		ListView list = search.findViewById(R.id.listView);
		TestServer.await(() -> list.getAdapter().getCount() == 10);
		TestServer.pullUp(search);
		TestServer.await(() -> list.getAdapter().getCount() == 12);
		// After two pages were loaded, a new keyword must replace the list from page one; the two
		// expected names show it was not appended to the old twelve rows.
		type(search, R.id.txt_query, "刘");
		search.findViewById(R.id.btn_report).performClick();
		TestServer.await(() -> list.getAdapter().getCount() > 0);
		assertEquals(asList("刘芳", "陈刚"), field(list, "xm"));
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextPull() throws Exception {
		people(12);
		Activity form = form(R.id.rl_BasicInfo);
		type(form, R.id.txt_key, "测试");
		AdvancedQueryResultActivity result = results(form);
		// The same failure-then-retry check runs on the whole window of both result screens that
		// page.
		TestServer.failThenLoad(backend, result.getWindow().getDecorView());
		Intent intent = new Intent().putExtra("type", 1).putExtra("Vaule", "测试");
		ComprehensiveSearchChildActivity search = Robolectric.buildActivity(ComprehensiveSearchChildActivity.class, intent).setup().get();
		TestServer.failThenLoad(backend, search.getWindow().getDecorView());
	}

	@Test
	public void aCheckupPageThatFailedToLoadComesOnTheNextScroll() throws Exception {
		// Twelve copies of the first checkup, each set to LD0001, make that record's checkup list
		// longer than one page.
		JsonArray checkups = backend.data.getAsJsonArray("checkups");
		for (int i = 0; i < 12; i++) {
			JsonObject row = checkups.get(0).getAsJsonObject().deepCopy();
			row.addProperty("ldbm", "LD0001");
			checkups.add(row);
		}
		// The same paging check runs on tab 4 of both the resident card and the floating record,
		// each found by its own name.
		for (int tile : new int[] { R.id.rl_PermanentResidents, R.id.rl_FloatingPopulation }) {
			Activity form = form(tile);
			type(form, R.id.txt_name, tile == R.id.rl_PermanentResidents ? "刘芳" : "王丽");
			if (tile == R.id.rl_FloatingPopulation) {
				form.findViewById(R.id.cb_Outflow).performClick();
			}
			((ListView) results(form).findViewById(R.id.listView)).performItemClick(null, 0, 0);
			ListView list = tab(next(form), 4);
			TestServer.failThenLoad(backend, list, () -> {
				// Robolectric does not scroll, so the last row is selected, the main looper is
				// idled to let that settle, and the list's own scroll listener is read from the
				// `AbsListView` field and told scrolling stopped.
				list.setSelection(list.getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
				listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			});
		}
	}

	@Test
	public void theCertificateTypePicksItsService() throws Exception {
		// Types and expected numbers pair by index; the first type must hide `ll_3`, the second
		// must show it.
		String[] types = { "生殖保健服务证", "独生子女服务父母光荣证" };
		String[] numbers = { "SZ2014001", "GR2016001" };
		for (int i = 0; i < types.length; i++) {
			Intent intent = new Intent().putExtra("Title", types[i]).putExtra("Sfz", "340101199003121228");
			SeeCertificatesInfoActivity paper = Robolectric.buildActivity(SeeCertificatesInfoActivity.class, intent).setup().get();
			TestServer.await(() -> ((ListView) paper.findViewById(R.id.listview4)).getAdapter().getCount() > 0);
			assertTrue(field(paper.findViewById(R.id.listview4), "tjjg").contains(numbers[i]));
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, paper.findViewById(R.id.ll_3).getVisibility());
		}
		// For this ID the type has no record, so only the no-data notice is awaited.
		Intent intent = new Intent().putExtra("Title", "生育证").putExtra("Sfz", "340101199003121228");
		SeeCertificatesInfoActivity none = Robolectric.buildActivity(SeeCertificatesInfoActivity.class, intent).setup().get();
		TestServer.await(() -> none.findViewById(R.id.no_notice).getVisibility() == View.VISIBLE);
	}

	/** The search form that the advanced-query tile opens. */
	private static Activity form(int tile) throws Exception {
		// A new menu is built for every call, so each form starts with its default filters.
		AdvancedQueryActivity menu = Robolectric.buildActivity(AdvancedQueryActivity.class).setup().get();
		menu.findViewById(tile).performClick();
		return next(menu);
	}

	/** The named field of each row the form's query finds. */
	private static List<String> found(Activity form, String name) throws Exception {
		return field(results(form).findViewById(R.id.listView), name);
	}

	/** Runs the form's query and returns the result screen once its answer has arrived. */
	private static AdvancedQueryResultActivity results(Activity form) throws Exception {
		// Clicking query records an intent that `next` then turns into the result screen.
		form.findViewById(R.id.btn_query).performClick();
		AdvancedQueryResultActivity result = next(form);
		ListView list = result.findViewById(R.id.listView);
		// Waiting on rows or the notice lets an empty answer return instead of waiting for rows
		// that never arrive.
		TestServer.await(() -> list.getAdapter().getCount() > 0 || result.findViewById(R.id.no_notice).getVisibility() == View.VISIBLE);
		return result;
	}

	/**
	 * Clearing before setting makes the text change even when the same keyword is typed again.
	 */
	private static void keyword(ComprehensiveSearchActivity search, String key) throws Exception {
		EditText query = search.findViewById(R.id.txt_query);
		query.setText("");
		query.setText(key);
		search.findViewById(R.id.btn_report).performClick();
		// The scroll view that holds the hit groups becomes visible only once a search has
		// answered.
		TestServer.await(() -> search.findViewById(R.id.MyScrollView).getVisibility() == View.VISIBLE);
	}

	/** Waits for an exchange record's detail to show. */
	private static void detail(Activity record) throws Exception {
		TestServer.await(() -> record.findViewById(R.id.main).getVisibility() == View.VISIBLE);
	}

	/** Shows the tab and returns its list once its answer has arrived. */
	private static ListView tab(FragmentActivity screen, int index) throws Exception {
		// The pager creates a tab's fragment lazily, so the main looper is idled after switching
		// before fragments are looked up.
		ViewPager pager = screen.findViewById(R.id.pager);
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		// Fragments are matched by their `arg` argument against the page title; a tab with no
		// matching fragment fails with its title.
		String title = pager.getAdapter().getPageTitle(index).toString();
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (title.equals(fragment.getArguments().getString("arg"))) {
				ListView list = fragment.getView().findViewById(R.id.listview);
				View none = fragment.getView().findViewById(R.id.no_notice);
				TestServer.await(() -> list.getAdapter().getCount() > 0 || none.getVisibility() == View.VISIBLE);
				return list;
			}
		}
		throw new AssertionError(title);
	}

	/** Opens the picker behind row and chooses label in it, handing the choice back to form. */
	@SuppressWarnings("unchecked")
	private static void pick(Activity form, View row, String label) throws Exception {
		// The row starts the picker for a result; the picker is built from that recorded request
		// and the matching row clicked, then the picker's result code and intent are delivered
		// back to `form`. Every row equal to the label is clicked; if none matches, whatever
		// result the picker holds is still delivered.
		row.performClick();
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity((Class<Activity>) Class.forName(request.intent.getComponent().getClassName()),
				request.intent).setup().get();
		ListView list = picker.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, 0);
			}
		}
		shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The screen that from started last, shown. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) throws Exception {
		// Takes the next recorded intent off `from`'s shadow and builds the activity it names; the
		// cast to `T` is unchecked, so a wrong assignment target fails only at the caller.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Fills the local unit table, opens the unit picker behind row, turns it to code and confirms. */
	private static void unit(Activity form, int row, String code) throws Exception {
		// The local unit table is filled first, and the wait holds until `code` is present in it,
		// so the dialog can select it.
		UpdateNewVersion.getInstance(form).GetDB();
		TestServer.await(() -> new DepartMentDbUtils(form).getDept(code).getDwdm() != null);
		form.findViewById(row).performClick();
		// The row opens a dialog rather than an activity, so it is read from the latest shown
		// dialog.
		DepartmentPickerDialog picker = (DepartmentPickerDialog) ShadowDialog.getLatestDialog();
		picker.selectByCode(code);
		picker.findViewById(R.id.txtSave).performClick();
	}

	/** Adds people 测试0.. to the backend, in the user's village. */
	private void people(int count) {
		// `qybm` runs T0, T1, … and `xm` 测试0, 测试1, …, both by index, so the keyword 测试 matches all
		// `count` people.
		for (int i = 0; i < count; i++) {
			JsonObject person = new JsonObject();
			person.addProperty("qybm", "T" + i);
			person.addProperty("xm", "测试" + i);
			person.addProperty("xb", "男");
			person.addProperty("poxm", "");
			person.addProperty("dwdm", "3401010101");
			backend.data.getAsJsonArray("archives").add(person);
		}
	}

	/**
	 * `setText` fires the view's text listeners just as typing would.
	 */
	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The named field of each row of the list, as the app's bean holds it. */
	private static List<String> field(ListView list, String name) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A new Gson tree is made for each row; a field the bean lacks becomes null in the
			// list instead of failing.
			JsonElement value = new Gson().toJsonTree(list.getAdapter().getItem(i)).getAsJsonObject().get(name);
			values.add(value == null ? null : value.getAsString());
		}
		return values;
	}
}
