/*
 * Shared SDK state kept in public static fields that any class reads and writes directly, with no
 * locking: the app id, session tokens, page URLs, flags and three string maps. resourceId finds
 * host-app resources by name, and saveMap fills loginMap.
 */
package com.obverix.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// SDK统一的配置和登录数据
public class AppConfig {
	/**
	 * Stays 0 until something assigns it.
	 */
	public static int appId;
	public static String appKey = "";
	public static String Token = "";
	public static String Sessid = "";
	public static String FPWD = "";//找回密码页面
	public static String uid = "";
	public static String gametoken = "";
	public static String time = "";
	public static String userName = "";
	public static String USERURL = "";
	public static String ORDERURL = "";
	public static String libaourl = "";
	public static boolean isShow = false;//登录后显示悬浮窗
	public static boolean isFirst = false;//注册后自动登录
	public static boolean isApkCacheExit = false;
	public static Map<String, String> initMap = new HashMap<String, String>();
	public static Map<String, String> tempMap = new HashMap<String, String>();
	public static Map<String, String> loginMap = new HashMap<String, String>();

	/**
	 * Returns 0 when no resource with this name and type exists in the host package.
	 */
	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Overwrites only the "user", "pwd" and "uid" entries in loginMap; other keys stay.
	 */
	public static void saveMap(String user, String pwd, String uid) {
		loginMap.put("user", user);
		loginMap.put("pwd", pwd);
		loginMap.put("uid", uid);
	}
}
