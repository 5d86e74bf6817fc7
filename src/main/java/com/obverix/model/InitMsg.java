/*
 * Init response: Msg's result and message plus token, sessid, qq, phone and fpwd, each returned
 * exactly as set. isResult is a boolean-style alias for getResult.
 */
package com.obverix.model;

public class InitMsg extends Msg {
	private String token;
	private String sessid;
	private String qq;
	private String phone;
	private String fpwd;

	public boolean isResult() {
		return getResult();
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSessid() {
		return sessid;
	}
	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFpwd() {
		return fpwd;
	}
	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}
}
