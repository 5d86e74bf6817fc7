/*
 * Shows the given text in the "yxgrecharge_result" layout. Its one button reports to the listener
 * with the string "close". The text is fixed at construction and applied in onCreate.
 */
package com.obverix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obverix.config.AppConfig;

// 支付结果提示框
public class ResultDialog extends Dialog {
	private String text;
	private ResultListener listener;

	public interface ResultListener {
		public void onClick(String v);
	}

	public ResultDialog(Context context, int theme, String text, ResultListener listener) {
		super(context, theme);
		this.text = text;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(getContext(), "yxgrecharge_result", "layout"));
		((TextView) findViewById(AppConfig.resourceId(getContext(), "yxg_result", "id"))).setText(text);
		findViewById(AppConfig.resourceId(getContext(), "yxgresultbutton", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog does not close itself; the listener gets only "close", not the view.
				listener.onClick("close");
			}
		});
	}
}
