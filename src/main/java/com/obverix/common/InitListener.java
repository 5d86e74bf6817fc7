/*
 * Callbacks for initialization: Success gets a result string, fail a message.
 */
package com.obverix.common;

public interface InitListener {
	public void Success(String result);
	public void fail(String message);
}
