/*
 * Data from the login and register responses, on top of Msg's result and message. Each getter
 * returns its value exactly as the setter stored it. Utils.saveSeferencegameuser reads uid,
 * gametoken and time from it.
 */
package com.obverix.model;

// 登录和注册接口返回的数据
public class LoginMessage extends Msg {
	private String gametoken;
	/**
	 * Kept as a String and stored as-is by Utils.saveSeferencegameuser, so it is never parsed
	 * here.
	 */
	private String time;
	private String uid;
	private String userurl;
	private String orderurl;
	private String uname;
	private String pwd;
	private String libaourl;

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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserurl() {
		return userurl;
	}
	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}
	public String getOrderurl() {
		return orderurl;
	}
	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getLibaourl() {
		return libaourl;
	}
	public void setLibaourl(String libaourl) {
		this.libaourl = libaourl;
	}
}
