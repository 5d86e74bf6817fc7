/*
 * Builds the parameter maps for an app's server calls (init, update check, SMS code, register,
 * logon, pay lookup, pay, logout, password reset, role info) and hands each one to
 * WebApi.startThreadRequest, returning the ApiAsyncTask it yields. Callers reach the methods
 * through the lazily created singleton from get(). Every method first makes sure the shared
 * DeviceInfo exists, then fills a fresh HashMap with string values, mostly the common
 * appid/ver/device/udid fields plus call-specific ones. Session calls read AppConfig.Sessid and
 * AppConfig.Token at call time, so they send whatever those static fields hold at that moment.
 */
package com.obverix.sdk;

import android.content.Context;

import com.obverix.config.AppConfig;
import com.obverix.config.WebApi;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.utils.DeviceInfo;

import java.util.HashMap;

/**
 * Holds no per-request state; the only instance state is the DeviceInfo cache shared by all
 * request methods.
 */
public class WZSDK
{
	
	/**
	 * Created on the first get() call and reused for the life of the process.
	 */
	private static WZSDK instance;    
	/**
	 * Sent as the "device" parameter; it is fixed at 1 here, so every request reports the same
	 * device code.
	 */
	private  static int DEVICE=1;
	/**
	 * Built from the Context of whichever request method runs first; later calls reuse it and
	 * ignore their own Context argument.
	 */
	DeviceInfo deviceInfo;

	private WZSDK()
	{
	}

	public static WZSDK get()
	{
		// Lazy creation: the constructor is private, so this is the only place an instance is
		// made.
		if (instance == null)
		{
			instance = new WZSDK();
		}
		return instance;
	}

	/**
	 * Sends the fullest set of device details of any call, including identifiers such as imei,
	 * imsi, mac, serial and phone number taken from DeviceInfo.
	 */
	public ApiAsyncTask startInit(Context context, int appId, String appKey,
			String ver, ApiRequestListener listener)
	{
		// Needed before any getter below; without it the first request would dereference a null
		// deviceInfo.
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Concatenating with "" turns every value into a String, e.g. appId 42 becomes "42"; a
		// null argument such as ver becomes the text "null" rather than a null entry.
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", "" + deviceInfo.getUuid());
		params.put("imei",""+deviceInfo.getImei());
		params.put("screen", "" + deviceInfo.getDeviceScreen());
		params.put("serial", ""+deviceInfo.getSerialId());
		params.put("mobile", ""+deviceInfo.getNativePhoneNumber());
		params.put("systeminfo", ""+deviceInfo.getSystemInfo());
		// Current time in milliseconds as text, so two calls in the same millisecond produce the
		// same requestid.
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sysversion", ""+deviceInfo.getSystemVer());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("model", ""+deviceInfo.getModel());
		params.put("imsi", ""+deviceInfo.getImsi());
		params.put("mac", ""+deviceInfo.getMac());
		// These keys are always sent as empty strings, so the server sees them present but blank.
		params.put("idfa", "");
		params.put("idfv", "");
		params.put("iscrack", "1");
		params.put("ua", "");
		// appKey is passed separately rather than put in the map; the action constant selects the
		// endpoint for this request.
		return WebApi.startThreadRequest(WebApi.ACTION_INIT, listener, params, appKey);
	}

	/**
	 * Sends only identity, version and session fields, with no device identifiers beyond what
	 * DeviceInfo supplies for pkversion.
	 */
	public ApiAsyncTask startUpdateApp(Context context, int appId, String appKey,
			String ver, ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		// Reads the static session id at call time; if nothing has set it yet, the concatenation
		// sends its default rendered as text.
		params.put("sessid", ""+AppConfig.Sessid);
		// Unlike the other methods, Token is put without "" +, so a null Token is stored as a null
		// value instead of the string "null".
		params.put("token", AppConfig.Token);
		return WebApi.startThreadRequest(WebApi.ACTION_UPDATE, listener, params, appKey);
	}
	
	/**
	 * mobile and type are caller-supplied and forwarded as text; type is not checked here.
	 */
	public ApiAsyncTask startRequestSMS(Context context, int appId, String appKey,
			String ver, String mobile,String type,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		params.put("mobile", "" + mobile);
		params.put("type", ""+type);
		return WebApi.startThreadRequest(WebApi.ACTION_SMS, listener, params, appKey);
	}
	
	/**
	 * The password and verify code are put into the map as plain strings; any hashing or signing
	 * would have to happen inside WebApi.
	 */
	public ApiAsyncTask startRegister(Context context, int appId, String appKey,
			String ver, String username,String password,String verifycode,String visitor,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		params.put("uname", ""+username);
		params.put("password", ""+password);
		params.put("verifycode", ""+verifycode);
		params.put("visitor", ""+visitor);
		return WebApi.startThreadRequest(WebApi.ACTION_REGISTER, listener, params, appKey);
	}
	
	
	/**
	 * Same common fields as register, with only uname and password added.
	 */
	public ApiAsyncTask startLogon(Context context, int appId, String appKey,
			String ver, String username,String password,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		params.put("uname", ""+username);
		params.put("password", ""+password);
		return WebApi.startThreadRequest(WebApi.ACTION_LOGON, listener, params, appKey);
	}
	
	/**
	 * Carries only the common session fields; what comes back depends on the ACTION_GETPAY
	 * handling.
	 */
	public ApiAsyncTask startGetPay(Context context, int appId, String appKey,
			String ver, ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		return WebApi.startThreadRequest(WebApi.ACTION_GETPAY, listener, params, appKey);
	}
	
	/**
	 * Every order field arrives as a String and is forwarded unchanged, so amount, istest and
	 * rolelevel must already be in the server's expected text format.
	 */
	public ApiAsyncTask startCenterToPay(Context context, int appId, String appKey,
			String ver, String uid,String amount,String paytarget,String paychar,String pwd,String billno,String extrainfo,String subject,
			String serverid,String istest,String rolename,String rolelevel,String roleid,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		params.put("uid", ""+uid);
		params.put("amount", ""+amount);
		params.put("paytarget", ""+paytarget);
		params.put("paychar", ""+paychar);
		params.put("pwd", ""+pwd);
		params.put("billno", ""+billno);
		params.put("extrainfo", ""+extrainfo);
		params.put("subject", ""+subject);
		params.put("serverid", ""+serverid);
		params.put("istest", ""+istest);
		params.put("rolename", ""+rolename);
		params.put("rolelevel", ""+rolelevel);
		params.put("roleid", ""+roleid);
		return WebApi.startThreadRequest(WebApi.ACTION_CENTERTOPAY, listener, params, appKey);
	}
	
	/**
	 * Same common fields as startGetPay, differing only in the action constant.
	 */
	public ApiAsyncTask startLoginout(Context context, int appId, String appKey,
			String ver, ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		return WebApi.startThreadRequest(WebApi.ACTION_LOGINOUT, listener, params, appKey);
	}
	
	/**
	 * Sends mobile and verifycode but no new password.
	 */
	public ApiAsyncTask startResetPwd(Context context, int appId, String appKey,
			String ver, String mobile,String verifycode,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("sdkversion", "1.0");
		params.put("pkversion", "" + deviceInfo.getAppVersion());
		params.put("requestid", "" + System.currentTimeMillis());
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("token", "" + AppConfig.Token);
		params.put("mobile", ""+mobile);
		params.put("verifycode", ""+verifycode);
		return WebApi.startThreadRequest(WebApi.ACTION_RESETPWD, listener, params, appKey);
	}
	
	/**
	 * Differs from the others: it omits sdkversion, pkversion, requestid and token, and adds an
	 * empty idfa alongside the server and role fields.
	 */
	public ApiAsyncTask startRoleinfo(Context context, int appId, String appKey,
			String ver, String uid,String serverid,String servername,String roleid,String rolename,String rolelevel,ApiRequestListener listener)
	{
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", "" + appId);
		params.put("ver", "" + ver);
		params.put("device", "" + DEVICE);
		params.put("udid", ""+deviceInfo.getUuid());
		params.put("serverid", ""+serverid);
		params.put("servername", ""+servername);
		params.put("roleid", ""+roleid);
		params.put("sessid", "" + AppConfig.Sessid);
		params.put("uid", ""+uid);
		params.put("idfa", "");
		params.put("rolename", ""+rolename);
		params.put("rolelevel", ""+rolelevel);
		return WebApi.startThreadRequest(WebApi.ACTION_ROLEINFO, listener, params, appKey);
	}
}
