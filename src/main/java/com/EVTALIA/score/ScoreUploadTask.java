package com.EVTALIA.score;

import android.content.Context;

import com.EVTALIA.monitor.ReportTask;

/**
 * 下载完成后报告应用与它的积分
 */
public class ScoreUploadTask extends ReportTask {
	public ScoreUploadTask(Context context, String packageName, String score) {
		super(context, packageName, score);
	}
}
