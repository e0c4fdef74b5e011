package com.EVTALIA.score;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一行即开始下载它的应用，与点击它的下载按钮相同
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ScoreListPanel panel;

	ListItemClickListener(ScoreListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag() instanceof Holder) {
			DownloadView row = ((Holder) view.getTag()).view;
			if (row.buttonLayout.isClickable()) {
				row.buttonLayout.performClick();
			}
		}
	}
}
