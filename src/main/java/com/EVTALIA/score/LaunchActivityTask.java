package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

/**
 * 启动画面结束后打开积分墙，并关闭启动画面
 */
class LaunchActivityTask extends TimerTask {
	final Activity activity;
	private final Intent intent;

	LaunchActivityTask(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
		activity.finish();
	}
}
