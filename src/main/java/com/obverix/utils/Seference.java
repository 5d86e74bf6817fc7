/*
 * Keeps saved logins in the "account_file_name" preferences as numbered keys account_N, password_N
 * and uid_N. N starts at 1 and has no gaps. getContentList reads entries up to the first missing
 * account_N, and saveAccount rewrites the whole file with the new login at 1. The generic get and
 * save methods work on any named preferences file, such as the "game" file that Utils uses.
 */
package com.obverix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 保存的账号：account_N/password_N/uid_N，N从1开始，最新的在前
public class Seference {
	private static final String ACCOUNT_FILE = "account_file_name";
	private Context context;

	public Seference(Context context) {
		this.context = context;
	}

	public List<HashMap<String, String>> getContentList() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SharedPreferences sp = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE);
		// Stops at the first missing account_N, so a gap would hide every later entry; saveAccount
		// never writes one.
		for (int i = 1; sp.contains("account_" + i); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("account", sp.getString("account_" + i, ""));
			item.put("password", sp.getString("password_" + i, ""));
			item.put("uid", sp.getString("uid_" + i, ""));
			list.add(item);
		}
		return list;
	}

	public boolean isExitData() {
		// True once any login is saved, because saveAccount always writes account_1.
		return context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).contains("account_1");
	}

	// 把账号放到最前面，去掉同名的旧记录
	public void saveAccount(String account, String password, String uid) {
		// The list is read before clear(), while the stored entries still exist.
		List<HashMap<String, String>> list = getContentList();
		SharedPreferences.Editor editor = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).edit();
		// clear() removes every key in this file, including keys written to it through
		// savePreferenceData.
		editor.clear();
		editor.putString("account_1", account);
		editor.putString("password_1", password);
		editor.putString("uid_1", uid);
		int n = 2;
		for (HashMap<String, String> item : list) {
			// Example: saved [a, b, c], then saving b gives b at 1, a at 2 and c at 3, and old
			// account_4 and later keys are gone.
			if (!account.equals(item.get("account"))) {
				editor.putString("account_" + n, item.get("account"));
				editor.putString("password_" + n, item.get("password"));
				editor.putString("uid_" + n, item.get("uid"));
				n++;
			}
		}
		// commit() writes everything to storage before returning.
		editor.commit();
	}

	public String getContentPW(String key) {
		// Reads any key from the account file, for example "password_1", and gives "" when the key
		// is missing.
		return getPreferenceData(ACCOUNT_FILE, key);
	}

	public String getPreferenceData(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public void savePreferenceData(String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
