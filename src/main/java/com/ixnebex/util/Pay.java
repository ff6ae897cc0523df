/*
 * Holds an order string, a pay type, a callback and an activity, and pay passes the activity,
 * order string and pay type to Billing.pay.
 */
package com.ixnebex.util;

import android.app.Activity;

import billing.Billing;

/**
 * Pays an order string made by the server through the channel of its pay type, then tells the
 * callback whether it was paid.
 */
public class Pay {

	public interface Paycall {
		void success();

		void fail();
	}

	private String paystr;
	private String payType;
	private Paycall paycall;
	private Activity activity;

	public Pay(String paystr, String payType, Paycall paycall, Activity activity) {
		this.paystr = paystr;
		this.payType = payType;
		this.paycall = paycall;
		this.activity = activity;
	}

	public void pay() {
		// Exactly one callback runs per call, on the calling thread, chosen by the boolean that
		// Billing.pay returns.
		if (Billing.pay(activity, paystr, payType)) {
			paycall.success();
		} else {
			paycall.fail();
		}
	}
}
