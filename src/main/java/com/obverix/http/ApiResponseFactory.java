package com.obverix.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {

	public final static boolean DEBUG = false;
	public final static String LOGTAG = "ApiResponseFactory";

	public static Object handleResponse(String url, HttpResponse response) {

       String result= inputStreamToString(HttpUtils.getInputStreamResponse(response));
       result = clearBom(result);
		Object obj = null;
		try {
			if (url.equals("https://api.host.example/Api/Common/SdkInit")){
				obj = JSONParse.parseInitMsg(result);
			}else if(url.equals("https://api.host.example/Api/Common/SdkUpdate")) {
				obj = JSONParse.parseUpdateApp(result);
			}else if(url.equals("https://api.host.example/Api/Common/RequestSMS")) {
				obj = JSONParse.parseRequestSMS(result);
			}
			else if(url.equals("https://api.host.example/Api/Common/Register")) {
				obj = JSONParse.parseRegister(result);
			}else if(url.equals("https://api.host.example/Api/Common/Login")) {
				obj = JSONParse.parseRegister(result);
			}else if(url.equals("https://api.host.example/Api/Member/GetPay")) {
				obj = JSONParse.parseGetPay(result);
			}else if(url.equals("https://api.host.example/Api/Member/CenterToPay")) {
				obj = JSONParse.parseCenterToPay(result);
			}else if(url.equals("https://api.host.example/Api/Member/Loginout")) {
				obj = JSONParse.parseLoginout(result);
			}else if(url.equals("https://api.host.example/Api/Common/ResetPwd")) {
				obj = JSONParse.parseLoginout(result);
			}else if(url.equals("https://api.host.example/Api/Rolemember/Roleinfo")) {
				obj = JSONParse.parseInitMsg(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	private static String inputStreamToString(InputStream inStream) {
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader br = new BufferedReader(new InputStreamReader(
					inStream));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	private static String clearBom(String json) {
		String UTF8_BOM = "\uFEFF";
		if (json.startsWith(UTF8_BOM)) {
			json = json.substring(1);
		}
		return json;
	}
}
