package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

/**
 * 第二个列表的"加载更多"
 */
class FooterClickListener implements View.OnClickListener {
	final ScoreListPanel panel;
	final Button button;

	FooterClickListener(ScoreListPanel panel, Button button) {
		this.panel = panel;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		ScoreListLoader.getInstance().loadMore();
	}
}
