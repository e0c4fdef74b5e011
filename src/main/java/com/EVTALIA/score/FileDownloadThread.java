package com.EVTALIA.score;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件从 startPosition 到 endPosition（含）的一段，写到文件中的同一位置
 */
public class FileDownloadThread extends Thread {
	private URL url;
	private File file;
	private int startPosition;
	private int endPosition;
	private volatile int downloadedBytes = 0;
	private volatile boolean finished = false;

	public FileDownloadThread(URL url, File file, int startPosition, int endPosition) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public void run() {
		try {
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.seek(startPosition);
			byte[] buffer = new byte[1024];
			int length;
			while (startPosition + downloadedBytes <= endPosition && (length = in.read(buffer)) != -1) {
				length = Math.min(length, endPosition - startPosition - downloadedBytes + 1);
				out.write(buffer, 0, length);
				downloadedBytes += length;
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 出错时也结束，已下载的字节数说明下载没有完成
			finished = true;
		}
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	public boolean isFinished() {
		return finished;
	}
}
