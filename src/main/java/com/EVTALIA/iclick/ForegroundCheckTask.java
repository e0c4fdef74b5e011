/*
 * Timer task that checks which app owns the top task and tells ShowView's mHandler: message 1 when
 * it is this app, message 0 for any other; an empty task list sends nothing.
 */
package com.EVTALIA.iclick;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.TimerTask;

class ForegroundCheckTask extends TimerTask {
	final ShowView showView;

	ForegroundCheckTask(ShowView showView) {
		super();
		this.showView = showView;
	}

	@Override
	public void run() {
		Log.i("this is runTask", "visible");
		// Asking for one task returns only the top one.
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)this.showView.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if(!tasks.isEmpty()) {
			String topPackage = tasks.get(0).topActivity.getPackageName();
			String ownPackage = this.showView.context.getPackageName();
			boolean isOwnApp = topPackage.equals(ownPackage);
			if(isOwnApp) {
				this.showView.mHandler.sendEmptyMessage(1);
				Log.i("this is runTask", "visiblefalse");
			}
			else {
				this.showView.mHandler.sendEmptyMessage(0);
				Log.i("this is runTask", "visibletrue");
			}
		}
	}
}
