package com.EVTALIA.iclick;

import com.EVTALIA.score.FileDownloadThread;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {
	private int chunkSize;
	String filePath;
	String label;
	private int remainder;
	private int threadCount;
	String url;
	final ShowView showView;

	public DownloadThread(ShowView showView, String url, int threadCount, String filePath) {
		super();
		this.threadCount = 1;
		this.showView = showView;
		this.url = url;
		this.threadCount = threadCount;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		int index;
		FileDownloadThread[] workers = new FileDownloadThread[this.threadCount];
		try {
			URL downloadUrl = new URL(this.url);
			URLConnection connection = downloadUrl.openConnection();
			this.showView.progressTotal = connection.getContentLength();
			this.chunkSize = this.showView.progressTotal / this.threadCount;
			this.remainder = this.showView.progressTotal % this.threadCount;
			File file = new File(this.filePath);
			index = 0;
			while(index < this.threadCount) {
				FileDownloadThread worker = new FileDownloadThread(downloadUrl, file, this.chunkSize * index, (this.chunkSize * (index + 1)) - 1);
				String name = new StringBuilder("Thread").append(index).toString();
				worker.setName(name);
				worker.start();
				workers[index] = worker;
				++index;
			}

			// report progress every second until all workers are done
			int finished = 0;
			while(finished == 0) {
				this.showView.progressValue = this.remainder;
				finished = 1;
				index = 0;
				while(index < workers.length) {
					ShowView view = this.showView;
					view.progressValue += workers[index].getDownloadedBytes();
					if(!workers[index].isFinished()) {
						finished = 0;
					}

					++index;
				}

				this.showView.mHand.sendEmptyMessage(0);
				DownloadThread.sleep(1000);
			}
		}
		catch(Exception e) {
			// download errors are ignored
		}
	}
}
