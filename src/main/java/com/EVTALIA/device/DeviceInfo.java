package com.EVTALIA.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 设备信息与服务器地址
 */
public class DeviceInfo {
	public static String configUrl = "http://ads.example/sys/c.php";
	public static String versionUrl = "http://ads.example/sys/v.php";
	public static String scoreQueryUrl = "http://ads.example/sys/s.php";
	public static String statUrl = "http://stats.example/sys/r.php";

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getPlatformName() {
		return "Android";
	}

	public static String getLanguage2() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 没有权限读取时返回空串，请求照常发出
	 */
	public static String getImei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getSubscriberId2(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getDeviceType(Context context) {
		return String.valueOf(telephony(context).getPhoneType());
	}

	public static String getMacAddress2(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
