/*
 * Turns server JSON replies into model objects, one static method per reply type. Every method
 * reads the top-level boolean "result" and the string "msg" first, and only when result is true
 * does it go on to read the nested "data" object. Missing fields fall back to the opt defaults
 * (false, empty string, 0), so a reply without "result" is treated as a failure. Text that is not
 * valid JSON throws JSONException to the caller.
 */
package com.obverix.http;

import com.obverix.model.InitMsg;
import com.obverix.model.LoginMessage;
import com.obverix.model.Msg;
import com.obverix.model.PayConfig;
import com.obverix.model.PayData;
import com.obverix.model.PayMsg;
import com.obverix.model.UpdateApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {
	@SuppressWarnings("unused")
	private final static String LOGTAG = "JSONParse";

	/**
	 * Token, session id and contact fields are filled only on success; on failure the InitMsg
	 * carries just result=false and the server's msg.
	 */
	public static Object parseInitMsg(String jsonString) throws JSONException {
		
		InitMsg initMsg = new InitMsg();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		initMsg.setResult(result);
		initMsg.setMsg(obj.optString("msg"));
		if (result) {
			JSONObject data=obj.optJSONObject("data");
			initMsg.setToken(data.optString("token"));
			initMsg.setSessid(data.optString("sessid"));
			initMsg.setQq(data.optString("qq"));
			initMsg.setPhone(data.optString("phone"));
			initMsg.setFpwd(data.optString("fpwd"));
		}
		return initMsg;
	}
	public static Object parseUpdateApp(String jsonString) throws JSONException {
		
		UpdateApp updateApp = new UpdateApp();

		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		updateApp.setResult(result);
		updateApp.setMsg(obj.optString("msg"));
		if(result){
			JSONObject data=obj.optJSONObject("data");
			updateApp.setAnnouncemenstatus(data.optBoolean("announcemenstatus"));
			updateApp.setAnnouncementurl(data.optString("announcementurl"));
			updateApp.setUpdatecontent(data.optString("updatecontent"));
			updateApp.setNewversion(data.optBoolean("newversion"));
			updateApp.setVersionurl(data.optString("versionurl"));
			// Unlike the other fields, getString throws JSONException when "updatetype" is absent,
			// so a successful reply lacking it fails the whole parse instead of defaulting to an
			// empty string.
			updateApp.setUpdatetype(data.getString("updatetype"));
		}
		return updateApp;
	}
	/**
	 * Only result and msg matter for this reply; any data object in it is ignored.
	 */
	public static Object parseRequestSMS(String jsonString) throws JSONException {
		
		Msg msg = new Msg();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		msg.setResult(result);
		msg.setMsg(obj.optString("msg"));
		return msg;
	}
	/**
	 * A successful reply carries the account fields (gametoken, uid, uname, pwd, time) plus
	 * several URL fields, all copied as strings.
	 */
	public static Object parseRegister(String jsonString) throws JSONException {
		
		LoginMessage loginMessage = new LoginMessage();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		loginMessage.setResult(result);
		loginMessage.setMsg(obj.optString("msg"));
		if (result) {
			JSONObject data = obj.optJSONObject("data");
			loginMessage.setGametoken(data.optString("gametoken"));
			loginMessage.setTime(data.optString("time"));
			loginMessage.setUid(data.optString("uid"));
			loginMessage.setUserurl(data.optString("userurl"));
			loginMessage.setOrderurl(data.optString("orderurl"));
			loginMessage.setUname(data.optString("uname"));
			loginMessage.setPwd(data.optString("pwd"));
			loginMessage.setLibaourl(data.optString("libaourl"));
		}
		return loginMessage;
	}
	
	public static Object parseGetPay(String jsonString) throws JSONException {
		
		PayConfig paConfig = new PayConfig();
		// The list is built up front but attached to the PayConfig only on success, so a failed
		// reply leaves paylist unset.
		List< PayData> paylist = new ArrayList<PayData>();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		paConfig.setResult(result);
		paConfig.setMsg(obj.optString("msg"));
		if (result) {
			JSONObject data = obj.optJSONObject("data");
			// optLong yields 0 for a missing or non-numeric field; for example, a reply with no
			// "rate" key sets rate to 0.
			paConfig.setGlod(data.optLong("glod"));
			paConfig.setMoney(data.optLong("money"));
			paConfig.setRate(data.optLong("rate"));		
			JSONArray array = data.optJSONArray("paylist");
			// Each array element becomes one PayData, in server order; an empty "paylist" array
			// gives an empty list.
			for (int ii = 0; ii < array.length(); ii++) {
				JSONObject obj2 = (JSONObject) array.opt(ii);
				PayData payData = new PayData();
				payData.setOverdrawn(obj2.optLong("overdrawn"));
				payData.setPaychar(obj2.optString("paychar"));
				payData.setPayname(obj2.optString("payname"));			
				paylist.add(payData);
			}
			paConfig.setPaylist(paylist);
			return paConfig;
		}
		return paConfig;
	}
	public static Object parseCenterToPay(String jsonString) throws JSONException {
		
		PayMsg payMsg = new PayMsg();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		payMsg.setResult(result);
		payMsg.setMsg(obj.optString("msg"));
		if (result) {
			JSONObject data = obj.optJSONObject("data");
			// Unlike the other parsers, a successful reply without a data object is tolerated
			// here, leaving PayUrl and Billno unset.
			if (data!=null) {
				payMsg.setPayUrl(data.optString("PayUrl")+"");
				payMsg.setBillno(data.optString("Billno")+"");
			}
			return payMsg;
		}
		return payMsg;
	}
	/**
	 * Same shape as parseRequestSMS: only result and msg are read.
	 */
	public static Object parseLoginout(String jsonString) throws JSONException {
		Msg msg = new Msg();
		JSONObject obj = new JSONObject(jsonString);
		boolean result = obj.optBoolean("result");
		msg.setResult(result);
		msg.setMsg(obj.optString("msg"));
		
		
		return msg;
	}
	
}
