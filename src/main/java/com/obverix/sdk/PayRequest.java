/*
 * Stores payment parameters in one shared object and forwards two server calls through WZSDK,
 * reporting each result to a caller-supplied Handler as a Message code. handleData must run first,
 * because initRequest and CenterToPayRequest read the context, credentials, parameters and handler
 * it stores. initRequest posts 6 for an accepted config and 7 otherwise; CenterToPayRequest posts
 * 8 or 18 on success and 9 on error or rejection.
 */
package com.obverix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.PayConfig;
import com.obverix.model.PayMsg;

public class PayRequest {

	/**
	 * Created on the first call to get() and reused afterwards, so each handleData call replaces
	 * the previous order's values.
	 */
	private static PayRequest instance;
	private Context context;
	private int appId;
	private String ver;
	private String appKey = "";
	private String serverId = "";
	private String billNo = "";
	private String amount = "";
	private String extraInfo = "";
	private String subject = "";
	private String uid = "";
	private String isTest = "";
	private String onlyPay = "";
	private String cardType = "";
	private String pt = "";
	private String rolename;
	private String level;
	private String paytarget;
	private String paychar;
	private String roleid;
	private String pw;
	private Handler handler;

	private PayRequest() {
	}

	public static PayRequest get() {
		if (instance == null) {
			instance = new PayRequest();
		}
		return instance;
	}
	
	public void handleData(Context context,int appId,String appKey, String ver, String billNo,
			String uid, String amount,String paytarget, String paychar, String serverId, String extraInfo,
			String subject, String isTest, String rolename, String level,
			String gameuid, String roleid, String pw,Handler handler) {
		
		this.context=context;
		this.appId = appId;
		this.ver = ver;
		this.appKey = appKey;
		this.paytarget = paytarget;
		this.serverId = serverId;
		this.billNo = billNo;
		this.amount = amount;
		this.paychar=paychar;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.uid = uid;
		this.isTest = isTest;
		this.handler = handler;
		this.rolename=rolename;
		this.level=level;
		this.roleid=roleid;
		this.pw = pw;
	}
		
	/**
	 * Puts num in what and data in obj, then delivers the message to the handler it came from;
	 * callback must not be null.
	 */
	public static void sendData(int num,Object data,Handler callback) {
		Message msg = callback.obtainMessage();
		
		msg.what=num;
		msg.obj=data;
		
		msg.sendToTarget();
	}
	
	public void initRequest(ApiAsyncTask task) {
		WZSDK.get().startGetPay(context,appId,appKey,ver,new ApiRequestListener() {

			public void onError(int statusCode) {

				// The status code is not passed on; the caller only gets code 7 with a fixed text.
				sendData(7, "网络连接失败，请检查您的网络连接", handler);
			}

			public void onSuccess(Object obj) {
				final PayConfig pConfig = (PayConfig) obj;
				// A true result sends the whole PayConfig with code 6; otherwise the server text
				// goes with 7, where ""+ turns a null message into "null".
				if (pConfig.isResult()) {
					sendData(6, obj, handler);
				} else {
					sendData(7, ""+pConfig.getMsg(), handler);
				}

			}
		});
	}
	
	public void CenterToPayRequest(ApiAsyncTask task) {
		
		WZSDK.get().startCenterToPay(context,appId, appKey, ver, uid, amount, paytarget, paychar, pw, billNo, extraInfo, subject, serverId, isTest, rolename, level, roleid, new ApiRequestListener() {
			
			public void onError(int statusCode) {
				sendData(9, "网络连接失败，请检查您的网络连接", handler);
			}
			
			public void onSuccess(Object obj) {
				// paytarget must be non-null here or equals throws; "5" reports success as 8, and
				// any other value reports it as 18.
				if(paytarget.equals("5")){
					PayMsg paMsg = (PayMsg)obj;
					if(paMsg.getResult()){
						sendData(8, obj, handler);
					}else{
						sendData(9,""+paMsg.getMsg(),handler);
					}
				}else{
					PayMsg paMsg = (PayMsg)obj;
					if(paMsg.getResult()){
						sendData(18, obj, handler);
					}else{
						sendData(9,""+paMsg.getMsg(),handler);
					}
				}
			}
		});
	}
	
}
