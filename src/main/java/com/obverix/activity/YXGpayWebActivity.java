/*
 * Loads the web payment page through the base class. Every finish returns RESULT_OK with a fixed
 * "result" notice to the activity that started it.
 */
package com.obverix.activity;

import android.content.Intent;
import android.os.Bundle;

// 网页支付，离开时把"result"交回支付界面
public class YXGpayWebActivity extends YXGBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("yxgrecharge_web_land", "webview");
	}

	@Override
	public void finish() {
		// The result is set before super.finish() so that it is delivered.
		setResult(RESULT_OK, new Intent().putExtra("result", "支付页面已关闭，支付结果以到账为准"));
		super.finish();
	}
}
