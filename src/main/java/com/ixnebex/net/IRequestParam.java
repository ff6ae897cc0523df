/*
 * Contract for a request: which HTTP method to use and the full URL.
 */
package com.ixnebex.net;

public interface IRequestParam {

	public int requestMethod();

	public String buildRequestUrl();
}
