package com.EVTALIA.score;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 积分墙：上下两个列表
 */
public class ScoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScoreListPanel panel = new ScoreListPanel(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(panel.buildFirstPanel(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(panel.buildSecondPanel(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}
}
