/*
 * Drives the population-report screens against the local test server, signed in as a seed user
 * whose pending and audited reports sit in the backend's reports table. Tests open each activity
 * with open and fill it through lookups (pick and search), typed field text (set) and the submit
 * dialogs (file). They then read the results back from list adapters (rows, shows) and from the
 * backend's JSON rows (record, pending). Many steps finish only after a server reply, so every
 * read that depends on one goes through TestServer.await. Helpers that start another screen return
 * the Intent they started so the caller can open it.
 */
package com.ixnebex.report;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.MyReportActivity;
import com.ixnebex.activity.ReportFormsActivity;
import com.ixnebex.activity.ReportFormsResultActivity;
import com.ixnebex.activity.ReportMangerActivity;
import com.ixnebex.activity.ReportMangerResultActivity;
import com.ixnebex.activity.ReportQueryActivity;
import com.ixnebex.activity.report.ReportBornAcivity;
import com.ixnebex.activity.report.ReportContraceptionAcivity;
import com.ixnebex.activity.report.ReportGestationAcivity;
import com.ixnebex.activity.report.ReportMarriageChangesAcivity;
import com.ixnebex.activity.report.ReportNewlyMarriedAcivity;
import com.ixnebex.activity.report.ReportResultsPreviewActivity;
import com.ixnebex.bean.GestationReport_bean;
import com.ixnebex.bean.MarriageChanges_bean;
import com.ixnebex.bean.MyReport_bean;
import com.ixnebex.bean.NewlyMarried_bean;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.bean.ReportQuery_bean;
import com.ixnebex.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
		// Home, which the sign-in opened, is not one of these screens.
		shadowOf(TestServer.signIn("zhangsan", "123456")).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		TestServer.stop(backend);
	}

	@Test
	public void aBirthReportFiledWithTheLookupShowsInItsPreviewMyReportsAndTheStatistics() throws Exception {
		ReportBornAcivity form = open(ReportBornAcivity.class, null);
		pick(form, R.id.btn_query, "wxl");
		// Picking the person fills the spouse name and certificate number from the lookup row,
		// before any of the birth fields are typed.
		assertEquals("李建国", text(form, R.id.txt_spousename));
		assertEquals("SY2024001", text(form, R.id.txt_syzhm));
		fillBirth(form);
		// 预览信息 selects the preview button of the success dialog, so file returns the preview's
		// start intent, which also carries the new record's jlid.
		Intent preview = file(form, "预览信息");
		Map<String, String> rows = rows(open(ReportResultsPreviewActivity.class, preview));
		assertEquals("王秀兰", rows.get("育妇姓名"));
		assertEquals("男", rows.get("子女性别"));
		assertEquals("3", rows.get("子女孩次"));
		assertEquals("剖腹产", rows.get("分娩方式"));
		assertEquals("乡镇卫生院", rows.get("妊娠终止机构"));
		assertEquals("张三", rows.get("上报人"));

		// The new report leads My reports, ahead of the user's three seed reports.
		shows(open(MyReportActivity.class, null), preview.getStringExtra("jlid"), "r0005", "r0002", "r0001");
		// Statistics opened with their default choices count only this new birth: one in all, one
		// boy and no girls.
		Map<String, String> figures = rows(open(ReportFormsResultActivity.class, query(open(ReportFormsActivity.class, null))));
		assertEquals("1", figures.get("出生总数"));
		assertEquals("1", figures.get("男孩"));
		assertEquals("0", figures.get("女孩"));
	}

	@Test
	public void contraceptionAndPregnancyReportsTakeTheLookedUpRecords() throws Exception {
		ReportContraceptionAcivity contraception = open(ReportContraceptionAcivity.class, null);
		// Each form uses the same lookup screen, and the preview rows show values copied from the
		// picked record rather than typed ones.
		pick(contraception, R.id.btn_query, "zl");
		Map<String, String> rows = rows(open(ReportResultsPreviewActivity.class, file(contraception, "预览信息")));
		assertEquals("短效口服避孕药", rows.get("节育措施"));
		assertEquals("村级计生服务室", rows.get("实施机构类型"));

		ReportGestationAcivity pregnancy = open(ReportGestationAcivity.class, null);
		pick(pregnancy, R.id.btn_query, "wxl");
		rows = rows(open(ReportResultsPreviewActivity.class, file(pregnancy, "预览信息")));
		assertEquals("2024-08-01", rows.get("怀孕时间"));
		assertEquals("政策内", rows.get("怀孕政策属性"));
	}

	@Test
	public void marriageReportsTakeUnmarriedPeopleOnceEachOrAMarriedOne() throws Exception {
		ReportNewlyMarriedAcivity married = open(ReportNewlyMarriedAcivity.class, null);
		// A refused person leaves the lookup open, so pick sends no result back to the form.
		assertFalse(pick(married, R.id.btn_query, "340101199003150028").isFinishing());
		assertEquals("当前婚姻状态为初婚,无法选择", ShadowToast.getTextOfLatestToast());
		pick(married, R.id.btn_query, "340101199511020046");
		// Choosing the same person as spouse is refused with a toast and leaves the spouse name
		// blank.
		pick(married, R.id.btn_spousequery, "340101199511020046");
		assertEquals("选择重复，请重新选择", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(married, R.id.txt_spousename));
		pick(married, R.id.btn_spousequery, "340101199306080035");
		set(married, R.id.txt_jhrq, Utility.getCurDate());
		Map<String, String> rows = rows(open(ReportResultsPreviewActivity.class, file(married, "预览信息")));
		assertEquals("赵小梅", rows.get("姓名"));
		assertEquals("未婚", rows.get("婚姻状况"));
		assertEquals("孙志强", rows.get("配偶姓名"));

		ReportMarriageChangesAcivity change = open(ReportMarriageChangesAcivity.class, null);
		// The change form refuses an unmarried person, the reverse of the newly married form,
		// which refused a first-married one.
		assertFalse(pick(change, R.id.btn_query, "340101199511020046").isFinishing());
		assertEquals("当前婚姻状态为未婚,无法选择", ShadowToast.getTextOfLatestToast());
		pick(change, R.id.btn_query, "340101198807200013");
		set(change, R.id.txt_hyzzrq, Utility.getCurDate());
		set(change, R.id.txt_zzhyzk, "离婚");
		rows = rows(open(ReportResultsPreviewActivity.class, file(change, "预览信息")));
		assertEquals("李建国", rows.get("姓名"));
		assertEquals("王秀兰", rows.get("配偶姓名"));
		assertEquals("离婚", rows.get("终止婚姻状况"));
	}

	@Test
	public void aNewLookupSearchStartsAgainAtTheFirstPage() throws Exception {
		ReportBornAcivity form = open(ReportBornAcivity.class, null);
		form.findViewById(R.id.btn_query).performClick();
		ReportQueryActivity lookup = open(ReportQueryActivity.class, shadowOf(form).getNextStartedActivity());
		// The first search finds two people, and loading more after it reports that there is
		// nothing else.
		ListView list = search(lookup, "王");
		assertEquals(2, list.getAdapter().getCount());
		lookup.onLoadMore(lookup.findViewById(R.id.refreshView));
		TestServer.await(() -> lookup.getString(R.string.loaded_nodata).equals(ShadowToast.getTextOfLatestToast()));
		// A search finding no one says so, not that there is nothing more to load.
		ShadowToast.reset();
		set(lookup, R.id.txt_key, "无此人");
		// The no-result case is not run through search, which would wait for a row that never
		// comes.
		lookup.findViewById(R.id.btn_query).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TestServer.await(() -> lookup.findViewById(R.id.ll_noresult).getVisibility() == View.VISIBLE);
		assertNull(ShadowToast.getTextOfLatestToast());
		// Although a later page was asked for just before, this fresh search must still return its
		// single match from the first page.
		list = search(lookup, "zxm");
		assertEquals("赵小梅", ((ReportQuery_bean) list.getAdapter().getItem(0)).getXm());
	}

	@Test
	public void aListPulledUpWhileOfflineLoadsItsNextPageOnceOnline() throws Exception {
		// Ten more of the user's pending reports and ten more people found by "ljg": two pages each.
		for (String[] table : new String[][] { { "reports", "jlid" }, { "reportpeople", "qybm" } }) {
			JsonArray rows = backend.data.getAsJsonArray(table[0]);
			for (int i = 0; i < 10; i++) {
				// Copies the second seed row and makes its key unique by appending the loop index,
				// so each table gains ten distinct rows.
				JsonObject row = rows.get(1).getAsJsonObject().deepCopy();
				row.addProperty(table[1], row.get(table[1]).getAsString() + i);
				rows.add(row);
			}
		}
		ReportBornAcivity form = open(ReportBornAcivity.class, null);
		form.findViewById(R.id.btn_query).performClick();
		ReportQueryActivity lookup = open(ReportQueryActivity.class, shadowOf(form).getNextStartedActivity());
		search(lookup, "ljg");
		// The lookup, My reports and an unfiltered management search each go through
		// TestServer.failThenLoad with their root view.
		for (Activity screen : asList(lookup, open(MyReportActivity.class, null), manage("全部", R.id.cb_yes, "", "2025-01-01"))) {
			TestServer.failThenLoad(backend, screen.getWindow().getDecorView());
		}
	}

	@Test
	public void editingAPendingReportSavesTheSameRecordAndContinuingFilesANewOne() throws Exception {
		MyReportActivity mine = open(MyReportActivity.class, null);
		ListView list = shows(mine, "r0005", "r0002", "r0001");
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_edit).performClick();
		TestServer.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
		ReportBornAcivity form = open(ReportBornAcivity.class, shadowOf(mine).getNextStartedActivity());
		assertEquals("出生信息修改", text(form, R.id.txtTitle));
		// The edit form shows the stored children count. Changing it and filing shows that the
		// save goes to the same record.
		assertEquals("1", text(form, R.id.txt_chilrennum));
		set(form, R.id.txt_chilrennum, "2");
		file(form, "继续上传");
		// Continuing clears the form for a new entry.
		assertEquals("", text(form, R.id.txt_pregnantname));
		assertEquals("2", record("r0005").get("znhc").getAsString());

		pick(form, R.id.btn_query, "wxl");
		fillBirth(form);
		file(form, "继续上传");
		// r0005 keeps its mother's name, so the second filing made a new record instead of
		// overwriting the edited one.
		assertEquals("周丽", record("r0005").get("yfxm").getAsString());
		int births = 0;
		for (JsonElement report : backend.data.getAsJsonArray("reports")) {
			births += report.getAsJsonObject().get("xxlx").getAsString().equals("1") ? 1 : 0;
		}
		// Births have xxlx 1. The two seed births, r0005 and r0001, plus the one just filed make
		// three.
		assertEquals(3, births);
	}

	@Test
	public void continuingAfterAnEditOnTheOtherFormsFilesTheNextEntryAsANewReport() throws Exception {
		// Makes pending copies of seed reports, one for each remaining kind, with jlid p3, p4 and
		// p5.
		JsonObject pregnancy = pending(3, "3"), married = pending(2, "4"), ended = pending(2, "5");
		ended.addProperty("hyzzrq", "2025-05-01");
		ended.addProperty("zzhyzk", "40");

		// Each form first re-files the edited report, then files a freshly picked person as a new
		// report.
		ReportGestationAcivity gestation = edit(ReportGestationAcivity.class, pregnancy, GestationReport_bean.class);
		file(gestation, "继续上传");
		pick(gestation, R.id.btn_query, "wxl");
		file(gestation, "继续上传");

		ReportNewlyMarriedAcivity newly = edit(ReportNewlyMarriedAcivity.class, married, NewlyMarried_bean.class);
		file(newly, "继续上传");
		pick(newly, R.id.btn_query, "340101199808250022");
		pick(newly, R.id.btn_spousequery, "340101199306080035");
		set(newly, R.id.txt_jhrq, Utility.getCurDate());
		file(newly, "继续上传");

		ReportMarriageChangesAcivity change = edit(ReportMarriageChangesAcivity.class, ended, MarriageChanges_bean.class);
		file(change, "继续上传");
		pick(change, R.id.btn_query, "340101198807200013");
		set(change, R.id.txt_hyzzrq, Utility.getCurDate());
		set(change, R.id.txt_zzhyzk, "离婚");
		file(change, "继续上传");

		// The edited reports keep their people; the new entries are reports of their own.
		assertEquals(asList("刘芳", "赵小梅", "赵小梅"), asList(record("p3").get("xm").getAsString(),
				record("p4").get("xm").getAsString(), record("p5").get("xm").getAsString()));
		// The edits changed no count, so the three new entries alone add to the seed rows and the
		// three pending copies.
		assertEquals(11, backend.data.getAsJsonArray("reports").size());
	}

	@Test
	public void myReportsFilterByKindAndAuditDeleteAPendingOneAndOpenThePreview() throws Exception {
		MyReportActivity mine = open(MyReportActivity.class, null);
		shows(mine, "r0005", "r0002", "r0001");
		// ItemClick applies a filter choice as the menu would; 避孕 narrows the list to the one
		// contraception report.
		mine.ItemClick("避孕", R.id.btn_type);
		ListView list = shows(mine, "r0002");
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_Del).performClick();
		// Deleting asks for confirmation first, and btn_pos confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		mine.ItemClick("全部", R.id.btn_type);
		// The deleted r0002 is gone from the unfiltered list.
		shows(mine, "r0005", "r0001");
		mine.ItemClick("已审核", R.id.btn_isExamine);
		shows(mine, "r0001");

		// list is the same view that shows returned, now holding only r0001. Audited reports hide
		// the row's button strip.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.rl_click).getVisibility());
		list.performItemClick(row, 0, 0);
		ReportResultsPreviewActivity preview = open(ReportResultsPreviewActivity.class, shadowOf(mine).getNextStartedActivity());
		assertEquals("通过", rows(preview).get("审核结果"));
		// btn_commpany shows for the user's own audited report, while the management preview below
		// hides it.
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_commpany).getVisibility());
	}

	@Test
	public void managementListsTheMatchingReportsOfTheUnitAndBelowReadOnly() throws Exception {
		// The arguments are the kind, the cb_no or cb_yes option, a name filter and the earliest
		// filing date.
		ReportMangerResultActivity all = manage("全部", R.id.cb_no, "", "2025-01-01");
		ListView list = shows(all, "r0005", "r0003", "r0002", "r0001");
		shows(manage("出生", R.id.cb_yes, "", "2025-01-01"), "r0005", "r0001");
		shows(manage("全部", R.id.cb_no, "赵", "2025-01-01"), "r0003");
		// A later start date drops r0002 and r0001, which were filed before it.
		shows(manage("全部", R.id.cb_no, "", "2025-05-01"), "r0005", "r0003");

		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.rl_click).getVisibility());
		// r0003 was filed by another user, whose name and filing time head the row.
		assertEquals("上报人：李四    2025-05-06 11:00:00", text(row, R.id.txt_people));
		list.performItemClick(row, 1, 1);
		ReportResultsPreviewActivity preview = open(ReportResultsPreviewActivity.class, shadowOf(all).getNextStartedActivity());
		assertEquals("孙志强", rows(preview).get("配偶姓名"));
		assertEquals(View.GONE, preview.findViewById(R.id.btn_commpany).getVisibility());
	}

	@Test
	public void statisticsSendTheQuarterShownAndTheChosenSystemsFirstReport() throws Exception {
		ReportFormsActivity forms = open(ReportFormsActivity.class, null);
		// The wait lets the form finish loading before the chooser rows are tapped.
		TestServer.await(() -> forms.findViewById(R.id.main).getVisibility() == View.VISIBLE);
		forms.findViewById(R.id.ll_ReoportType).performClick();
		// The chooser's answer is fed back directly with receiveResult; Vaule is the extra key the
		// form reads.
		shadowOf(forms).receiveResult(shadowOf(forms).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("Vaule", "季表"));
		Calendar now = Calendar.getInstance();
		// Calendar months count from 0, so month 7 gives 7 / 3 + 1 = 3, the third quarter.
		int quarter = now.get(Calendar.MONTH) / 3 + 1;
		assertEquals(now.get(Calendar.YEAR) + "" + quarter + "季度", text(forms, R.id.txt_ReoportTime));
		forms.findViewById(R.id.ll_Reoportfrom).performClick();
		Intent systems = shadowOf(forms).getNextStartedActivity();
		// The system chooser is started with the list of systems, and its second entry is sent
		// back as the choice.
		Serializable second = (Serializable) ((List<?>) systems.getSerializableExtra("Reoportfrom")).get(1);
		shadowOf(forms).receiveResult(systems, Activity.RESULT_OK, new Intent().putExtra("Vaule", second));
		assertEquals("婚姻变动统计表", text(forms, R.id.txt_ReoportSystem));

		Intent query = query(forms);
		// The date sent pads the quarter to two digits, so the third quarter ends in 03. bbid is
		// the first report of the chosen system.
		assertEquals(now.get(Calendar.YEAR) + "0" + quarter, query.getStringExtra("date"));
		assertEquals("201", query.getStringExtra("bbid"));
		ReportFormsResultActivity result = open(ReportFormsResultActivity.class, query);
		assertEquals(asList("新婚", "婚姻终止", "离婚", "丧偶"), new ArrayList<String>(rows(result).keySet()));

		// Another unit's figures fail to come: the last unit's no longer show under its name.
		TestServer.offline();
		// ButtonClick with OK asks for the figures of another unit, given by name and code.
		result.ButtonClick("OK", "杏林村", "3401010102");
		TestServer.await(() -> result.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// No child views remain, so the failed load cleared the previous unit's figures instead of
		// leaving them on screen.
		assertEquals(0, ((ListView) result.findViewById(R.id.listview)).getChildCount());
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible, so its
		// views and any loads begun there are in place.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Writes the field directly, standing for what the app's pickers and date wheels would enter;
	 * it clicks nothing and opens no chooser.
	 */
	private static void set(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the stored row, so asserts see what the server kept rather than what a screen shows.
	 * Returns null when no report has that jlid.
	 */
	private JsonObject record(String jlid) {
		return Backend.find(backend.data.getAsJsonArray("reports"), "jlid", jlid);
	}

	/** A copy of the seed report at index, of kind xxlx, as the user's pending report "p" + xxlx. */
	private JsonObject pending(int index, String xxlx) {
		// deepCopy keeps the new row separate from its source, so changing its jlid and owner
		// leaves the seed report untouched.
		JsonObject report = backend.data.getAsJsonArray("reports").get(index).getAsJsonObject().deepCopy();
		report.addProperty("jlid", "p" + xxlx);
		report.addProperty("xxlx", xxlx);
		// shqk 0 and this uid make the copy a pending report of the signed-in user.
		report.addProperty("uid", "1001");
		report.addProperty("shqk", "0");
		backend.data.getAsJsonArray("reports").add(report);
		return report;
	}

	/** Opens the form on a report to edit, as My reports does. */
	private static <T extends Activity> T edit(Class<T> form, JsonObject report, Class<? extends Serializable> bean) {
		// Gson turns the JSON row into the form's bean, which is passed as the bean extra.
		return open(form, new Intent().putExtra("bean", new Gson().fromJson(report, bean)));
	}

	/** The birth form's own fields, as its pickers and date wheel fill them. */
	private static void fillBirth(Activity form) {
		set(form, R.id.txt_childrenname, "李小花");
		// Sex is set by clicking a checkbox rather than by typing text.
		form.findViewById(R.id.cb_man).performClick();
		set(form, R.id.txt_childrenBrothday, Utility.getCurDate());
		set(form, R.id.txt_gestationnum, "3");
		set(form, R.id.txt_chilrennum, "3");
		set(form, R.id.txt_zcsx, "政策内");
		set(form, R.id.txt_xygx, "育妇与丈夫亲生");
		set(form, R.id.txt_fmfs, "剖腹产");
		set(form, R.id.txt_rsjg, "剖宫产");
		set(form, R.id.txt_rszzjg, "乡镇卫生院");
		set(form, R.id.txt_rszzd, "柳河镇卫生院");
		set(form, R.id.txt_csdfw, "本县内");
		set(form, R.id.txt_dqjkzk, "健康或良好");
		set(form, R.id.txt_chqk, "存活");
	}

	/** Taps the form's lookup button, searches key and taps the first row; a pick goes back to the form. */
	private static ReportQueryActivity pick(Activity form, int button, String key) throws Exception {
		form.findViewById(button).performClick();
		// The lookup answers through an activity result, which this helper delivers by hand below.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		ReportQueryActivity lookup = open(ReportQueryActivity.class, request);
		// Clicks row 0 by position, with no view.
		search(lookup, key).performItemClick(null, 0, 0);
		// Only an accepted pick finishes the lookup. A refused one leaves it open with a toast,
		// and no result is delivered.
		if (lookup.isFinishing()) {
			shadowOf(form).receiveResult(request, shadowOf(lookup).getResultCode(), shadowOf(lookup).getResultIntent());
		}
		return lookup;
	}

	private static ListView search(ReportQueryActivity lookup, String key) throws Exception {
		set(lookup, R.id.txt_key, key);
		// Gives the key field focus, as typing into it would, before the query button is tapped;
		// manage does the same for a named search.
		shadowOf(lookup).setCurrentFocus(lookup.findViewById(R.id.txt_key));
		lookup.findViewById(R.id.btn_query).performClick();
		// Advances the main looper 100 ms so that tasks the query posted with a short delay run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ListView list = lookup.findViewById(R.id.listView);
		// Waits for at least one row, so callers must expect a match: a key with none times out.
		TestServer.await(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps 上报 and confirms; on success taps the button named and answers the screen it opened. */
	private static Intent file(Activity form, String then) throws Exception {
		form.findViewById(R.id.btn_report).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_pos).performClick();
		// The success dialog replaces the confirm dialog once the server answers.
		TestServer.await(() -> ShadowDialog.getLatestDialog() != confirm);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) result.findViewById(R.id.txt_msg)).getText().toString().startsWith("上报成功"));
		// The positive button is tapped when its label is the one asked for, otherwise the
		// negative one, so a single name selects either button.
		TextView positive = result.findViewById(R.id.btn_pos);
		(positive.getText().toString().equals(then) ? positive : result.findViewById(R.id.btn_neg)).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	/** The title → value rows of a preview or statistics screen once they have arrived. */
	private static Map<String, String> rows(Activity screen) throws Exception {
		ListView list = screen.findViewById(R.id.listview);
		TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// LinkedHashMap keeps the list's order, which the statistics test compares as a list of
		// titles.
		Map<String, String> rows = new LinkedHashMap<String, String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ReportFormsResult_bean row = (ReportFormsResult_bean) list.getAdapter().getItem(i);
			rows.put(row.getTjmc(), row.getTjjg());
		}
		return rows;
	}

	/** Waits for a report list to show the reports named, in order. */
	private static ListView shows(Activity screen, String... jlids) throws Exception {
		ListView list = screen.findViewById(R.id.listView);
		List<String> shown = new ArrayList<String>();
		try {
			// Re-reads the whole list on each poll, since the screen may redraw more than once
			// before it settles.
			TestServer.await(() -> {
				shown.clear();
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					shown.add(((MyReport_bean) list.getAdapter().getItem(i)).getJlid());
				}
				return shown.equals(asList(jlids));
			});
		} catch (AssertionError timedOut) {
			assertEquals(asList(jlids), shown);
		}
		return list;
	}

	/** Runs a report-management search of the user's unit, filed from the date given to today. */
	private static ReportMangerResultActivity manage(String type, int mine, String name, String from) throws Exception {
		ReportMangerActivity search = open(ReportMangerActivity.class, null);
		search.findViewById(R.id.ll_infoType).performClick();
		// The kind chooser's answer is fed back as a result, in the same way as the statistics
		// form's choosers.
		shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("Vaule", type));
		search.findViewById(mine).performClick();
		set(search, R.id.txt_name, name);
		set(search, R.id.txt_BeginTime, from);
		if (!name.isEmpty()) {
			// Typing a name focuses its field; otherwise no view holds the focus.
			shadowOf(search).setCurrentFocus(search.findViewById(R.id.txt_name));
		}
		search.findViewById(R.id.btn_report).performClick();
		// Lets the search's delayed work run before the result screen's start intent is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return open(ReportMangerResultActivity.class, shadowOf(search).getNextStartedActivity());
	}

	/** Waits for the statistics form to load its systems, taps 查询 and answers the result screen's intent. */
	private static Intent query(ReportFormsActivity forms) throws Exception {
		// Waiting for main makes sure the systems have loaded before 查询 is tapped.
		TestServer.await(() -> forms.findViewById(R.id.main).getVisibility() == View.VISIBLE);
		forms.findViewById(R.id.btn_query).performClick();
		return shadowOf(forms).getNextStartedActivity();
	}
}
