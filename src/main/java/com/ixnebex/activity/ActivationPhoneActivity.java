/*
 * Binds a phone number to an account in two server calls. GetCode asks the server to text a code
 * to the mobile number from the intent. On a zero returncode, codeSentHandler starts a 60-second
 * countdown on the button and registers an SMS receiver that copies a six-digit code from incoming
 * messages into txt_code. The bind button then sends that code through requestBaseData, and the
 * screen closes when that reply is also zero. SetView must build the SMS filter before any
 * receiver is registered.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivationPhoneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the launching intent's "mobile" and "authtoken" extras in onCreate; each is null
	 * if its extra is absent.
	 */
	private String str_authtoken,str_phone;
	
	@ViewInject(R.id.btn_getCode)
	Button btn_getCode;
	
	@ViewInject(R.id.txt_code)
	EditText txt_code;
	
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.tv1)
	private TextView tv1;
	@ViewInject(R.id.txt_moble)
	private TextView txt_moble;
	
	/**
	 * Built in SetView during onCreate, so it exists before codeSentHandler registers a receiver
	 * with it.
	 */
	IntentFilter filter;	
	BroadcastReceiver smsReceiver;
	/**
	 * A new countdown is made on each accepted code request, and the SMS receiver cancels it once
	 * a code arrives.
	 */
	TimeCount time;
	/**
	 * Matches exactly six digits with no digit on either side: "code 123456, ok" yields 123456,
	 * while "1234567" yields nothing because every six-digit window touches another digit.
	 */
	private String codePattern = "(?<!\\d)\\d{6}(?!\\d)"; 
	
	@SuppressLint("HandlerLeak")
	Handler codeSentHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is sent only by createCodeReqSuccessListener after the server accepts the
			// code request.
			case 1:
					time = new TimeCount(60000, 1000);
					time.start();
					SmartToast.showText(ActivationPhoneActivity.this, "验证码发送成功");
					smsReceiver = new BroadcastReceiver (){
						@Override
						public void onReceive(Context context, Intent intent) {
							// Each "pdus" entry is one raw PDU, so a message split into several
							// parts gives one SmsMessage per part, and each part is scanned on its
							// own.
							Object[] pdus=(Object[])intent.getExtras().get("pdus");
							for(Object p:pdus){
								
								SmsMessage sms = SmsMessage.createFromPdu((byte[])p);

								String sender = sms.getOriginatingAddress();
						        String body = sms.getMessageBody();

								// Parts with an empty sender are skipped. For the rest, a
								// six-digit group stops the countdown, re-enables the button and
								// fills the code field, and a later match in the same broadcast
								// overwrites it.
								if(!TextUtils.isEmpty(sender)){
									String code = patternCode(body);
									if(!TextUtils.isEmpty(code)){
										time.cancel();
										btn_getCode.setClickable(true);
										btn_getCode.setText("获取验证码");
										txt_code.setText(code);
									}
								}
							}
						}
					};
					registerReceiver(smsReceiver, filter);
				break;
				
			default:
				break;
			}
		};
	};
	// 获取验证码
	private void GetCode(){
		
		// Sends serviceId 800002 with the authtoken, the device id from Utility.getImei and
		// str_phone; the reply goes to createCodeReqSuccessListener.
		RequestParam request = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("800002");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(str_authtoken);
		url.setmGetParamPrefix("devtoken").setmGetParamValus(Utility.getImei(ActivationPhoneActivity.this));
		url.setmGetParamPrefix("mobile").setmGetParamValus(str_phone);
		request.setmHttpURL(url);
		RequestManager.getRequestData(ActivationPhoneActivity.this, createCodeReqSuccessListener(),
				createCodeReqErrorListener(), request);
	}
	protected Listener<Object> createCodeReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object response) {

				// Removing before sending leaves at most one pending LOADING_SUCCESS message in
				// mLoadHandler's queue; every listener here repeats this pair.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);

				try {
					JSONObject obj = new JSONObject(response.toString());
					// optInt yields 0 when returncode is absent or not numeric, so such a reply
					// also counts as success. Any other value shows returnmessage and starts no
					// countdown.
					int codeID = obj.optInt("returncode");

					if (codeID == 0) {
						codeSentHandler.sendEmptyMessage(1);
					} else {
						btn_getCode.setText("获取验证码");
						SmartToast.showText(ActivationPhoneActivity.this,obj.optString("returnmessage"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
	}

	protected ErrorListener createCodeReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ActivationPhoneActivity.this, R.string.error_network);
				
			}
		};
	}
	private void SetView(){
		ViewUtil util = new ViewUtil(this);
		util.setDrawableLeft(tv);
		util.setDrawableLeft(tv1);
		txt_moble.setText(str_phone);
		filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority puts this receiver ahead of lower-priority receivers of the ordered
		// SMS_RECEIVED broadcast.
		filter.setPriority(Integer.MAX_VALUE);
	}
	/**
	 * Returns the first match of codePattern, or null when the text is null, empty or has no
	 * isolated six-digit group.
	 */
	final String patternCode(String contentString) {
		String patternCode = null;
		if (!TextUtils.isEmpty(contentString)) {
			Pattern p = Pattern.compile(codePattern);
			Matcher m = p.matcher(contentString);
			if (m.find()) {
				patternCode = m.group();
			}
		}

		return patternCode;
	}
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_getCode.setClickable(true);
			btn_getCode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 59999 ms left shows 重新发送(59s). The button stays
			// unclickable until onFinish or the SMS receiver restores it.
			int second = (int) (millisUntilFinished / 1000);
			btn_getCode.setText("重新发送("+second+"s)");
			btn_getCode.setClickable(false);
		}

	}

	@Override
	@OnClick({R.id.btn_getCode,R.id.btn_Blindphone})
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取密保验证码
		case R.id.btn_getCode:
			GetCode();
			break;
		// 提交绑定手机
		case R.id.btn_Blindphone:
			// Only a completely empty field is rejected; any other text, even spaces, goes to the
			// bind request.
			if(txt_code.getText().toString().equals("")){
				SmartToast.showText(this, "请输入验证码");
				return;
			}
			startBaseReqTask(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activationphone);
		str_phone = getIntent().getStringExtra("mobile");
		str_authtoken = getIntent().getStringExtra("authtoken");
		setTitleText("绑定手机");
		SetView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Holds only the receiver from the latest accepted code request, and is null if no code
		// was ever sent.
		if(smsReceiver!=null){
			unregisterReceiver(smsReceiver);	
		}
		// Dropping queued messages keeps a late message 1 from starting a countdown or registering
		// a receiver after destruction.
		codeSentHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void requestBaseData() {
		// Sends serviceId 800003 with the authtoken, the device id and the typed code; the phone
		// number is not sent in this request.
		RequestParam request = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("800003");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(str_authtoken);
		url.setmGetParamPrefix("devtoken").setmGetParamValus(Utility.getImei(ActivationPhoneActivity.this));
		url.setmGetParamPrefix("code").setmGetParamValus(txt_code.getText().toString());
		request.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), request);
	}
	
	protected Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {

			@Override
			public void onResponse(Object response) {

				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);

				try {
					JSONObject obj = new JSONObject(response.toString());
					int codeID = obj.optInt("returncode");
					// A zero or missing returncode closes the screen after the success toast;
					// otherwise returnmessage is shown and the user can retry.
					if(codeID == 0){
						SmartToast.showText(ActivationPhoneActivity.this, "绑定成功");
						finish();
					}else{
						SmartToast.showText(ActivationPhoneActivity.this,obj.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	protected ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ActivationPhoneActivity.this, R.string.error_network);
			}
		};
	}
}
