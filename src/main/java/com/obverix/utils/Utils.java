/*
 * Static helpers over the app's package info and the "game" preferences file. getAgent and
 * getVersion return "" on failure. getSeferencegame loads the saved token and sessid into
 * AppConfig. saveSeferencegameuser writes a login's uid, gametoken and time to the same file.
 */
package com.obverix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obverix.config.AppConfig;
import com.obverix.model.LoginMessage;

public class Utils {

	// 渠道号：清单中meta-data "agent"，没有时为空字符串
	public static String getAgent(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("agent") != null) {
				// Any metadata type is turned into text; for example, an integer 1001 gives
				// "1001".
				return String.valueOf(info.metaData.get("agent"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 游戏的版本名
	public static String getVersion(Context context) {
		try {
			// A missing versionName comes back as null, not "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// 从"game"中恢复初始化得到的token和sessid
	public static void getSeferencegame(Context context) {
		Seference seference = new Seference(context);
		// Missing keys give "", so Token and Sessid end up "" rather than null when nothing was
		// saved.
		AppConfig.Token = seference.getPreferenceData("game", "token");
		AppConfig.Sessid = seference.getPreferenceData("game", "sessid");
	}

	// 把登录的用户保存到"game"
	public static void saveSeferencegameuser(Context context, LoginMessage result) {
		Seference seference = new Seference(context);
		// Each value is committed in its own write through savePreferenceData.
		seference.savePreferenceData("game", "uid", result.getUid());
		seference.savePreferenceData("game", "gametoken", result.getGametoken());
		seference.savePreferenceData("game", "time", result.getTime());
	}
}
