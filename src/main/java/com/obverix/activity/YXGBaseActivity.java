/*
 * Base for the SDK's activities. It gives subclasses a toast helper and a way to load a named
 * layout whose WebView shows the page in the starting intent's "url" extra. It also passes data
 * requests straight on to PayRequest.sendData.
 */
package com.obverix.activity;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obverix.config.AppConfig;
import com.obverix.sdk.PayRequest;

// SDK界面的基类
public class YXGBaseActivity extends Activity {
	/**
	 * Copied from AppConfig.appId when the activity object is built, so later changes to
	 * AppConfig.appId do not reach an existing activity.
	 */
	public int appId = AppConfig.appId;

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	// 打开layout，在其中的WebView里显示"url"
	protected void showPage(String layout, String webviewId) {
		// Layout and view ids are looked up by name at run time, so these names must exist in the
		// host app's resources.
		setContentView(AppConfig.resourceId(this, layout, "layout"));
		WebView webView = (WebView) findViewById(AppConfig.resourceId(this, webviewId, "id"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void sendData(int num, Object data, Handler callback) {
		PayRequest.sendData(num, data, callback);
	}
}
