package com.ixnebex.net;

/**
 * Analytical interface
 */
public interface IDeliverParser {
	/**
	 * The raw JSON comes with the name of the class to make, and the type of the result is left to
	 * each parser.
	 */
	Object deliverJson(String json, String className);
}
