package com.RalneVex.bylzd;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 创建、移除悬浮窗，并刷新小悬浮窗中的内存占用
 */
public class MyWindowManager {

	private static FloatWindowSmallView smallWindow;
	private static FloatWindowBigView bigWindow;

	/**
	 * 只在没有悬浮窗时创建小悬浮窗，放在屏幕右侧中部
	 */
	public static void createSmallWindow(Context context) {
		if (smallWindow != null || bigWindow != null) {
			return;
		}
		smallWindow = new FloatWindowSmallView(context);
		LayoutParams params = windowParams(FloatWindowSmallView.viewWidth, FloatWindowSmallView.viewHeight);
		params.x = context.getResources().getDisplayMetrics().widthPixels;
		params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
		getWindowManager(context).addView(smallWindow, params);
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			getWindowManager(context).removeView(smallWindow);
			smallWindow = null;
		}
	}

	/**
	 * 大悬浮窗放在屏幕中央
	 */
	public static void createBigWindow(Context context) {
		if (bigWindow == null) {
			bigWindow = new FloatWindowBigView(context);
			LayoutParams params = windowParams(FloatWindowBigView.viewWidth, FloatWindowBigView.viewHeight);
			params.x = (context.getResources().getDisplayMetrics().widthPixels - FloatWindowBigView.viewWidth) / 2;
			params.y = (context.getResources().getDisplayMetrics().heightPixels - FloatWindowBigView.viewHeight) / 2;
			getWindowManager(context).addView(bigWindow, params);
		}
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			getWindowManager(context).removeView(bigWindow);
			bigWindow = null;
		}
	}

	public static void updateUsedPercent(Context context) {
		if (smallWindow != null) {
			TextView percentView = smallWindow.findViewById(R.id.percent);
			percentView.setText(getUsedPercentValue());
		}
	}

	/**
	 * 已用内存占总内存的百分比，从 /proc/meminfo 读出
	 */
	public static String getUsedPercentValue() {
		long total = 0;
		long available = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("MemTotal:")) {
					total = Long.parseLong(line.replaceAll("\\D+", ""));
				} else if (line.startsWith("MemAvailable:")) {
					available = Long.parseLong(line.replaceAll("\\D+", ""));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total == 0 ? "--" : (total - available) * 100 / total + "%";
	}

	private static LayoutParams windowParams(int width, int height) {
		// targetSdkVersion 22 之下悬浮窗用 TYPE_PHONE
		LayoutParams params = new LayoutParams(width, height, LayoutParams.TYPE_PHONE,
				LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	private static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
}
