package com.EVTALIA.monitor;

import android.content.Context;
import android.content.pm.PackageManager;

import com.EVTALIA.device.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告被点击后，每 2 秒检查一次它的应用是否已安装；装上后向服务器报告一次
 */
public class AppMonitor {

	public void startMonitoring(final Context context, final String appName, final String key) {
		new Timer().schedule(new TimerTask() {
			int count = 0;

			@Override
			public void run() {
				try {
					context.getPackageManager().getPackageInfo(appName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					// 与下载后的查找一样，最多等 90 次
					if (++count == 90) {
						cancel();
					}
					return;
				}
				cancel();
				new ReportTask(context, appName, key).execute(DeviceInfo.statUrl);
			}
		}, 0, 2000);
	}
}
