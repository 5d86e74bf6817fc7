/*
 * Shared result for the API models: a success flag, false until set, and a message, null until
 * set.
 */
package com.obverix.model;

// 接口返回的结果和提示，各接口的数据在子类中
public class Msg {
	private boolean result;
	private String msg;

	public boolean getResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
