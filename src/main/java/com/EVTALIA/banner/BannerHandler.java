package com.EVTALIA.banner;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1 把 banner 移到 GalleryScrollTask 给出的位置
 */
class BannerHandler extends Handler {
	final GetBanner banner;

	BannerHandler(GetBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			banner.gallery.setSelection(msg.getData().getInt("pos"), true);
		}
	}
}
