/*
 * Turns an HTTP response into a parsed result object. The body is read into one string, a leading
 * byte-order mark is stripped, and the request URL is compared against the WebApi action constants
 * to choose which JSONParse method handles the text. Some actions share a parser: logon uses the
 * register parser, password reset uses the logout parser, and role info uses the init parser. If
 * no action matches, or parsing throws, the caller gets null.
 */
package com.obverix.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

import com.obverix.config.WebApi;

public class ApiResponseFactory {

	public final static boolean DEBUG = false;
	public final static String LOGTAG = "ApiResponseFactory";

	public static Object handleResponse(String url, HttpResponse response) {

       // The body is decoded with readLine, which drops line terminators, so a multi-line body
       // arrives as one joined line.
       String result= inputStreamToString(HttpUtils.getInputStreamResponse(response));
       result = clearBom(result);
		Object obj = null;
		try {
			// The URL is matched by exact string equality, so a URL with an added query string
			// matches no branch and obj stays null.
			if (url.equals(WebApi.ACTION_INIT)){
				obj = JSONParse.parseInitMsg(result);
			}else if(url.equals(WebApi.ACTION_UPDATE)) {
				obj = JSONParse.parseUpdateApp(result);
			}else if(url.equals(WebApi.ACTION_SMS)) {
				obj = JSONParse.parseRequestSMS(result);
			}
			else if(url.equals(WebApi.ACTION_REGISTER)) {
				obj = JSONParse.parseRegister(result);
			}else if(url.equals(WebApi.ACTION_LOGON)) {
				obj = JSONParse.parseRegister(result);
			}else if(url.equals(WebApi.ACTION_GETPAY)) {
				obj = JSONParse.parseGetPay(result);
			}else if(url.equals(WebApi.ACTION_CENTERTOPAY)) {
				obj = JSONParse.parseCenterToPay(result);
			}else if(url.equals(WebApi.ACTION_LOGINOUT)) {
				obj = JSONParse.parseLoginout(result);
			}else if(url.equals(WebApi.ACTION_RESETPWD)) {
				obj = JSONParse.parseLoginout(result);
			}else if(url.equals(WebApi.ACTION_ROLEINFO)) {
				obj = JSONParse.parseInitMsg(result);
			}
		} catch (Exception e) {
			// Parse failures are printed and swallowed, so callers must treat a null return as
			// failure.
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Decodes with the platform default charset. Try-with-resources closes the reader, and with it
	 * the wrapped stream; on IOException the result is an empty string, not null.
	 */
	private static String inputStreamToString(InputStream inStream) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				inStream))) {
			StringBuilder sb = new StringBuilder();
			String line;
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
