/*
 * Callbacks for exit: ExitSuccess gets a result string, fail a message.
 */
package com.obverix.common;

public interface ExitListener {
	public void ExitSuccess(String result);
	public void fail(String message);
}
