/*
 * Lets the signed-in user view and save the residential compounds their area covers. onCreate runs
 * a first request with type 0, which fetches the stored name and content into the two fields. The
 * save button sets type to 2 and reruns the same request path, which sends the typed content
 * instead. The type field is shared between the click handler, requestBaseData and the response
 * listener, so the branch taken on a response depends on its value when that response arrives.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaManagementActivity extends BaseActivity{
	@ViewInject(R.id.txt_name)
	EditText txt_name;
	@ViewInject(R.id.txt_content)
	EditText txt_content; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_areamanagement);
		setTitleText("辖区管理");
		startBaseReqTask(this);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!Utility.isNotEmpty(txt_content.getText().toString())) {
					SmartToast.showText(AreaManagementActivity.this, "请输入你所在辖区管理的小区");
					return;
				}
				// This must be set before startBaseReqTask, because requestBaseData reads type
				// synchronously to choose the service and whether to attach content.
				type = 2;
				startBaseReqTask(AreaManagementActivity.this);
			}
		});
	}
	/**
	 * 0 means fetch and any other value means save. Only the save button changes it, and nothing
	 * shown resets it, so every request after the first save attempt is a save.
	 */
	int type = 0;

	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/User.ashx?");
		// With type 0 the query carries only serviceId and authtoken; with type 2 it also carries
		// the current text of txt_content under "content".
		if(type==0){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("600008");
		}else{
			url.setmGetParamPrefix("serviceId").setmGetParamValus("600007");
			url.setmGetParamPrefix("content").setmGetParamValus(txt_content.getText().toString());
		}
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(AreaManagementActivity.this).getUser().getAuthtoken());
		param.setmHttpURL(url);
		RequestManager.getRequestData(AreaManagementActivity.this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object result) {
				// Posting LOADING_SUCCESS dismisses the loading dialog that startBaseReqTask
				// showed. It is sent before parsing, so a JSONException below still leaves the
				// dialog closed.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject resJson = new JSONObject(result.toString());
					// A returncode of 0 is treated as success; any other code shows the server's
					// returnmessage and keeps the screen open.
					if (resJson.optInt("returncode")==0) {
						if(type==0){
							String dwmc = resJson.optJSONObject("datainfo").optString("dwmc");
							String content= resJson.optJSONObject("datainfo").optString("content");
							// Each field is filled only when Utility.isNotEmpty reports true for its
							// value; otherwise the layout's text is kept.
							if (Utility.isNotEmpty(dwmc)) {
								txt_name.setText(dwmc);
							}
							if (Utility.isNotEmpty(content)) {
								txt_content.setText(content);
							}
						}else{
							SmartToast.showText(AreaManagementActivity.this, "设置成功");
							// A successful save closes the screen.
							finish();
						}
					} else {
						SmartToast.showText(AreaManagementActivity.this, resJson.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors also dismiss the dialog before showing the error toast.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(AreaManagementActivity.this, R.string.error_network);
			}
		}, param);
	}
}
