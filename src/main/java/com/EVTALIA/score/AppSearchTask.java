/*
 * Timer callback that counts each attempt and checks whether the given package is running; a hit
 * signals the view's completeHandler and stops the timer.
 */
package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class AppSearchTask extends TimerTask {
	final DownloadView view;
	private final String appName;
	AppSearchTask(DownloadView view, String appName)
	{
		this.view = view;
		this.appName = appName;
	}
	@Override
	public void run() {
		Thread.currentThread().setName("循环线程");
		view.searchCount++;
		view.appFound = view.isAppRunning(view.context,appName);
		if (view.appFound) {
			System.out.println("find it");
			view.completeHandler.sendEmptyMessage(0);
			view.cancelSearch();
		}
		// With the 2000 ms period set in startSearch, 90 ticks ends polling after about three
		// minutes.
		if (view.searchCount == 90) {
			Log.i("FIND", "Over!");
			view.cancelSearch();
		}
		Log.i("TEST", "this is test");
	}
}
