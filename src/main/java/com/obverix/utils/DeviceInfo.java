/*
 * Reads device and app details through the given Context. The telephony and Wi-Fi getters catch
 * any exception, such as a missing permission, and return "". orEmpty turns null into "" as well.
 * Build fields and screen size come back as the platform gives them.
 */
package com.obverix.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

// 设备信息，取不到的项为空字符串
public class DeviceInfo {
	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getUuid() {
		// Falls back to "" when the resolver returns null.
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public String getImei() {
		try {
			// Without the phone-state permission this call throws SecurityException, which the
			// catch turns into "".
			return orEmpty(telephony().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return orEmpty(telephony().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public String getNativePhoneNumber() {
		try {
			return orEmpty(telephony().getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public String getDeviceScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width, then height, of the current display in pixels, for example "1080*2340"; the order
		// follows the orientation at call time.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	@SuppressWarnings("deprecation")
	public String getSerialId() {
		// Returned directly, not through orEmpty.
		return Build.SERIAL;
	}

	public String getSystemInfo() {
		// For example, manufacturer "X" and model "Y" give "X Y".
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getAppVersion() {
		// Utils.getVersion gives "" when the package lookup fails.
		return Utils.getVersion(context);
	}

	public String getModel() {
		return Build.MODEL;
	}

	@SuppressWarnings("deprecation")
	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Both an exception and a null connection info end in the catch, giving "".
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}
}
