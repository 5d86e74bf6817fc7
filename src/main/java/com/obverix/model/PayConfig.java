/*
 * Payment screen settings on top of Msg: glod, money, rate and a list of PayData options, each
 * stored as set.
 */
package com.obverix.model;

import java.util.List;

// 支付界面配置
public class PayConfig extends Msg {
	/**
	 * The long fields default to 0 and paylist to null until their setters run.
	 */
	private long glod;
	private long money;
	private long rate;
	private List<PayData> paylist;

	public boolean isResult() {
		return getResult();
	}
	public void setGlod(long glod) {
		this.glod = glod;
	}
	public long getMoney() {
		return money;
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public long getRate() {
		return rate;
	}
	public void setRate(long rate) {
		this.rate = rate;
	}
	public List<PayData> getPaylist() {
		return paylist;
	}
	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}
}
