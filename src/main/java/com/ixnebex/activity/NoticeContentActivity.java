/*
 * Displays one notice or report page in a web view, titled with the "type" extra. For "通知公告" the
 * "Notice" extra holds a serialized Notice_bean, and a request carrying the bean's nid must
 * succeed before the bean's own URL is loaded and the home fragment's count is refreshed. For
 * "工作专报" the same extra is a plain URL string, loaded directly with no request. Any other type
 * leaves the page empty.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.bean.Notice_bean;
import com.ixnebex.fragment.HomeFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.ProgressWebView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeContentActivity extends BaseActivity{

	Notice_bean mBean;
	
	@ViewInject(R.id.WebView)
	ProgressWebView mWebView;

	private String type;

	@Override
	public void requestBaseData() {

		RequestParam param = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		// The query is built from name and value pairs: serviceId, the stored user's authtoken,
		// then the bean's nid. That last pair is why mBean must be set before this runs.
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800005");
		mHttpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		mHttpURL.setmGetParamPrefix("nid").setmGetParamValus(mBean.getNid());
		param.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Removing before sending leaves a single LOADING_SUCCESS in the queue.
						// Both the success and error paths do this.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject js = new JSONObject(response.toString());
							// Only returncode 0 loads the page. Any other code shows the server's
							// returnmessage, and unparsable JSON is only logged, leaving the web
							// view blank.
							if (js.optInt("returncode") == 0) {
								mWebView.loadUrl(mBean.getNurl());
								// The count refresh goes through a static field, so it is skipped
								// whenever that field is null.
								if (HomeFragment.mFragment != null) {
									HomeFragment.mFragment.GetNum(2);
								}
							} else {
								SmartToast.showText(NoticeContentActivity.this,js.optString("returnmessage"));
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
						SmartToast.showText(NoticeContentActivity.this,R.string.error_network);
					}
				}, param);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticecontent);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		setTitleText(type);
		if("通知公告".equals(type)) {
			mBean = (Notice_bean) intent.getSerializableExtra("Notice");
			// The request starts only when a bean is present, because requestBaseData reads its
			// nid and URL.
			if (mBean != null) {
				startBaseReqTask(this);
			}
		}else if("工作专报".equals(type)) {
			String url = intent.getStringExtra("Notice");
			if(Utility.isNotEmpty(url)) {
				mWebView.loadUrl(intent.getStringExtra("Notice"));
			}
		}
	}
}
