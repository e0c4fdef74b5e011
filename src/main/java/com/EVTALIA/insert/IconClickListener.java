package com.EVTALIA.insert;

import android.view.View;

/**
 * 插屏的关闭图标：移除插屏窗口
 */
class IconClickListener implements View.OnClickListener {
	final GetInsert owner;

	IconClickListener(GetInsert owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.mWm.removeView(owner.webView);
	}
}
