package com.EVTALIA.score;

import android.content.Context;

/**
 * 把应用的 ID 保存在 appid.set 文件中
 */
public class appidManager extends ScoreManager {
	public appidManager(Context context) {
		super(context);
		fileName = "appid.set";
	}
}
