/*
 * Timer task that, on each tick, records in the banner whether another app's activity is on top
 * and advances the banner's shared tick counter. It resets the counter on every 50th tick while
 * the app is in the foreground.
 */
package com.EVTALIA.banner;

import java.util.TimerTask;

class BackgroundCheckTask extends TimerTask {
	final GetBanner banner;

	BackgroundCheckTask(GetBanner banner) {
		this.banner = banner;
	}

	public void run() {
		Thread.currentThread().setName("requestdata");
		System.out.println("s=" + this.banner.tickCount);
		this.banner.inBackground = GetBanner
				.isApplicationBroughtToBackground(this.banner.context);
		this.banner.tickCount += 1L;
		if (this.banner.tickCount % 50L != 0L)
			return;
		if (this.banner.inBackground) {
			return;
		}
		this.banner.tickCount = 0L;
	}
}
