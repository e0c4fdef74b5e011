package com.EVTALIA.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {

	String url;
	private int threadCount = 1;
	String label;
	String filePath;
	private int chunkSize, lastChunkSize;
	final DownloadView view;
	
	public DownloadThread(DownloadView view, String url, int count, String filePath) {
		this.view = view;
		this.url = url;
		threadCount = count;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		// 声明多个线程下载
		FileDownloadThread[] fds = new FileDownloadThread[threadCount];
		try {
			final URL url = new URL(this.url);
			// 链接网络
			final URLConnection conn = url.openConnection();
			// 获得文件大小
			view.totalBytes = conn.getContentLength();
			// 根据线程数量计算每个线程负责的大小
			// 分块大小
			chunkSize = view.totalBytes / threadCount;
			// 分块后的余数
			lastChunkSize = view.totalBytes % threadCount;
			// 写入本地
			final File file = new File(filePath);
			// 开启若干个线程，分别下载文件的不同部分
			for (int i = 0; i < threadCount; i++) {
				final FileDownloadThread fdt = new FileDownloadThread(url,
						file, i * chunkSize, (i + 1) * chunkSize - 1);
				// 给每个线程定义名称，方便程序监控管理
				fdt.setName("Thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			// 该标志用来标识文件是否下载完成
			boolean finished = false;
			while (!finished) {
				view.downloadedBytes = lastChunkSize;
				finished = true;
				for (int i = 0; i < fds.length; i++) {
					view.downloadedBytes += fds[i].getDownloadedBytes();
					if (!fds[i].isFinished()) {
						finished = false;
					}
				}
				ConnectivityManager cwjManager = (ConnectivityManager) view.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo info = cwjManager.getActiveNetworkInfo();
				if (info != null) {
					view.progressHandler.sendEmptyMessage(0);
				} else {
					view.buttonLayout.setClickable(true);
					InputStream inputStream = view.context.getResources()
							.getAssets().open("xiazai1.png");
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

					view.downloadImage.setImageBitmap(bitmap);
					this.stop();
				}
				
				Thread.sleep(1000);
			}
		} catch (Exception e) {
		}
	}
}
