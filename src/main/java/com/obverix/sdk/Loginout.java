/*
 * Logs the user out through the SDK and reports the outcome to the caller's Handler as a Message.
 * Success arrives as what 11 carrying the Msg object; any failure arrives as what 20 carrying a
 * text for display.
 */
package com.obverix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obverix.config.AppConfig;
import com.obverix.http.ApiAsyncTask;
import com.obverix.http.ApiRequestListener;
import com.obverix.model.Msg;
import com.obverix.utils.Utils;

public class Loginout {
	public static ApiAsyncTask loginouttask;
	
	public static void ExitLoginout(final Context context,
			final Handler handler) {
		String ver_id = "";
		try {
			ver_id = Utils.getAgent(context);
		} catch (Exception e) {
			// 取不到渠道号时使用空字符串
		}

		// The returned task is kept in a static field, so a later call overwrites the previous
		// reference.
		loginouttask = WZSDK.get().startLoginout(context, AppConfig.appId,
				AppConfig.appKey, ver_id, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Msg result = (Msg) obj;
							if (result.getResult()) {
								sendData(11, obj, handler);
							} else {
								sendData(20, result.getMsg(),
										handler);
							}
						} else {
							sendData(20,"网络连接失败，请检查您的网络连接!", handler);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!",
								handler);
					}
				});
	}

	/**
	 * obtainMessage binds the Message to this Handler, so sendToTarget queues it on that Handler's
	 * thread; callback must not be null.
	 */
	public static void sendData(int num, Object data, Handler callback) {
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

}
