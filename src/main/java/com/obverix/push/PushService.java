/*
 * Service that owns a floating overlay view. onCreate inflates it, wires four views to onClick and
 * stores itself in a static instance, so the static showFloat and hideFloat work from anywhere.
 * Both do nothing while no service exists. The isAdded flag keeps the view from being added or
 * removed twice. Clicks toggle the menu, send a logout message to OBVERIX.handler, or open the
 * support or gift page.
 */
package com.obverix.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.obverix.activity.YXGUserinfoActivity;
import com.obverix.common.OBVERIX;
import com.obverix.config.AppConfig;

// 初始化后启动的服务，管理登录后的悬浮窗和它的菜单
public class PushService extends Service implements View.OnClickListener {
	/**
	 * Set at the end of onCreate and cleared in onDestroy; static calls outside that span are
	 * ignored.
	 */
	private static PushService instance;
	private WindowManager windowManager;
	private View floatView;
	private View menu;
	/**
	 * True while floatView is attached to the WindowManager; adding a view that is already
	 * attached would throw.
	 */
	private boolean isAdded = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so no client can bind to this service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(AppConfig.resourceId(this, "yxg_float_view", "layout"), null);
		menu = floatView.findViewById(AppConfig.resourceId(this, "ll_menu", "id"));
		for (String id : new String[] { "float_view_icon_imageView", "tv_account", "tv_kefu", "tv_libao" }) {
			// Every one of these ids must exist in the layout, because findViewById's result is
			// used at once.
			floatView.findViewById(AppConfig.resourceId(this, id, "id")).setOnClickListener(this);
		}
		instance = this;
	}

	@Override
	public void onDestroy() {
		// Removes the overlay first so that it does not stay on screen after the service is gone.
		hideFloat();
		instance = null;
		super.onDestroy();
	}

	public static void showFloat() {
		if (instance != null && !instance.isAdded) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			// With left/top gravity, the default x and y of 0 place the view in the top-left
			// corner.
			params.gravity = Gravity.LEFT | Gravity.TOP;
			instance.windowManager.addView(instance.floatView, params);
			instance.isAdded = true;
		}
	}

	public static void hideFloat() {
		if (instance != null && instance.isAdded) {
			instance.windowManager.removeView(instance.floatView);
			instance.isAdded = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "float_view_icon_imageView", "id")) {
			// Each tap on the icon flips the menu between shown and gone.
			menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == AppConfig.resourceId(this, "tv_account", "id")) {
			// 切换账号：隐藏悬浮窗并通知游戏
			AppConfig.isShow = false;
			hideFloat();
			Message msg = new Message();
			msg.what = 3;
			msg.obj = "logout";
			// A message to the handler, rather than a direct call, so the handler's thread does
			// the work.
			OBVERIX.handler.sendMessage(msg);
		} else if (v.getId() == AppConfig.resourceId(this, "tv_kefu", "id")) {
			openPage(AppConfig.USERURL);
		} else if (v.getId() == AppConfig.resourceId(this, "tv_libao", "id")) {
			openPage(AppConfig.libaourl);
		}
	}

	private void openPage(String url) {
		Intent intent = new Intent(this, YXGUserinfoActivity.class);
		// Needed because a Service has no activity task to start the page in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
