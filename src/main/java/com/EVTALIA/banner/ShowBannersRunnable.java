/*
 * Attaches the banner's image container to the shared static layout; getView posts it to the UI
 * thread.
 */
package com.EVTALIA.banner;

class ShowBannersRunnable implements Runnable {
	final GetBanners banners;

	ShowBannersRunnable(GetBanners banners) {
		this.banners = banners;
	}

	public void run() {
		GetBanners.container.addView(this.banners.galleryContainer);
	}
}
