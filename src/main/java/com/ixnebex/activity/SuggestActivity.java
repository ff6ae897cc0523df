/*
 * Feedback screen. It rejects blank input and sends the text with the stored authtoken. It closes
 * on success and keeps the text on a server or network error.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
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
 * 意见反馈
 */
public class SuggestActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.txt_content) private EditText txt_content;

	@Override
	@OnClick({R.id.btn_send})
	public void onClick(View v) {
		// Whitespace-only input counts as blank. For example, three spaces trim to "" and are
		// rejected.
		if (txt_content.getText().toString().trim().equals("")) {
			SmartToast.showText(this, "请输入您的意见或建议");
			return;
		}
		startBaseReqTask(SuggestActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		setTitleText("意见反馈");
	}

	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800009");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		// The check above trims, but the text is sent as typed, so leading and trailing spaces
		// reach the server.
		httpURL.setmGetParamPrefix("content").setmGetParamValus(txt_content.getText().toString());
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(SuggestActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					// Only success closes the screen. A nonzero code shows the server message and
					// keeps the typed text.
					if (json.optInt("returncode") == 0) {
						SmartToast.showText(SuggestActivity.this, "提交成功，感谢您的反馈");
						finish();
					} else {
						SmartToast.showText(SuggestActivity.this, json.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure also dismisses the indicator and leaves the text in place for
				// another try.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(SuggestActivity.this, R.string.error_network);
			}
		}, param);
	}
}
