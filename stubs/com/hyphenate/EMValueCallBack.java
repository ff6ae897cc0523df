/*
 * Stand-in for the chat SDK's callback that carries a value (the SDK is not served by any registry).
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int code, String message);
}
