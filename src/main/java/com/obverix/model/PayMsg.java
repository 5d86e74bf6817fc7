/*
 * Reply to placing an order: it extends Msg with the payment page URL and the bill number.
 */
package com.obverix.model;

// 下单接口返回的数据
public class PayMsg extends Msg {
	private String payUrl;
	private String billno;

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
