/*
 * Stand-in for the WeChat Pay and Alipay payment SDKs, which can't be had here: takes the order
 * string the server made and answers whether the user paid. It answers unpaid unless a test has
 * called setPaid(true); nothing in the app sets it.
 */
package billing;

import android.app.Activity;

public class Billing {

	private static boolean paid;

	/** For tests only: whether the payments that follow go through. */
	public static void setPaid(boolean paid) {
		Billing.paid = paid;
	}

	/** Pays paystr through the channel payType names (微信支付 or 支付宝); true when paid. */
	public static boolean pay(Activity activity, String paystr, String payType) {
		// Ignores all three arguments, unlike the real SDKs, which pay with paystr.
		return paid;
	}
}
