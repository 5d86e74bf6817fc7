/*
 * Carries a game's purchase request: app id and key, agent, server, bill number, amount, extra
 * info, subject, user id, test flag, and role name, level and id. It implements Parcelable so it
 * can travel inside an Intent or Bundle. writeToParcel flattens the fields in a fixed order, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them back in that same
 * order. Only appid is an int; amount and the other number-like values stay strings.
 */
package com.obverix.model;

import android.os.Parcel;
import android.os.Parcelable;

// 游戏传入的支付信息
public class PaymentInfo implements Parcelable {
	private int appid;
	/**
	 * String fields start as empty strings, so an instance from the no-argument constructor
	 * returns no null from any getter until a setter stores one.
	 */
	private String appKey = "";
	private String agent = "";
	private String serverid = "";
	private String billno = "";
	private String amount = "";
	private String extrainfo = "";
	private String subject = "";
	private String uid = "";
	private String istest = "";
	private String rolename = "";
	private String rolelevel = "";
	private String roleid = "";

	public PaymentInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
	 * one method but not the other shifts every later value into the wrong field, which the round
	 * trip in PaymentTest would catch.
	 */
	protected PaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		serverid = in.readString();
		billno = in.readString();
		amount = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		uid = in.readString();
		istest = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		roleid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appid);
		dest.writeString(appKey);
		dest.writeString(agent);
		dest.writeString(serverid);
		dest.writeString(billno);
		dest.writeString(amount);
		dest.writeString(extrainfo);
		dest.writeString(subject);
		dest.writeString(uid);
		dest.writeString(istest);
		dest.writeString(rolename);
		dest.writeString(rolelevel);
		dest.writeString(roleid);
	}

	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable requires this public static CREATOR. Android calls it to unmarshal instances, and
	 * newArray sizes arrays for parcelled lists.
	 */
	public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
		@Override
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		@Override
		public PaymentInfo[] newArray(int size) {
			return new PaymentInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getAgent() {
		return agent;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public String getServerid() {
		return serverid;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getExtrainfo() {
		return extrainfo;
	}
	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getIstest() {
		return istest;
	}
	public void setIstest(String istest) {
		this.istest = istest;
	}
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	public String getRolelevel() {
		return rolelevel;
	}
	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}
	public String getRoleid() {
		return roleid;
	}
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
}
