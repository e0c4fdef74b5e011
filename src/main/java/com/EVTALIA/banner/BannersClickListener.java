package com.EVTALIA.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打开广告的地址，并监视它的应用
 */
class BannersClickListener implements View.OnClickListener {
	final GetBanners banners;

	BannersClickListener(GetBanners banners) {
		this.banners = banners;
	}

	@Override
	public void onClick(View v) {
		banners.intent.setAction(Intent.ACTION_VIEW);
		banners.intent.setData(Uri.parse(GetBanners.url));
		banners.context.startActivity(banners.intent);
		banners.helper.startMonitoring(banners.context, GetBanners.appname, GetBanners.key);
	}
}
