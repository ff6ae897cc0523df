package com.ixnebex.net;

/**
 * Analytical interface
 */
public interface IDeliverParser {
	/**
	 * The raw JSON comes with a cache name, and the type of the result is left to each parser.
	 */
	Object deliverJson(String json, String cacheName);
}
