package com.ixnebex.util;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the local unit table healthdw from the backend's unit list (Common.ashx 800001), which the
 * unit pickers and unit names read.
 */
public class UpdateNewVersion {

	private Activity mActivity;

	private UpdateNewVersion(Activity activity) {
		mActivity = activity;
	}

	public static UpdateNewVersion getInstance(Activity activity) {
		return new UpdateNewVersion(activity);
	}

	public void GetDB() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("800001");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(mActivity).getUser().getAuthtoken());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object data) {
				try {
					JSONObject json = new JSONObject(data.toString());
					JSONArray units = json.optJSONArray("datalist");
					if (json.optInt("returncode") != 0 || units == null) {
						return;
					}
					DepartMentDbUtils db = new DepartMentDbUtils(mActivity);
					db.deleteAll();
					for (int i = 0; i < units.length(); i++) {
						JSONObject unit = units.getJSONObject(i);
						db.insert(unit.optString("dwdm"), unit.optString("dwmc"), unit.optString("fdwdm"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge("GetDB: " + error);
			}
		}, param);
	}
}
