/*
 * Sign-in screen. It checks that both fields are filled and sends the account with the hashed
 * password. A successful reply either routes an unbound device to phone activation, or stores the
 * user, starts the chat sign-in and opens Home. Every reply path first dismisses the loading
 * indicator through mLoadHandler.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ixnebex.R;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.Md5;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with account and password (User.ashx 600000), stores the user, signs in to chat and
 * opens Home; a device whose phone is not yet bound goes to ActivationPhoneActivity first.
 */
public class Login extends BaseActivity {
	@ViewInject(R.id.txt_account)
	private EditText txt_account;
	@ViewInject(R.id.txt_password)
	private EditText txt_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Prefills the account last saved by saveUser, so a returning user only types the
		// password.
		txt_account.setText(SharePreferenceUtils.getInstance(this).getUser().getAccount());
	}

	@OnClick({ R.id.btn_login, R.id.txt_instructions })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The account is checked before the password, so with both empty only the account
			// prompt shows.
			if (!Utility.isNotEmpty(txt_account.getText().toString())) {
				SmartToast.showText(this, "请输入账号");
				return;
			}
			if (!Utility.isNotEmpty(txt_password.getText().toString())) {
				SmartToast.showText(this, "请输入密码");
				return;
			}
			// The sign-in request itself is built in the requestBaseData override below.
			startBaseReqTask(this);
			break;
		case R.id.txt_instructions:
			startActivity(new Intent(this, InstructionsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void requestBaseData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/User.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("600000");
		// The account is trimmed but the password is not. A password typed with a trailing space
		// is hashed with that space included.
		url.setmGetParamPrefix("account").setmGetParamValus(txt_account.getText().toString().trim());
		url.setmGetParamPrefix("password").setmGetParamValus(Md5.GetMD5Code(txt_password.getText().toString()));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Removing before sending leaves exactly one LOADING_SUCCESS queued, whatever the
				// outcome, so the indicator is dismissed once.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					// optInt returns 0 when "returncode" is absent, so a reply without it takes
					// the success path. Any nonzero code shows the server message and keeps the
					// user here.
					if (json.optInt("returncode") != 0) {
						SmartToast.showText(Login.this, json.optString("returnmessage"));
						return;
					}
					JSONObject info = json.getJSONObject("datainfo");
					// An "isbind" of 0 or a missing one sends the mobile and authtoken on to
					// activation. The user is not saved and Login stays open, so Back returns
					// here.
					if (info.optInt("isbind") == 0) {
						Intent intent = new Intent(Login.this, ActivationPhoneActivity.class);
						intent.putExtra("mobile", info.optString("mobile"));
						intent.putExtra("authtoken", info.optString("authtoken"));
						startActivity(intent);
						return;
					}
					UserInfo_bean user = new Gson().fromJson(info.toString(), UserInfo_bean.class);
					// Saving before Home opens is what lets Welcome find a non-empty authtoken on
					// the next launch.
					SharePreferenceUtils.getInstance(Login.this).saveUser(user);
					// The chat sign-in runs asynchronously and its callbacks do nothing, so Home
					// opens without waiting for it. Chat state then depends on the client alone.
					EMClient.getInstance().login(user.getHx_account(), user.getHx_password(), new EMCallBack() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int code, String message) {
						}

						@Override
						public void onProgress(int progress, String status) {
						}
					});
					startActivity(new Intent(Login.this, HomeActivity.class));
					// Closing Login keeps Back on Home from returning to the sign-in form.
					finish();
				} catch (JSONException e) {
					// A malformed reply only logs. The indicator was already dismissed above, so
					// the form stays usable.
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(Login.this, R.string.error_network);
			}
		}, param);
	}
}
