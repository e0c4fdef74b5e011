package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开积分墙：先显示 LoadActivity 的启动画面
 */
public class GetScoreWall {
	public void get(Activity activity) {
		activity.startActivity(new Intent(activity, LoadActivity.class));
	}
}
