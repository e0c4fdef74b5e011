package com.EVTALIA.score;

import android.content.Context;
import android.util.Log;

import com.EVTALIA.monitor.ReportTask;

/**
 * 向服务器查询本应用的积分
 */
public class ScoreRequestTask extends ReportTask {
	private boolean save;
	ScoreManagers callback;

	/**
	 * @param save 为 true 时把查到的积分写入 score.set
	 */
	public ScoreRequestTask(Context context, boolean save) {
		super(context, context.getPackageName(), "");
		this.save = save;
	}

	@Override
	protected void onPostExecute(String result) {
		double points;
		try {
			points = Double.parseDouble(result.trim());
		} catch (Exception e) {
			// 没有应答或应答不是数字：积分保持不变
			Log.i("score", "no score: " + result);
			return;
		}
		if (save) {
			new ScoreManager(context).writeFiles(String.valueOf(points));
		}
		if (callback != null) {
			callback.query(points);
		}
	}
}
