/*
 * Volley request that takes its URL and method from a RequestParam. It returns either the raw
 * response text or an object that a DeliverParser builds from the parser class name held by the
 * param. Parsing happens in parseNetworkResponse on Volley's side; deliverResponse then hands any
 * non-null result to the listener.
 */
package com.ixnebex.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ObjectRequest extends JsonRequest<Object> {

	private Listener<Object> mListener;
	private RequestParam mRequestParam;

	public ObjectRequest(RequestParam requestParam, Listener<Object> listener, ErrorListener errorListener) {
		// A requestMethod of -1 means GET; any other value is passed to Volley unchanged.
		this(requestParam.requestMethod() == -1 ? Method.GET : requestParam.requestMethod(), requestParam, null, listener, errorListener);
	}

	public ObjectRequest(int method,RequestParam requestParam, JSONObject jsonRequest, Listener<Object> listener, ErrorListener errorListener) {
		super(method, requestParam.buildRequestUrl(), (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);

		this.mListener = listener;
		this.mRequestParam = requestParam;
	}

	/**
	 * 返回请求的数据
	 */
	@Override
	protected void deliverResponse(Object response) {
		if (response != null)
			mListener.onResponse(response);
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			// 服务器返回的数据自行处理
			final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			IDeliverParser mDeliverParser = DeliverParser.newDeliverParser();
			String className = mRequestParam.getmParserClassName();
			// With no parser class name the decoded string itself is delivered; cache headers are
			// kept in both cases.
			return Response.success(className != null ? mDeliverParser.deliverJson(jsonString, className) : jsonString, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

}
