package com.RalneVex.bylzd;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗的后台服务
 *
 */
public class FloatWindowService extends Service {

	/**
	 * 用于在主线程中创建悬浮窗。
	 */
	private Handler handler = new Handler();

	/**
	 * 定时器，定时创建悬浮窗。
	 */
	private Timer timer;

	/**
	 * Only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 开启定时器，每隔0.5秒刷新一次
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new RefreshTask(), 0, 500);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		timer = null;
	}

	class RefreshTask extends TimerTask {


		@Override
		public void run() {
			// The timer thread cannot touch windows. The handler was created with the service on
			// the main thread, so posted work runs there.
			handler.post(new CreateSmallWindowTask());
			handler.post(new UpdatePercentTask());
		}
		class CreateSmallWindowTask implements Runnable {

			@Override
			public void run() {
				// Runs every 500 ms whether or not a small window already exists.
				MyWindowManager.createSmallWindow(getApplicationContext());
			}

		}

		class UpdatePercentTask implements Runnable {

			@Override
			public void run() {
				MyWindowManager.updateUsedPercent(getApplicationContext());
			}

		}

		class UpdatePercentAltTask implements Runnable {

			@Override
			public void run() {
				MyWindowManager.updateUsedPercent(getApplicationContext());
			}

		}

	}

}
