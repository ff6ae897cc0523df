/*
 * Wraps an HttpURL and uses its address as the request URL; setmHttpURL must be called first.
 */
package com.ixnebex.net;

/**
 * A GET request to the address of its HttpURL. No parser class is set, so listeners get the JSON
 * text.
 */
public class RequestParam implements IRequestParam {

	private HttpURL mHttpURL;
	private String mParserClassName;

	public void setmHttpURL(HttpURL httpURL) {
		mHttpURL = httpURL;
	}

	public String getmParserClassName() {
		return mParserClassName;
	}

	@Override
	public int requestMethod() {
		return -1;
	}

	@Override
	public String buildRequestUrl() {
		// The address is read at call time, so parameters added to the HttpURL after setmHttpURL
		// still count.
		return mHttpURL.getUrl();
	}
}
