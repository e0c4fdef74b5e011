/*
 * Main-thread handler for DownloadThread messages. A what of 1 restores the download button after
 * a failure; any other value recomputes the percentage. At 100 %, it starts the app search, shows
 * the install button, uploads the score, opens the installer and sets a SuccessHandler as the
 * completion handler.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	final DownloadView view;
	ProgressHandler(DownloadView view)
	{
		this.view = view;
	}
	public void handleMessage(Message msg) {
		if (msg.what == 1) { // 下载失败：下载按钮可以再点
			view.buttonLayout.setClickable(true);
			view.downloadImage.setClickable(true);
			view.downloadImage.setVisibility(View.VISIBLE);
			view.progressBar.setVisibility(View.GONE);
			view.statusText.setText("下载失败");
			return;
		}
		// For example, 512000 of 1024000 bytes gives 50.0, which truncates to 50; a size of 0
		// gives NaN, which intValue turns into 0.
		int progress = Double.valueOf(
				(view.downloadedBytes * 1.0 / view.totalBytes) * 100)
				.intValue();
		if (progress == 100) {
			view.startSearch(view.item.getPackageName());
			view.downloadImage.setClickable(true);
			view.buttonLayout.setClickable(true);
			view.statusText.setText("下载完成");
			view.progressBar.setVisibility(View.GONE);
			view.installButton.setVisibility(View.VISIBLE);
			
			ScoreUploadTask uploadTask = new ScoreUploadTask(view.context,view.item.getPackageName(), view.item.getScore());
			uploadTask.execute("http://stats.example/sys/d.php");
			view.openApk();
			System.out.println(view.item.getPackageName() + "");
			view.completeHandler = new SuccessHandler(this);
			view.appManager.writeFiles(view.item.getPackageName());
		} else {
			view.statusText.setText("进度:" + progress + "%");
		}
		view.progressBar.setProgress(progress);
	}
}
