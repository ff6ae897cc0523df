/*
 * Holds one process-wide Volley queue and sends ObjectRequests through it. Each request carries a
 * digest header, a platform header and an encrypted timestamp header. init must run before
 * getRequestData, since the queue stays null until then.
 */
package com.ixnebex.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.ixnebex.util.AppLog;
import com.ixnebex.util.DesEncryption;
import com.ixnebex.util.Md5;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestManager {

	private static RequestQueue mRequestQueue;

	protected RequestManager() {
	}

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public synchronized static void getRequestData(Context context, Listener<Object> listener, ErrorListener errorListener, RequestParam rqp) {
		AppLog.Logd("URL",rqp.buildRequestUrl());
		// Headers are rebuilt each time Volley asks for them; the timestamp is read twice, once
		// for the digest and once for the encrypted value.
		Request<?> requestlist = new ObjectRequest(rqp, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("digest", Md5.GetMD5Code(DateTimeUtil.getTimeStamp()));
				headers.put("platform", "1");
				try {
					// If encryption throws, only this header is left out and the request is still
					// sent.
					headers.put("timestamp", DesEncryption.encryptDES(DateTimeUtil.getTimeStamp(), "YOUR_KEY"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return headers;
			}
		};
		// Tagging with the context lets the queue's cancelAll drop every request made for that
		// context.
		requestlist.setTag(context);
		getRequestQueue().add(requestlist);
	}

	public synchronized static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
