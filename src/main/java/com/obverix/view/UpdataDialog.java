/*
 * Update prompt built from "yxgupdate_dialog". It shows the text and passes clicks on the update
 * and "next" buttons to the listener, which must tell them apart by view id. When coerce is true
 * the next button is hidden, so only updating is offered. The dialog does not close itself on any
 * click.
 */
package com.obverix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obverix.config.AppConfig;

// 更新提示框，强制更新时没有"下次再说"
public class UpdataDialog extends Dialog implements View.OnClickListener {
	private String text;
	private boolean coerce;
	private UpdataListener listener;

	public interface UpdataListener {
		public void onClick(View v);
	}

	public UpdataDialog(Context context, int theme, String text, boolean coerce, UpdataListener listener) {
		super(context, theme);
		this.text = text;
		this.coerce = coerce;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(getContext(), "yxgupdate_dialog", "layout"));
		((TextView) findViewById(AppConfig.resourceId(getContext(), "result_updata", "id"))).setText(text);
		findViewById(AppConfig.resourceId(getContext(), "button_updata", "id")).setOnClickListener(this);
		View next = findViewById(AppConfig.resourceId(getContext(), "next_button_updata", "id"));
		next.setOnClickListener(this);
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		next.setVisibility(coerce ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}
