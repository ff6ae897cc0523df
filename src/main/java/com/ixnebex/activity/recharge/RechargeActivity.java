/*
 * Recharge screen. It reads the chosen amount and payment type from two radio groups and places an
 * order. A returned order number is wrapped as a record and handed to RechargeRecordActivity,
 * which pays it the same way as a pending order, and then this screen closes.
 */
package com.ixnebex.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.bean.RechargeRecord_bean;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值：选金额和支付方式，下单后付款。
 */
public class RechargeActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.rg_amount) private RadioGroup rg_amount;
	@ViewInject(R.id.rg_paytype) private RadioGroup rg_paytype;
	/**
	 * Both are set in onClick just before the request and read by requestBaseData and its reply
	 * handler.
	 */
	String amount;
	String paytype;

	@Override
	@OnClick({R.id.btn_recharge})
	public void onClick(View v) {
		// Each group must have a checked button. The label loses "元", so "50元" is sent as "50".
		amount = ((RadioButton) findViewById(rg_amount.getCheckedRadioButtonId())).getText().toString().replace("元", "");
		// The label is sent as the pay type and reused for the payment record.
		paytype = ((RadioButton) findViewById(rg_paytype.getCheckedRadioButtonId())).getText().toString();
		startBaseReqTask(RechargeActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setTitleText("充值");
	}

	/**
	 * 下单
	 */
	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Business.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("220001");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("pay_amount").setmGetParamValus(amount);
		httpURL.setmGetParamPrefix("pay_type").setmGetParamValus(paytype);
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(RechargeActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject obj = new JSONObject(response.toString());
							if (obj.optInt("returncode") == 0) {
								// 新订单同充值记录里的待付款订单一样付款
								RechargeRecord_bean bean = new RechargeRecord_bean();
								bean.setPay_orderno(obj.optString("orderno"));
								bean.setPay_type(paytype);
								// Requires the RechargeRecordActivity instance in mActivity to be
								// set, because the payment is carried out there.
								RechargeRecordActivity.mActivity.pay(bean);
								// This screen closes once payment is handed off, so it never shows
								// the payment result.
								finish();
							} else {
								// On failure the choices stay selected for another try.
								SmartToast.showText(RechargeActivity.this, obj.optString("returnmessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(RechargeActivity.this, R.string.error_network);
					}
				}, param);
	}
}
