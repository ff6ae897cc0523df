/*
 * Parser that forwards both fromJson calls to a wrapped Parser; setmParser must be called first,
 * or the calls throw a NullPointerException.
 */
package com.ixnebex.net;

import org.json.JSONObject;

public class ParserHelper implements Parser {	
	private Parser mParser;
	@Override
	public Object fromJson(String json) {
		return mParser.fromJson(json);
	}

	@Override
	public Object fromJson(JSONObject jsonObject) {
		return mParser.fromJson(jsonObject);
	}

	public Parser getmParser() {
		return mParser;
	}

	public void setmParser(Parser mParser) {
		this.mParser = mParser;
	}
}
