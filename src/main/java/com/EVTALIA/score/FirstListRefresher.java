package com.EVTALIA.score;

/**
 * 把建好的第一个列表放进它的面板
 */
class FirstListRefresher implements Runnable {
	final ScoreListPanel panel;

	FirstListRefresher(ScoreListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.firstPanel.addView(panel.firstList);
	}
}
