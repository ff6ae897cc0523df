/*
 * Exercises the recharge screens end to end against the local test server, signed in as the seed
 * user whose three orders back every test. Each test opens RechargeRecordActivity and waits for
 * its list, then taps rows or buttons and follows the activities those taps start. Payment
 * outcomes are steered by the static Billing paid flag. Results are checked on the payment result
 * screen, in the redrawn list and in the backend's stored orders. tearDown resets the flag because
 * it outlives the test.
 */
package com.ixnebex.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnebex.R;
import com.ixnebex.TestServer;
import com.ixnebex.activity.HomeActivity;
import com.ixnebex.activity.Login;
import com.ixnebex.activity.recharge.RechargeActivity;
import com.ixnebex.activity.recharge.RechargeRecordActivity;
import com.ixnebex.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/** zhangsan's waiting seed order, the newest of his three. */
	private static final String WAITING = "20250302101000a7b8c9";

	private Backend backend;
	/** The start of Home that signing in made. */
	private Intent home;

	@Before
	public void setUp() throws Exception {
		backend = TestServer.start();
		Login login = TestServer.signIn("zhangsan", "123456");
		// Taken from the Login screen so that the first test can open Home with the intent signing
		// in produced.
		home = shadowOf(login).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		Billing.setPaid(false);
		TestServer.stop(backend);
	}

	/**
	 * A null intent opens the records screen directly, as three of the tests do. The wait covers
	 * the fetch of the orders, which fills the list after setup returns.
	 */
	private RechargeRecordActivity records(Intent intent) throws Exception {
		RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class, intent).setup().get();
		TestServer.await(() -> count(records) > 0);
		return records;
	}

	private static int count(RechargeRecordActivity records) {
		return ((ListView) records.findViewById(R.id.listView)).getAdapter().getCount();
	}

	/** Row i as the list draws it. */
	private static View row(RechargeRecordActivity records, int i) {
		ListView list = records.findViewById(R.id.listView);
		// A null convertView makes the adapter build a fresh row, so the text read reflects the
		// current data rather than a reused view.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int status(Backend backend, String orderno) {
		return Backend.find(backend.data.getAsJsonArray("orders"), "pay_orderno", orderno).get("pay_status").getAsInt();
	}

	/** The payment result screen that the activity opened, once it has opened one. */
	private static WXPayEntryActivity result(android.app.Activity from, int type) throws Exception {
		TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
		// type tells the result screen where the payment began. The tests expect 0 when paying
		// from the records list and 1 when starting from the top-up screen.
		assertEquals(type, intent.getIntExtra("type", -1));
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
	}

	@Test
	public void theExpiryDateOnMyPageOpensTheUsersOrdersWithTheirStates() throws Exception {
		HomeActivity my = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		my.findViewById(R.id.main_my).performClick();
		// Runs the work the tab click posted to the main looper, so the My page is in place before
		// its expiry view is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		my.findViewById(R.id.outof_date).performClick();
		Intent open = shadowOf(my).getNextStartedActivity();
		assertEquals(RechargeRecordActivity.class.getName(), open.getComponent().getClassName());

		RechargeRecordActivity records = records(open);
		assertEquals(3, count(records));
		// Rows run newest first, and only the waiting order shows the pay and delete button strip.
		String[] states = { "待付款", "已关闭", "充值成功" };
		int[] buttons = { View.VISIBLE, View.GONE, View.GONE };
		for (int i = 0; i < 3; i++) {
			assertEquals(states[i], text(row(records, i), R.id.txt_State));
			assertEquals(buttons[i], row(records, i).findViewById(R.id.rl_click).getVisibility());
		}
		assertEquals(WAITING, text(row(records, 0), R.id.txt_ordernum));
	}

	@Test
	public void deletingAWaitingOrderRemovesItAndReloadsTheList() throws Exception {
		RechargeRecordActivity records = records(null);
		row(records, 0).findViewById(R.id.btn_Del).performClick();
		// The list reloads after the deletion, so the count falls from three to two.
		TestServer.await(() -> count(records) == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.find(backend.data.getAsJsonArray("orders"), "pay_orderno", WAITING));
	}

	@Test
	public void payingAWaitingOrderThatGoesThroughMarksItPaidAndRefreshesTheRecords() throws Exception {
		// Makes the payment step succeed; tearDown turns it back off.
		Billing.setPaid(true);
		RechargeRecordActivity records = records(null);
		row(records, 0).findViewById(R.id.btn_pay).performClick();
		WXPayEntryActivity result = result(records, 0);
		assertEquals("支付成功", text(result.getWindow().getDecorView(), R.id.txt_result));
		// The count stays at three because the paid order changes state in place instead of adding
		// a row.
		TestServer.await(() -> count(records) == 3 && "充值成功".equals(text(row(records, 0), R.id.txt_State)));
		assertEquals(1, status(backend, WAITING));
	}

	@Test
	public void aNewTopUpWhosePaymentFailsShowsTheFailureAndStaysWaiting() throws Exception {
		RechargeRecordActivity records = records(null);
		// The top-up button opens RechargeActivity. The records screen stays alive, so its list is
		// later seen to refresh without reopening it.
		records.findViewById(R.id.txt_btn).performClick();
		Intent open = shadowOf(records).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), open.getComponent().getClassName());
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, open).setup().get();
		// Picks the second amount and the Alipay option, which the new row later shows as 60元 and
		// 支付宝.
		recharge.findViewById(R.id.rb_amount2).performClick();
		recharge.findViewById(R.id.rb_alipay).performClick();
		recharge.findViewById(R.id.btn_recharge).performClick();

		WXPayEntryActivity result = result(recharge, 1);
		assertEquals("支付失败", text(result.getWindow().getDecorView(), R.id.txt_result));
		// The failed payment still leaves a stored order, taking the list from three rows to four
		// with the new order on top.
		TestServer.await(() -> count(records) == 4);
		View order = row(records, 0);
		// The static RechargeRecordActivity.orderno must match the new row's number.
		assertEquals(RechargeRecordActivity.orderno, text(order, R.id.txt_ordernum));
		assertEquals("60元", text(order, R.id.txt_money));
		assertEquals("支付宝", text(order, R.id.txt_paytype));
		assertEquals("待付款", text(order, R.id.txt_State));
		assertEquals(2, status(backend, RechargeRecordActivity.orderno));
	}
}
