/*
 * Parses JSON into an instance of a class looked up by name at run time, using a new Gson on each
 * call.
 */
package com.ixnebex.net;

import com.google.gson.Gson;

/**
 * Turns the JSON text into an object of the named class.
 */
public class DeliverParser implements IDeliverParser {

	public static IDeliverParser newDeliverParser() {
		return new DeliverParser();
	}

	@Override
	public Object deliverJson(String json, String className) {
		try {
			return new Gson().fromJson(json, Class.forName(className));
		} catch (ClassNotFoundException e) {
			// An unknown class name is reported as IllegalArgumentException; malformed JSON passes
			// Gson's own exception through.
			throw new IllegalArgumentException(e);
		}
	}
}
