/*
 * Keeps the account list as a UTF-8 text file under the app's private files directory.
 * saveUserInfo replaces the whole file with the given string, isFile reports whether there is
 * anything to read, and userMap splits the contents into numbered entries.
 */
package com.obverix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// 应用私有目录中的账号文件，内容为"user:pwd:uid#user:pwd:uid#..."
public class UserInfo {
	private File file;

	public UserInfo(Context context) {
		file = new File(context.getFilesDir(), "obverix/userinfo.txt");
	}

	public void saveUserInfo(String user, String pwd, String uid, String users) {
		try {
			// Creates the obverix folder on the first save; a write failure is only printed.
			file.getParentFile().mkdirs();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(users.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isFile() {
		return file.isFile() && file.length() > 0;
	}

	// 键为user0、user1……，值为"user:pwd:uid"
	public Map<String, String> userMap() {
		Map<String, String> map = new HashMap<String, String>();
		try (FileInputStream fis = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int read = fis.read(data);
			// Decodes only the bytes the read returned, with -1 clamped to zero. split drops
			// trailing empty pieces, so "older:pw1:11#newest:pw2:12#" yields user0 and user1 only.
			// A missing file throws inside the try and leaves the map empty.
			String[] users = new String(data, 0, Math.max(read, 0), "UTF-8").split("#");
			for (int i = 0; i < users.length; i++) {
				map.put("user" + i, users[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
}
