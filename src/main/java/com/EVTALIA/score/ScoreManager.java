package com.EVTALIA.score;

import android.content.Context;

import com.EVTALIA.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 积分管理：本地的 score.set 文件与服务器的积分查询
 */
public class ScoreManager {
	private Context context;
	String fileName = "score.set";

	public ScoreManager(Context context) {
		this.context = context;
	}

	/**
	 * 读不到文件时返回空串
	 */
	public String readFiles() {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			FileInputStream in = context.openFileInput(fileName);
			byte[] buffer = new byte[1024];
			for (int len; (len = in.read(buffer)) != -1;) {
				content.write(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	public void writeFiles(String text) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(text.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向服务器查询积分，应答到达后（稍后）调用 callback
	 */
	public void queryScore(ScoreManagers callback) {
		ScoreRequestTask task = new ScoreRequestTask(context, false);
		task.callback = callback;
		task.execute(DeviceInfo.scoreQueryUrl);
	}
}
