/*
 * Plain holder for the login outcome passed back to the game. It has a result flag, a message, the
 * user id, a game token, a time and a session id, each kept as a string with a getter and setter.
 */
package com.obverix.model;

// 回调给游戏的登录结果
public class LoginMessageinfo {
	private String result;
	private String msg;
	private String uid;
	private String gametoken;
	private String time;
	private String sessid;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getGametoken() {
		return gametoken;
	}
	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSessid() {
		return sessid;
	}
	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
