/*
 * Callback receiving either a parsed response object or an integer error code.
 */
package com.obverix.http;

public interface ApiRequestListener {

	void onSuccess(Object responseObj);
	void onError(int ErrorCode);
}
