/*
 * Runs SDK startup as a chain of Handler messages. The constructor posts INIT, which sends the
 * init request. On success, INIT_SUCCESS stores the token and session, then FLAG_PUSH starts
 * PushService and posts UPDATE to request version info. UPDATE_SUCCESS then shows an optional or
 * forced update dialog and reports to the InitListener. Every request failure posts message 20,
 * which shows a toast and calls listener.fail, ending the chain.
 */
package com.obverix.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obverix.common.InitListener;
import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.InitMsg;
import com.obverix.model.UpdateApp;
import com.obverix.push.PushService;
import com.obverix.utils.Seference;
import com.obverix.utils.UserInfo;
import com.obverix.utils.Utils;
import com.obverix.view.UpdataDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 初始化
public class InitData {

	private static final int UPDATE_FAILED = 33;
	private static final int UPDATE_SUCCESS = 32;
	private static final int INIT = 34;
	private static final int UPDATE = 35;
	private static final int CACHE_APK = 36;
	private static final int WAIT = 37;
	private static final int INIT_SUCCESS = 38;
	private InitListener listener;
	private static final int FLAG_PUSH = 103;
	public static boolean clientIsTimeDisplay = false;
	public UpdataDialog data;
	public UpdataDialog coerce;
	private Context context;
	private Seference seference;
	private UserInfo userInfo;
	/**
	 * Set to 0 when saved preference data or a user file already exists, otherwise 1.
	 */
	private int isAutoReg;
	private String local_ver = "";
	private String ver_id;
	private ApiAsyncTask updateTask;
	private ApiAsyncTask iniTask;
	/**
	 * Taken from the constructor's point argument; it only gates the success callback when no new
	 * version exists.
	 */
	private boolean isOpen = true;
	private boolean isUpdate = false;
	private boolean allSend = true;

	public InitData(Context context, String ver_id, Boolean point,
			InitListener listener) {
		this.context = context;
		this.ver_id = ver_id;
		this.listener = listener;
		this.isOpen = point;
		seference = new Seference(context);
		userInfo = new UserInfo(context);
		if (seference.isExitData() || userInfo.isFile())
			isAutoReg = 0;
		else
			isAutoReg = 1;
		// Init is posted rather than called, so the request starts after the constructor returns,
		// on the handler's thread.
		handler.sendEmptyMessage(INIT);
	}

	public void Init() {
		initHttp();
	}

	/**
	 * Copies the asset in 1024-byte chunks; read returns -1 at end of stream, which stops the
	 * loop. True is returned only if the whole copy finishes; on IOException a toast is shown and
	 * false is returned.
	 */
	public boolean retrieveApkFromAssets(Context context, String fileName,
			String path) {
		boolean bRet = false;
		try {
			File file = new File(path);
			InputStream is = context.getAssets().open(fileName);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			bRet = true;
		} catch (IOException e) {
			Toast.makeText(context, "assets目录下缺失文件", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Every step of the startup chain runs here, so callbacks from the network listeners are
	 * brought back onto this handler's thread before touching UI.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 2:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case INIT_SUCCESS:
				InitMsg result1 = (InitMsg) msg.obj;
				setInit(result1);
				break;
			// The message re-posts itself while AppConfig.isApkCacheExit is false, so the chain
			// moves on to FLAG_PUSH only once the flag turns true.
			case WAIT:// 等待apk缓存完成
				if (AppConfig.isApkCacheExit)
					handler.sendEmptyMessage(FLAG_PUSH);
				else
					handler.sendEmptyMessage(WAIT);
				break;
			case UPDATE_SUCCESS:
				UpdateApp result = (UpdateApp) msg.obj;
				contrastUpdate(result.getNewversion(), result.getUpdatetype(),
						result.getVersionurl(), result.getUpdatecontent());
				break;
			case FLAG_PUSH:
				// ==============启动推送服务
				Intent bootIntent = new Intent(context, PushService.class);
				context.startService(bootIntent);
				handler.sendEmptyMessage(UPDATE);
				break;
			case 20:
				// 初始化或更新失败，弹框提示并回调失败
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				listener.fail("fail");
				break;
			case UPDATE:
				updateVersion();
				break;
			case INIT:
				Init();
				break;
			case CACHE_APK:
				toCache();
				break;
			}
		};
	};

	public void initHttp() {
		iniTask = WZSDK.get().startInit(context, AppConfig.appId,
				AppConfig.appKey, ver_id, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// A null result and a false isResult both go to code 20, the first with a
						// fixed network message and the second with the server's message.
						if (obj != null) {
							InitMsg result = (InitMsg) obj;
							if (result.isResult())
								sendData(INIT_SUCCESS, obj, handler);
							else
								sendData(20, result.getMsg(),
										handler);
						}else {
							sendData(20,"网络连接失败，请检查您的网络连接!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				});
	}

	public void updateVersion() {
		try {
			local_ver = Utils.getVersion(context);
			String agent = Utils.getAgent(context);
			// Only an empty ver_id falls back to the agent string; a null ver_id fails this test
			// and is passed on unchanged.
			if ("".equals(ver_id)) {
				updateHttp(agent);
			} else {
				updateHttp(ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateHttp(String ver) {
		updateTask = WZSDK.get().startUpdateApp(context, AppConfig.appId,
				AppConfig.appKey, ver, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							UpdateApp result = (UpdateApp) obj;
							if (result.getResult()) {
								sendData(UPDATE_SUCCESS, obj, handler);
							} else {
								sendData(20, result.getMsg(),
										handler);
							}
						} else {
							// A null parse result here uses a different message from a transport
							// error in onError.
							sendData(20, "请求错误!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);

					}
				});
	}

	public void sendData(int num, Object data, Handler callback) {
		// Taking the Message from the target handler makes sendToTarget deliver it to that
		// handler's queue.
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

	public void toCache() {
		// 将apk分包复制到缓存目录
		File cacheDir = context.getCacheDir();
		// The copy always goes to the same temp.apk path and overwrites any earlier copy.
		String cachePath = cacheDir.getAbsolutePath() + "/" + "temp.apk";
		// The flag is set before WAIT is posted, so the first WAIT already sees the copy result.
		AppConfig.isApkCacheExit = retrieveApkFromAssets(context,
				"HeepayService.apk", cachePath);
		handler.sendEmptyMessage(WAIT);
	}

	public void setInit(InitMsg result) {
		try {
			// 将初始化后的数据放到SDK统一的模块
			AppConfig.initMap.put("token", String.valueOf(result.getToken()));
			AppConfig.initMap.put("sessid",
					String.valueOf(result.getSessid()));
			AppConfig.initMap.put("qq", String.valueOf(result.getQq()));
			AppConfig.initMap.put("phone",
					String.valueOf(result.getPhone()));
			AppConfig.Token = result.getToken();
			AppConfig.Sessid = result.getSessid();
			AppConfig.FPWD = result.getFpwd();
			seference.savePreferenceData("game", "sessid", result.getSessid());
			seference.savePreferenceData("game", "token", result.getToken());
			// ==============启动推送服务
			handler.sendEmptyMessage(FLAG_PUSH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void contrastUpdate(Boolean newversion, String updatetype,
			String url, String updatecontent) {
		if (newversion) {// 有新版本
			// Only "2" means an optional update; any other type, including unknown ones, is
			// treated as forced.
			if (updatetype.equals("2")) {
				SelectUpdata(updatecontent, url);
                 listener.Success("success");
			} else {// 强制更新
				CoerceUpdata(updatecontent, url);
				listener.Success("update");
			}
		} else { // 没有新版本
			// With no new version, the listener is called only when isOpen and allSend are both
			// true, but the toast below is shown in every case.
			if (isOpen && allSend) {
				listener.Success("success");
			}
		}
		Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();
	}

	public void Downloadwebview(String url) {

		Intent intent_web = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		context.startActivity(intent_web);
	}

	public void SelectUpdata(String text, final String app_url) {
		// Button ids are resolved by name on each click. The update button opens the URL and
		// closes the dialog; the other button only closes it.
		data = new UpdataDialog(context, AppConfig.resourceId(context,
				"yxg_MyDialog", "style"), text, false,
				new UpdataDialog.UpdataListener() {
					public void onClick(View v) {
						if (v.getId() == AppConfig.resourceId(context,
								"button_updata", "id")) {
							Downloadwebview(app_url);
							data.dismiss();
						} else if (v.getId() == AppConfig.resourceId(context,
								"next_button_updata", "id")) {
							data.dismiss();
						}
					}
				});
		// 设置对话框不能点击外部消失
		data.setCancelable(false);
		data.show();

	}

	// 提示用户更新
	public void CoerceUpdata(String text, final String app_url) {
		// Differs from SelectUpdata only in passing true to UpdataDialog and keeping the dialog in
		// coerce; the button handling is the same.
		coerce = new UpdataDialog(context, AppConfig.resourceId(context,
				"yxg_MyDialog", "style"), text, true,
				new UpdataDialog.UpdataListener() {

					public void onClick(View v) {
						if (v.getId() == AppConfig.resourceId(context,
								"button_updata", "id")) {
							Downloadwebview(app_url);
							coerce.dismiss();
						} else if (v.getId() == AppConfig.resourceId(context,
								"next_button_updata", "id")) {
							coerce.dismiss();
						}
					}
				});
		coerce.setCancelable(false);
		coerce.show();

	}

}
