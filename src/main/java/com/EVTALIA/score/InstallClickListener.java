/*
 * Click handler for the install button that forwards every tap to DownloadView.openApk.
 */
package com.EVTALIA.score;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
	final DownloadView view;
	InstallClickListener(DownloadView view)
	{
		this.view = view;
	}
	@Override
	public void onClick(View view) {
		this.view.openApk();
	}
}
