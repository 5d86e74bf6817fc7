/*
 * Thread base for API requests, adding a cancel with optional interrupt.
 */
package com.obverix.http;

public abstract class ApiAsyncTask extends Thread {

	@Override
	public abstract void run();
	public abstract void cancel(boolean interrupt);
}
