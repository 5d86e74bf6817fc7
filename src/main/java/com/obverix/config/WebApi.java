/*
 * Builds every service endpoint URL by appending a path to one host, and maps each URL to its HTTP
 * method. startThreadRequest creates a WZApiTask with the URL, listener, parameters and cmd,
 * starts it, and returns it.
 */
package com.obverix.config;

import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.http.WZApiTask;

import java.util.HashMap;
import java.util.Map;

public class WebApi {
	private static final String LOGTAG = "WebApi";
	 /**
	  * Read once at class load, and the URL constants below are built from it then, so setting
	  * obverix.host later changes none of them.
	  */
	 public static final String HOST = System.getProperty("obverix.host", "https://service.example");
	 
	  public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";//初始化sdk接口
	  public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";//更新接口
	  public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";
	  public static final String ACTION_REGISTER =HOST + "/Api/Common/Register";//新注册接口
	  public static final String ACTION_LOGON =HOST + "/Api/Common/Login";
	  public static final String ACTION_GETPAY =HOST + "/Api/Member/GetPay";
	  public static final String ACTION_CENTERTOPAY =HOST + "/Api/Member/CenterToPay";//充值记录
	  public static final String ACTION_LOGINOUT =HOST + "/Api/Member/Loginout";//退出接口
	  public static final String ACTION_ROLEINFO = HOST + "/Api/Rolemember/Roleinfo";//角色上报
	  public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";//重置密码
	
	 /**
	  * Keyed by the full URL strings above, each mapped to post, and filled by the static block
	  * when the class loads.
	  */
	 public static Map<String,String> HttpTypeMap = new HashMap<String,String>(); 
	     static{ 
	    	 HttpTypeMap.put(ACTION_INIT, "post"); 
	    	 HttpTypeMap.put(ACTION_UPDATE, "post"); 
	    	 HttpTypeMap.put(ACTION_SMS, "post");
	    	 HttpTypeMap.put(ACTION_REGISTER, "post");
	    	 HttpTypeMap.put(ACTION_LOGON, "post");
	    	 HttpTypeMap.put(ACTION_GETPAY, "post");
	    	 HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
	    	 HttpTypeMap.put(ACTION_LOGINOUT, "post");
	    	 HttpTypeMap.put(ACTION_RESETPWD, "post");
	    	 HttpTypeMap.put(ACTION_ROLEINFO, "post");
	     } 
	/**
	 * The task is started before it is returned, so the caller gets a handle to work that is
	 * already running.
	 */
	public static ApiAsyncTask startThreadRequest(String requestURL, ApiRequestListener listener,
			HashMap<String, Object> requestMethodParams, String cmd) {
		ApiAsyncTask task = new WZApiTask(requestURL, listener, requestMethodParams, cmd);
		task.start();
		return task;
	}
	
}
