/*
 * Builds a GET address: setmGetParamPrefix names a parameter, and each following setmGetParamValus
 * URL-encodes a value and appends name=value. getUrl passes the base through onServer, which
 * SocketHttpRequester also uses for uploads, and joins the pairs with &.
 */
package com.ixnebex.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A GET address: the base URL (ending in "?") followed by the name=value pairs in the order they
 * were set. setmGetParamPrefix names a parameter and setmGetParamValus gives its value.
 */
public class HttpURL {

	/**
	 * The server setting: a system property holding scheme, host and port (e.g.
	 * "http://127.0.0.1:8108") that replaces those of every request and upload. Unset, addresses
	 * stay as written.
	 */
	public static final String SERVER_PROPERTY = "ixnebex.server";

	private String mBaseUrl = "";
	private String mParamName;
	private List<String> mParams = new ArrayList<String>();

	public void setmBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public HttpURL setmGetParamPrefix(String name) {
		// The name stays set, so two values in a row produce the same name twice.
		mParamName = name;
		return this;
	}

	public void setmGetParamValus(String value) {
		try {
			// null is sent as an empty value, and a space encodes as +, so "a b" becomes name=a+b.
			mParams.add(mParamName + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUrl() {
		StringBuilder url = new StringBuilder(onServer(mBaseUrl));
		for (int i = 0; i < mParams.size(); i++) {
			// The first pair gets no separator because the base is expected to end in ?: pairs a=1
			// and b=2 give the base followed by a=1&b=2.
			url.append(i == 0 ? "" : "&").append(mParams.get(i));
		}
		return url.toString();
	}

	/**
	 * Puts the server setting in place of the address's scheme, host and port.
	 */
	public static String onServer(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		// The cut starts at the first / after ://, so the path and query are kept and only scheme,
		// host and port are replaced; with no path, the server setting alone is returned.
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
