/*
 * Splits one HTTP download into byte ranges and starts one FileDownloadThread per range, all
 * writing to the same file. It then polls the workers once a second, writing their summed byte
 * counts into showView.progressValue against showView.progressTotal. It sends message 0 to
 * showView.mHand after every poll, and message 1 when the final sum falls short, the length was
 * not positive, or anything throws.
 */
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
			// Each range is chunkSize bytes and the last worker also takes the remainder; for 1000
			// bytes and 3 threads, chunkSize is 333 and remainder is 1, giving 0–332, 333–665 and
			// 666–999. A threadCount of 0 throws ArithmeticException here, and the catch block
			// reports it with message 1.
			this.chunkSize = this.showView.progressTotal / this.threadCount;
			this.remainder = this.showView.progressTotal % this.threadCount;
			File file = new File(this.filePath);
			index = 0;
			while(index < this.threadCount) {
				// the last worker also takes the remainder
				int end = (this.chunkSize * (index + 1)) - 1 + (index == this.threadCount - 1 ? this.remainder : 0);
				FileDownloadThread worker = new FileDownloadThread(downloadUrl, file, this.chunkSize * index, end);
				worker.setName("Thread" + index);
				worker.start();
				workers[index] = worker;
				++index;
			}

			// report progress every second until all workers are done
			int finished = 0;
			while(finished == 0) {
				// The total is rebuilt from zero on each pass, so the workers' counts are summed,
				// never added twice; finished stays 1 only if every worker reports done.
				this.showView.progressValue = 0;
				finished = 1;
				index = 0;
				while(index < workers.length) {
					this.showView.progressValue += workers[index].getDownloadedBytes();
					if(!workers[index].isFinished()) {
						finished = 0;
					}

					++index;
				}

				// Sent after every pass, including the last one, so the final progress is shown
				// before any failure message.
				this.showView.mHand.sendEmptyMessage(0);
				DownloadThread.sleep(1000);
			}
			// a connection error also ends the workers, short of the whole file
			if(this.showView.progressValue < this.showView.progressTotal || this.showView.progressTotal <= 0) {
				this.showView.mHand.sendEmptyMessage(1);
			}
		}
		catch(Exception e) {
			// Any failure, such as a bad URL, a connection error or an interrupted sleep, ends the
			// loop and reports message 1.
			e.printStackTrace();
			this.showView.mHand.sendEmptyMessage(1);
		}
	}
}
