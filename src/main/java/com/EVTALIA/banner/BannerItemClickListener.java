package com.EVTALIA.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * 打开被点击广告的地址，并监视它的应用
 */
class BannerItemClickListener implements AdapterView.OnItemClickListener {
	final GetBanner banner;

	BannerItemClickListener(GetBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = banner.toNum(position);
		banner.intent.setAction(Intent.ACTION_VIEW);
		banner.intent.setData(Uri.parse((String) banner.urls.get(index)));
		banner.context.startActivity(banner.intent);
		banner.helper.startMonitoring(banner.context, (String) banner.appNames.get(index), (String) banner.keys.get(index));
	}
}
