/*
 * Exit dialog built from the "yxgexit_dialog" layout. Its exit and cancel views pass their clicks
 * unchanged to the listener, which must tell them apart by view id and decide whether to close the
 * dialog.
 */
package com.obverix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obverix.config.AppConfig;

// 退出对话框
public class Exitdialog extends Dialog implements View.OnClickListener {
	private Exitdialoglistener listener;

	public interface Exitdialoglistener {
		public void onClick(View view);
	}

	public Exitdialog(Context context, int theme, Exitdialoglistener listener) {
		super(context, theme);
		// Called on every click, so it must not be null.
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(getContext(), "yxgexit_dialog", "layout"));
		findViewById(AppConfig.resourceId(getContext(), "dialog_exit", "id")).setOnClickListener(this);
		findViewById(AppConfig.resourceId(getContext(), "dialog_cancel", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}
