/*
 * Robolectric tests for the question and answer screens: the list, question and discussion
 * details, raising a question, picking and viewing pictures, likes, text and voice replies, and
 * paging. setUp starts the backend through TestServer and signs one user in, so every screen acts
 * as that user unless a test signs in another. Tests shape data by editing backend.data and open
 * screens through faq and open, which wait until content has loaded. They read lists back through
 * rows and jlids, which turn an adapter into its items and their jlid values. next, popup, row and
 * menu follow started intents, popup windows and list rows.
 */
package com.ixnebex.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.ComprehensiveSearchChildActivity;
import com.ixnebex.activity.ImageBucketChooseActivity;
import com.ixnebex.activity.ImageChooseActivity;
import com.ixnebex.activity.ListviewActivity;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.activity.faq.DiscussDetailActivity;
import com.ixnebex.activity.faq.FAQMainActivity;
import com.ixnebex.activity.faq.QuestionsDetailActivity;
import com.ixnebex.activity.faq.RaiseQuestionsActivity;
import com.ixnebex.bean.AnswerInfo_bean;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.bean.QuestionListInfo_bean;
import com.ixnebex.net.MultiUploadThread;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.view.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

	/**
	 * Handle from TestServer.start. copies adds rows to its data arrays, and TestServer.online
	 * takes it back after a test has gone offline.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
		// Every test begins signed in; a test that needs another user signs in again on top of
		// this session.
		TestServer.signIn("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		TestServer.stop(backend);
	}

	@Test
	public void theListShowsTheNewestQuestionsFirstAndOpensQuestionsDiscussionsAndTheSearch() throws Exception {
		FAQMainActivity list = faq();
		ListView rows = list.findViewById(R.id.listView);
		rows.performItemClick(null, 1, 1);
		assertEquals("q4", next(list, DiscussDetailActivity.class).getStringExtra("Id"));
		rows.performItemClick(null, 2, 2);
		assertEquals("q3", next(list, QuestionsDetailActivity.class).getStringExtra("Id"));
		list.findViewById(R.id.btn_serch).performClick();
		assertEquals(2, next(list, ComprehensiveSearchChildActivity.class).getIntExtra("type", 0));
	}

	@Test
	public void theCategoryAndTheSolvedStateFilterTheList() throws Exception {
		// Each pick narrows the list on top of the last. The category leaves q4 and q1, and then
		// the solved state leaves q1 or q4 depending on which value is picked.
		FAQMainActivity list = faq();
		pick(list, R.id.rl_type, "政策法规");
		TestServer.await(() -> jlids(list, R.id.listView).equals(Arrays.asList("q4", "q1")));
		pick(list, R.id.rl_isExamine, "已解决");
		TestServer.await(() -> jlids(list, R.id.listView).equals(Arrays.asList("q1")));
		pick(list, R.id.rl_isExamine, "未解决");
		TestServer.await(() -> jlids(list, R.id.listView).equals(Arrays.asList("q4")));
	}

	@Test
	public void theAskerSeesThePicturesMarksTheBestAnswerOnceAndDeletesTheQuestion() throws Exception {
		FAQMainActivity list = faq();
		String token = SharePreferenceUtils.getInstance(list).getUser().getAuthtoken();
		// Running the upload thread directly on the test thread puts the two pictures on the
		// backend before the detail screen loads q3.
		new MultiUploadThread(gallery(2), new Handler(Looper.getMainLooper()), token, "q3", "309901").run();
		QuestionsDetailActivity detail = open(QuestionsDetailActivity.class, "q3");
		assertEquals("上报的出生信息怎么修改", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
		AdapterView<?> grid = detail.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Idling the looper lets the grid create child views, so a real child can be passed to the
		// item click.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Tapping the first picture opens a popup viewer counting 1 of 2, whose pager builds both
		// pictures as TouchImageView pages.
		View viewer = popup().getContentView();
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.img_num)).getText().toString());
		ViewPager pages = viewer.findViewById(R.id.silver_vpw);
		assertEquals(2, pages.getAdapter().getCount());
		assertTrue(pages.getAdapter().instantiateItem(pages, 1) instanceof TouchImageView);

		// Answers are listed newest first. Checking cb_myda on row 1, which is a4, and confirming
		// moves a4 into listview_myda and out of listview.
		assertEquals(Arrays.asList("a5", "a4"), jlids(detail, R.id.listview));
		row(detail, R.id.listview, 1).findViewById(R.id.cb_myda).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(() -> jlids(detail, R.id.listview_myda).equals(Arrays.asList("a4"))
				&& jlids(detail, R.id.listview).equals(Arrays.asList("a5")));

		// Deleting finishes the detail screen, and the still open list drops q3, leaving four
		// rows.
		detail.findViewById(R.id.rl_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(detail::isFinishing);
		TestServer.await(() -> jlids(list, R.id.listView).equals(Arrays.asList("q5", "q4", "q2", "q1")));
	}

	@Test
	public void theStarterOfADiscussionSeesTheAnswersWithTheirQuotesAndDeletesIt() throws Exception {
		// Signing in again replaces the session from setUp, so this user is the one who started q4
		// and may delete it.
		TestServer.signIn("wangwu", "123456");
		FAQMainActivity list = faq();
		DiscussDetailActivity discussion = open(DiscussDetailActivity.class, "q4");
		assertEquals(Arrays.asList("a7", "a6"), jlids(discussion, R.id.listview));
		// row builds the view for position 0 straight from the adapter, so the poster's name can
		// be read without any layout.
		assertEquals("张三", ((TextView) row(discussion, R.id.listview, 0).findViewById(R.id.topicReply_member)).getText().toString());
		discussion.findViewById(R.id.rl_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		TestServer.await(discussion::isFinishing);
		TestServer.await(() -> jlids(list, R.id.listView).equals(Arrays.asList("q5", "q3", "q2", "q1")));
	}

	@Test
	public void aQuestionIsRaisedWithACategoryAndPicturesAndThenListed() throws Exception {
		FAQMainActivity list = faq();
		list.findViewById(R.id.btn_RaiseQuestions).performClick();
		RaiseQuestionsActivity raise = Robolectric.buildActivity(RaiseQuestionsActivity.class, next(list, RaiseQuestionsActivity.class)).setup().get();
		// Send is tried first with no title and then with no content. Each attempt stops at a
		// toast before anything reaches the backend.
		raise.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) raise.findViewById(R.id.txt_title)).setText("随访记录怎么补录");
		raise.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) raise.findViewById(R.id.txt_content)).setText("漏录的随访还能补吗？");

		raise.findViewById(R.id.ll_type).performClick();
		Intent category = next(raise, ListviewActivity.class);
		ListviewActivity categories = Robolectric.buildActivity(ListviewActivity.class, category).setup().get();
		((ListView) categories.findViewById(R.id.listview)).performItemClick(null, 2, 2);
		// Robolectric does not pass results between activities, so the category screen's result
		// intent is handed back to the raise screen by hand.
		shadowOf(raise).receiveResult(category, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		assertEquals("系统使用", ((TextView) raise.findViewById(R.id.txt_type)).getText().toString());

		// The pictures must be in the gallery before the album screens query it.
		gallery(2);
		AdapterView<?> chosen = raise.findViewById(R.id.gridview);
		// Clicking position 0 before any picture is chosen opens the album list.
		chosen.performItemClick(null, 0, 0);
		ImageBucketChooseActivity albums = Robolectric.buildActivity(ImageBucketChooseActivity.class, next(raise, ImageBucketChooseActivity.class)).setup().get();
		((ListView) albums.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		ImageChooseActivity album = Robolectric.buildActivity(ImageChooseActivity.class, next(albums, ImageChooseActivity.class)).setup().get();
		AdapterView<?> grid = album.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		album.findViewById(R.id.finish_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Two chosen pictures plus one trailing entry whose item is null give a count of 3.
		assertEquals(3, chosen.getAdapter().getCount());
		assertTrue(chosen.getItemAtPosition(0) instanceof ImageItem);
		assertNull(chosen.getItemAtPosition(2));

		raise.findViewById(R.id.btn_send).performClick();
		TestServer.await(raise::isFinishing);
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
		// The list must grow to six rows, the five from the start plus the new question at the
		// top. That question carries the chosen category and haspic 2.
		TestServer.await(() -> jlids(list, R.id.listView).size() == 6);
		QuestionListInfo_bean raised = (QuestionListInfo_bean) rows(list, R.id.listView).get(0);
		assertEquals("随访记录怎么补录", raised.getTitle());
		assertEquals("系统使用", raised.getCatename());
		assertEquals(2, raised.getHaspic());
	}

	@Test
	public void aLikeTogglesOnBestAndOtherAnswersAndInDiscussions() throws Exception {
		// On q1, liking answer 0 in listview sets its count to 1, and liking the best answer
		// brings its count to 2. A second like on the first answer cancels it back to 0. A
		// reopened screen must show the hassupport values stored on the backend.
		QuestionsDetailActivity detail = open(QuestionsDetailActivity.class, "q1");
		row(detail, R.id.listview, 0).findViewById(R.id.img_dz).performClick();
		TestServer.await(() -> answer(detail, R.id.listview, 0).getSupportcout() == 1);
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		row(detail, R.id.listview_myda, 0).findViewById(R.id.img_dz).performClick();
		TestServer.await(() -> answer(detail, R.id.listview_myda, 0).getSupportcout() == 2);
		row(detail, R.id.listview, 0).findViewById(R.id.img_dz).performClick();
		TestServer.await(() -> answer(detail, R.id.listview, 0).getSupportcout() == 0);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		QuestionsDetailActivity again = open(QuestionsDetailActivity.class, "q1");
		assertEquals(1, answer(again, R.id.listview_myda, 0).getHassupport());
		assertEquals(0, answer(again, R.id.listview, 0).getHassupport());

		DiscussDetailActivity discussion = open(DiscussDetailActivity.class, "q4");
		// In a discussion the like sits in the menu opened by tapping an answer; btn_dz there
		// marks answer 1 as liked.
		menu(discussion, 1).findViewById(R.id.btn_dz).performClick();
		TestServer.await(() -> answer(discussion, R.id.listview, 1).getHassupport() == 1);
	}

	@Test
	public void aTextReplyToAnAnswerAndAVoiceReplyShowUpOnBothDetailScreens() throws Exception {
		// The same steps run once on a question detail and once on a discussion detail.
		for (Activity screen : new Activity[] { open(QuestionsDetailActivity.class, "q2"), open(DiscussDetailActivity.class, "q4") }) {
			String to = answer(screen, R.id.listview, 0).getName();
			// Replying through btn_hf in an answer's menu makes the new reply quote that answer,
			// so its quotesinfo must name that answer's poster.
			menu(screen, 0).findViewById(R.id.btn_hf).performClick();
			((EditText) screen.findViewById(R.id.txt_reply)).setText("我来回答");
			screen.findViewById(R.id.btn_reply).performClick();
			TestServer.await(() -> "我来回答".equals(answer(screen, R.id.listview, 0).getFeedcontent()));
			assertEquals(to, answer(screen, R.id.listview, 0).getQuotesinfo().getName());

			screen.findViewById(R.id.btn_speak).performClick();
			View button = screen.findViewById(R.id.btn_recording);
			// Pressing btn_recording starts the recorder. The test writes bytes into the file held
			// in the recorder's file field, then moves the looper three seconds on before release,
			// so the voice length reads 3.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			File voice = ReflectionHelpers.getField(screen.findViewById(R.id.voice_recorder), "file");
			Files.write(voice.toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			TestServer.await(() -> rows(screen, R.id.listview).size() > 0 && "voice".equals(answer(screen, R.id.listview, 0).getFeedtype()));
			assertEquals("3", answer(screen, R.id.listview, 0).getVoicelen());
			// The voice reply is now the newest, which pushes the text reply down to position 1.
			assertEquals("我来回答", answer(screen, R.id.listview, 1).getFeedcontent());
		}
	}

	@Test
	public void answersPastTheFirstPageComeWithMoreAlsoAfterItFailed() throws Exception {
		// With 21 copies of a3, q2 has more answers than the first page of 20, so btn_more shows.
		copies("answers", "a3", 21);
		QuestionsDetailActivity detail = open(QuestionsDetailActivity.class, "q2");
		assertEquals(20, rows(detail, R.id.listview).size());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_more).getVisibility());
		// The first load runs offline and must end in the network error toast while the button
		// stays usable. Back online, the next click loads the last two answers, with the original
		// a3 at the end, and hides the button.
		TestServer.offline();
		detail.findViewById(R.id.btn_more).performClick();
		TestServer.await(() -> detail.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
		TestServer.online(backend);
		detail.findViewById(R.id.btn_more).performClick();
		TestServer.await(() -> rows(detail, R.id.listview).size() == 22);
		assertEquals("a3", jlids(detail, R.id.listview).get(21));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_more).getVisibility());
	}

	@Test
	public void theListLoadsTheNextPageAfterAFailedPull() throws Exception {
		// Six copies of q5 give eleven questions, more than the first page. After the pull driven
		// by TestServer.failThenLoad, the list must reach all eleven.
		copies("questions", "q5", 6);
		FAQMainActivity list = Robolectric.buildActivity(FAQMainActivity.class).setup().get();
		TestServer.failThenLoad(backend, list.getWindow().getDecorView());
		TestServer.await(() -> rows(list, R.id.listView).size() == 11);
	}

	@Test
	public void aProfilesRepliesLoadTheNextPageAfterAFailedPullAndItsPostsStartAtTheFirst() throws Exception {
		// With eleven copies of a6, the replies list on profile 1001 must reach thirteen rows.
		// btn_post then shows the posts starting from the first page, which here holds q3 only.
		copies("answers", "a6", 11);
		PeopleInfoActivity profile = Robolectric.buildActivity(PeopleInfoActivity.class, new Intent().putExtra("Id", "1001")).setup().get();
		TestServer.failThenLoad(backend, profile.getWindow().getDecorView());
		TestServer.await(() -> rows(profile, R.id.listView).size() == 13);
		profile.findViewById(R.id.btn_post).performClick();
		TestServer.await(() -> jlids(profile, R.id.listView).equals(Arrays.asList("q3")));
	}

	@Test
	public void aQuestionWhoseAnswersFailToLoadIsNotLeftLoading() throws Exception {
		QuestionsDetailActivity detail;
		synchronized (backend) { // the stand-in's services wait on it: the question is answered once the network is gone
			// Only create is run, and the looper is idled, so the loading view must exist before
			// the network goes away.
			detail = Robolectric.buildActivity(QuestionsDetailActivity.class, new Intent().putExtra("Id", "q1")).create().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(detail.findViewById(R.id.loading_progress));
			TestServer.offline();
		}
		TestServer.await(() -> detail.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast, the loading_progress view must be removed and not left on
		// screen.
		assertNull(detail.findViewById(R.id.loading_progress));
	}

	@Test
	public void onlyTheAskerSeesDeleteAndBestAnswer() throws Exception {
		// For q2, asked by someone else, rl_del and cb_myda are hidden; on the discussion q4
		// rl_del is hidden too. For the user's own q3 both show.
		QuestionsDetailActivity other = open(QuestionsDetailActivity.class, "q2");
		assertEquals(View.GONE, other.findViewById(R.id.rl_del).getVisibility());
		assertEquals(View.GONE, row(other, R.id.listview, 0).findViewById(R.id.cb_myda).getVisibility());
		assertEquals(View.GONE, open(DiscussDetailActivity.class, "q4").findViewById(R.id.rl_del).getVisibility());
		QuestionsDetailActivity own = open(QuestionsDetailActivity.class, "q3");
		assertEquals(View.VISIBLE, own.findViewById(R.id.rl_del).getVisibility());
		assertEquals(View.VISIBLE, row(own, R.id.listview, 0).findViewById(R.id.cb_myda).getVisibility());
	}

	@Test
	public void theRaiseScreenOpenedFromADetailScreenLoadsTheCategoriesForItsPicker() throws Exception {
		DiscussDetailActivity discussion = open(DiscussDetailActivity.class, "q4");
		discussion.findViewById(R.id.btn_RaiseQuestions).performClick();
		RaiseQuestionsActivity raise = Robolectric.buildActivity(RaiseQuestionsActivity.class, next(discussion, RaiseQuestionsActivity.class)).setup().get();
		// The categories load asynchronously, so the click is repeated until the picker intent
		// carries type 8 and a Reoportfrom list of three.
		TestServer.await(() -> {
			raise.findViewById(R.id.ll_type).performClick();
			Intent picker = next(raise, ListviewActivity.class);
			return 8 == picker.getIntExtra("type", 0) && ((List<?>) picker.getSerializableExtra("Reoportfrom")).size() == 3;
		});
	}

	/** Adds count copies of the array's row with the jlid, each with an id of its own. */
	private void copies(String array, String jlid, int count) {
		// deepCopy keeps the new jlid off the original row. Each copy takes the jlid plus copy and
		// its index, so a3 gives a3copy0, a3copy1 and so on.
		JsonArray rows = backend.data.getAsJsonArray(array);
		for (int i = 0; i < count; i++) {
			JsonObject row = Backend.find(rows, "jlid", jlid).deepCopy();
			row.addProperty("jlid", jlid + "copy" + i);
			rows.add(row);
		}
	}

	/**
	 * Waits for the five starting questions, so tests can index rows without racing the first
	 * load.
	 */
	private static FAQMainActivity faq() throws Exception {
		FAQMainActivity list = Robolectric.buildActivity(FAQMainActivity.class).setup().get();
		TestServer.await(() -> jlids(list, R.id.listView).size() == 5);
		return list;
	}

	private static <T extends Activity> T open(Class<T> screen, String id) throws Exception {
		// Detail screens take the record id in the Id extra.
		T detail = Robolectric.buildActivity(screen, new Intent().putExtra("Id", id)).setup().get();
		// The main view turning visible is taken as the sign that the content has loaded.
		TestServer.await(() -> detail.findViewById(R.id.main).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static Intent next(Activity from, Class<?> screen) {
		// Fails the test unless the next started intent targets the given screen, and returns that
		// intent so the screen can be built from it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Picks an item of a filter's drop-down list once it can show. */
	private static void pick(Activity screen, int filter, String item) throws Exception {
		// A filter only opens once its items have loaded, so the click is repeated, with the
		// looper idled, until a popup shows.
		TestServer.await(() -> {
			screen.findViewById(filter).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			PopupWindow popup = popup();
			return popup != null && popup.isShowing();
		});
		ListView items = popup().getContentView().findViewById(R.id.lv1);
		// Every item equal to the label is clicked; a label that matches nothing clicks nothing.
		for (int i = 0; i < items.getCount(); i++) {
			if (item.equals(items.getAdapter().getItem(i))) {
				items.performItemClick(null, i, i);
			}
		}
	}

	private static PopupWindow popup() {
		// The latest popup window shown anywhere in the application, not only on one screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static List<Object> rows(Activity screen, int list) {
		Adapter adapter = ((AdapterView<?>) screen.findViewById(list)).getAdapter();
		List<Object> rows = new ArrayList<Object>();
		// An adapter not yet set gives an empty list instead of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i));
		}
		return rows;
	}

	private static List<String> jlids(Activity screen, int list) {
		List<String> jlids = new ArrayList<String>();
		for (Object row : rows(screen, list)) {
			// Rows must be answers or questions; any other item type fails the cast.
			jlids.add(row instanceof AnswerInfo_bean ? ((AnswerInfo_bean) row).getJlid() : ((QuestionListInfo_bean) row).getJlid());
		}
		return jlids;
	}

	private static AnswerInfo_bean answer(Activity screen, int list, int position) {
		return (AnswerInfo_bean) rows(screen, list).get(position);
	}

	private static View row(Activity screen, int list, int position) {
		ListView rows = screen.findViewById(list);
		// A fresh view is built with no recycled view, so it reflects the current item even before
		// the list has laid out.
		return rows.getAdapter().getView(position, null, rows);
	}

	/** Taps an answer and gives the menu it opens. */
	private static View menu(Activity screen, int position) {
		ListView rows = screen.findViewById(R.id.listview);
		rows.performItemClick(row(screen, R.id.listview, position), position, position);
		// The menu is read from the latest popup, so the item click must have shown one.
		return popup().getContentView();
	}

	/** Pictures saved in the device's gallery. */
	private static List<ImageItem> gallery(int count) throws Exception {
		// Inserting rows into MediaStore gives each picture a DATA path, and real PNG files are
		// then written at those paths.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 0; i < count; i++) {
			ContentValues picture = new ContentValues();
			picture.put(MediaStore.Images.Media.DISPLAY_NAME, "picture" + i + ".png");
			picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		}
		List<ImageItem> pictures = new ArrayList<ImageItem>();
		// The query returns every picture in the store, not only the ones inserted by this call.
		Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		while (saved.moveToNext()) {
			ImageItem item = new ImageItem();
			item.sourcePath = saved.getString(0);
			// Parent folders are made first, so the write does not fail on a missing folder.
			new File(item.sourcePath).getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(item.sourcePath));
			pictures.add(item);
		}
		saved.close();
		return pictures;
	}
}
