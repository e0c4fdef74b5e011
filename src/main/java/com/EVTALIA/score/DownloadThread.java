/*
 * Coordinator thread that splits a remote file into byte ranges and starts one FileDownloadThread
 * per range. It then polls the workers once a second, summing their progress into the DownloadView
 * counters. Message 0 to the view's progressHandler asks for a redraw; message 1 reports failure
 * after a network loss, an exception, or a short download.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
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
				// 余数由最后一个线程下载
				final FileDownloadThread fdt = new FileDownloadThread(url,
						file, i * chunkSize, (i + 1) * chunkSize - 1
								+ (i == threadCount - 1 ? lastChunkSize : 0));
				// 给每个线程定义名称，方便程序监控管理
				fdt.setName("Thread" + i);
				// With 10 bytes and 3 threads, the chunk is 3 with remainder 1, so the ranges are
				// 0-2, 3-5 and 6-9; the last thread takes the remainder.
				fdt.start();
				fds[i] = fdt;
			}
			// 该标志用来标识文件是否下载完成
			boolean finished = false;
			while (!finished) {
				// The total is reset on each pass so it reflects the workers' current counts
				// instead of accumulating across polls.
				view.downloadedBytes = 0;
				finished = true;
				for (int i = 0; i < fds.length; i++) {
					view.downloadedBytes += fds[i].getDownloadedBytes();
					if (!fds[i].isFinished()) {
						finished = false;
					}
				}
				ConnectivityManager connManager = (ConnectivityManager) view.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo info = connManager.getActiveNetworkInfo();
				if (info != null) {
					// ProgressHandler recomputes the percentage from downloadedBytes and
					// totalBytes when it gets this message.
					view.progressHandler.sendEmptyMessage(0);
				} else {
					// 网络断开：在界面线程恢复下载按钮
					view.progressHandler.sendEmptyMessage(1);
					return;
				}
				
				Thread.sleep(1000);
			}
			// 连接出错时各线程也会结束，但文件没有下完
			if (view.downloadedBytes < view.totalBytes || view.totalBytes <= 0) {
				// A zero or negative content length means the size was unknown, and this also
				// counts as failure.
				view.progressHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.progressHandler.sendEmptyMessage(1);
		}
	}
}
