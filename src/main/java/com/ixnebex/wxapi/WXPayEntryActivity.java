/*
 * Shows a payment result from the int extra type. A value of 0 shows success and asks the server
 * to confirm the order. Any other value, or a missing extra (read as 1), shows failure and
 * refreshes the recharge records screen. The confirmation is a GET carrying a service id, the
 * stored user's auth token and the order number in RechargeRecordActivity.orderno; only a
 * returncode of 0 in the answer refreshes the records.
 */
package com.ixnebex.wxapi;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.recharge.RechargeRecordActivity;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果：type 0 成功（向服务器确认订单），1 失败。
 */
public class WXPayEntryActivity extends BaseActivity {

	@ViewInject(R.id.img_result) private ImageView img_result;
	@ViewInject(R.id.txt_result) private TextView txt_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpayentry);
		setTitleText("支付结果");
		if (getIntent().getIntExtra("type", 1) == 0) {
			img_result.setImageDrawable(Utility.getDrawble(this, R.drawable.success));
			txt_result.setText("支付成功");
			// Only the success branch starts a request; the failure branch refreshes at once.
			startBaseReqTask(WXPayEntryActivity.this);
		} else {
			img_result.setImageDrawable(Utility.getDrawble(this, R.drawable.fail));
			txt_result.setText("支付失败");
			refresh();
		}
	}

	private void refresh() {
		// The static screen reference is null unless that screen has set it, and then nothing is
		// refreshed.
		if (RechargeRecordActivity.mActivity != null) {
			RechargeRecordActivity.mActivity.refresh();
		}
	}

	/**
	 * 确认订单已支付
	 */
	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Business.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("220002");
		// Each prefix call is followed by its value call, so the query pairs are added in order:
		// service id, auth token, order number.
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("orderno").setmGetParamValus(RechargeRecordActivity.orderno);
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(WXPayEntryActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Both outcomes remove a queued LOADING_SUCCESS before sending one, so at
						// most one waits in the queue.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject obj = new JSONObject(response.toString());
							// optInt returns 0 when returncode is missing or not a number, so such
							// an answer also counts as confirmed.
							if (obj.optInt("returncode") == 0) {
								refresh();
							} else {
								SmartToast.showText(WXPayEntryActivity.this, obj.optString("returnmessage"));
							}
						} catch (JSONException e) {
							// An answer that is not a JSON object is only logged: no message is
							// shown and nothing is refreshed.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(WXPayEntryActivity.this, R.string.error_network);
					}
				}, param);
	}
}
