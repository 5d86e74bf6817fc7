package com.obverix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// SD卡上的账号文件，内容为"user:pwd:uid#user:pwd:uid#..."
public class UserInfo {
	private File file = new File(Environment.getExternalStorageDirectory(), "obverix/userinfo.txt");

	public void saveUserInfo(String user, String pwd, String uid, String users) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(users.getBytes("UTF-8"));
			fos.close();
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
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = fis.read(data);
			fis.close();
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
