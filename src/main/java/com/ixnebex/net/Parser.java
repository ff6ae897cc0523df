package com.ixnebex.net;

import org.json.JSONObject;

/** 解析接口 */
public interface Parser {
	/** 解析json字符串 */
	Object fromJson(String json);
	
	/** 解析Json对象 */
	Object fromJson(JSONObject jsonObject);
}
