/*
 * Click handler for the download area. When external storage is mounted, it locks the buttons,
 * swaps the download image for the status text and progress bar, and starts the download;
 * otherwise it shows a toast.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener{
	final DownloadView view;
	DownloadClickListener(DownloadView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		if (DownloadView.isExternalStorageMounted()) {
			view.buttonLayout.setClickable(false);
			view.downloadImage.setClickable(false);
			view.downloadImage.setVisibility(View.GONE);
			view.statusText.setVisibility(View.VISIBLE);
			view.progressBar.setVisibility(View.VISIBLE);
			view.startDownload();
		} else {
			Toast.makeText(view.context, "没有检测到内存卡", Toast.LENGTH_LONG)
					.show();
		}	
	}
}
