/*
 * Attaches the banner's gallery container to the shared static layout; getView posts it to the UI
 * thread.
 */
package com.EVTALIA.banner;

class ShowBannerRunnable implements Runnable {
	final GetBanner banner;

	ShowBannerRunnable(GetBanner banner) {
		this.banner = banner;
	}

	public void run() {
		GetBanner.container.addView(this.banner.galleryContainer);
	}
}
