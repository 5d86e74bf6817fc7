/*
 * Shows the page from the intent's "url" extra in the "yxg_webview" view, through the base class's
 * showPage.
 */
package com.obverix.activity;

import android.os.Bundle;

// 显示"url"指定的网页：客服、礼包、找回密码
public class YXGUserinfoActivity extends YXGBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("yxguserinfo", "yxg_webview");
	}
}
