/*
 * Runs one API call on its own thread. run() turns params into form pairs and picks POST or GET
 * from WebApi.HttpTypeMap for the url. It executes the request with a fresh client, then passes
 * the parsed body to listener.onSuccess or the status code to listener.onError. cancel() may be
 * called from another thread: it sets a flag and aborts the current request, and run() then sends
 * no callback.
 */
package com.obverix.http;

import com.obverix.config.WebApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

// 在线程中请求接口，把解析后的结果交给监听器
public class WZApiTask extends ApiAsyncTask {

	private String url;
	private ApiRequestListener listener;
	/**
	 * Each value is sent as String.valueOf, so a null value is sent as the text "null".
	 */
	private HashMap<String, Object> params;
	/**
	 * Volatile so that cancel on another thread sees the request run() has stored and can abort
	 * it.
	 */
	private volatile HttpRequestBase request;
	private volatile boolean cancelled = false;

	public WZApiTask(String url, ApiRequestListener listener, HashMap<String, Object> params, String cmd) {
		this.url = url;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			// Any url not mapped to "post", including one missing from the map, is sent as GET.
			if ("post".equals(WebApi.HttpTypeMap.get(url))) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				request = post;
			} else {
				// Pairs become a query string. For example, {a=1} gives url?a=1, and with no
				// params the url ends in "?".
				request = new HttpGet(url + "?" + URLEncodedUtils.format(pairs, "UTF-8"));
			}
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			// Checked after execute returns, so a call cancelled late still reports nothing.
			if (cancelled) {
				return;
			}
			if (status == HttpStatus.SC_OK) {
				listener.onSuccess(ApiResponseFactory.handleResponse(url, response));
			} else {
				listener.onError(status);
			}
		} catch (IOException e) {
			// An aborted request ends in an IOException here; the flag keeps that from being
			// reported as error -1.
			if (!cancelled) {
				listener.onError(-1);
			}
		}
	}

	@Override
	public void cancel(boolean interrupt) {
		// The flag is set before abort, so run() already sees it when the aborted execute throws.
		cancelled = true;
		if (request != null) {
			request.abort();
		}
		if (interrupt) {
			interrupt();
		}
	}
}
