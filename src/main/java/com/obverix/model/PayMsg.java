package com.obverix.model;

// 下单接口返回的数据
public class PayMsg {
	private boolean result;
	private String msg;
	private String payUrl;
	private String billno;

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
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
}
